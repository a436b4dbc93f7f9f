/*
 * Builds the lobby shown after sign in: a title, a logo and three buttons that open the table, the
 * payments screen or the account screen. The whole stage is built in resize, so render and hide
 * rely on resize having run first. Each time resize runs it stops the table's bet timer, and show
 * closes the table's socket, so leaving the table through this screen ends both. Each button
 * carries a LobbyButtonListener whose option number picks the next screen.
 */
package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * The lobby after sign in: the table, payments and the player's account.
 */
public class GameConfigScreen implements Screen {

    /**
     * Log tag shared by every screen's messages.
     */
    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;
    /**
     * Viewport, camera and stage are all replaced on each resize.
     */
    private Viewport viewport;
    private Camera cam;
    private Stage stage;

    public GameConfigScreen(RuletGajaMain game) {
        this.game = game;
    }

    /**
     * Forces landscape and closes the socket the table screen opens in its own show, so no table
     * traffic runs while in the lobby.
     */
    @Override
    public void show() {
        Gdx.app.log(TAG, "Show GameConfigScreen screen ");
        this.game.setLandscapeRequestedOrientation();
        WebSocketController.getInstance().close();
    }

    /**
     * Clamps the frame time to 0.06 s, so a one-second stall advances the fade action by 0.06 s
     * only.
     */
    @Override
    public void render(float delta) {
        delta = Math.min(0.06f, delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(delta);
        stage.draw();
    }

    /**
     * Rebuilds the whole layout for the new size, with every position and size a fraction of width
     * and height.
     */
    @Override
    public void resize(int width, int height) {
        try {
            RouletteController.getInstance().clearBetTimer();

            cam = new OrthographicCamera(width, height);
            viewport = new FillViewport(width, height, cam);
            stage = new Stage(viewport);
            // The back key is caught, and render never polls it, so back does nothing on this
            // screen.
            Gdx.input.setCatchBackKey(true);

            TextButton.TextButtonStyle titleStyle = new TextButton.TextButtonStyle();
            titleStyle.font = Asset.getButtonsFont();
            // RGB channels scaled from 0 to 255 into 0 to 1, the same title color the other
            // screens use.
            titleStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);

            TextButton title = new TextButton(MultilanguageSupport.getInstance().getValue("title"), titleStyle);
            // Spans the full width, from 85% to 95% of the height.
            title.setPosition(0, height * 0.85f);
            title.setWidth(width);
            title.setHeight(height * 0.1f);

            Image logo = new Image(Asset.getTextureByName("LOGO"));
            // x 0.45 plus width 0.1 puts the logo's centre at half the width.
            logo.setPosition(width * 0.45f, height * 0.65f);
            logo.setWidth(width * 0.1f);
            logo.setHeight(height * 0.15f);

            // One style is shared by all three buttons; the pressed texture swaps in only while
            // held.
            TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
            buttonStyle.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
            buttonStyle.down = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
            buttonStyle.font = Asset.getButtonsFont();
            buttonStyle.fontColor = Color.WHITE;

            TextButton play = new TextButton(MultilanguageSupport.getInstance().getValue("lobby.play"), buttonStyle);
            // x 0.35 plus width 0.3 centres the buttons; rows at 0.45, 0.3 and 0.15 with height
            // 0.12 leave a 0.03 gap between them.
            play.setPosition(width * 0.35f, height * 0.45f);
            play.setWidth(width * 0.3f);
            play.setHeight(height * 0.12f);
            play.addListener(new LobbyButtonListener(1));

            TextButton payments = new TextButton(MultilanguageSupport.getInstance().getValue("lobby.payments"), buttonStyle);
            payments.setPosition(width * 0.35f, height * 0.3f);
            payments.setWidth(width * 0.3f);
            payments.setHeight(height * 0.12f);
            payments.addListener(new LobbyButtonListener(2));

            TextButton account = new TextButton(MultilanguageSupport.getInstance().getValue("lobby.account"), buttonStyle);
            account.setPosition(width * 0.35f, height * 0.15f);
            account.setWidth(width * 0.3f);
            account.setHeight(height * 0.12f);
            account.addListener(new LobbyButtonListener(3));

            stage.addActor(title);
            stage.addActor(logo);
            stage.addActor(play);
            stage.addActor(payments);
            stage.addActor(account);

            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, "GameConfigScreen - resize");

            // Makes the root transparent almost at once, then fades it in over half a second.
            stage.getRoot().addAction(sequence(fadeOut(0.0001f), fadeIn(0.5f)));

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause GameConfigScreen screen ");
    }

    @Override
    public void resume() {
    }

    /**
     * Disposes the stage built in resize; a later return makes a new screen object.
     */
    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide GameConfigScreen screen ");
        stage.dispose();
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose GameConfigScreen screen ");
    }

    /**
     * Maps a button to its target screen: 1 table, 2 payments, 3 account; any other number does
     * nothing.
     */
    private class LobbyButtonListener extends InputListener {
        private final int option;

        private LobbyButtonListener(int option) {
            this.option = option;
        }

        /**
         * Runs only because touchDown returned true; the screen switch happens on release.
         */
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);

            switch (option) {
                case 1:
                    game.setScreen(new RouletteScreen(game));
                    break;
                case 2:
                    game.setScreen(new PayinPayoutScreen(game));
                    break;
                case 3:
                    game.setScreen(new UserDetailsScreen(game));
                    break;
            }
        }

        /**
         * Plays the click on press, and returning true claims the touch so this listener also gets
         * the touchUp.
         */
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }
}
