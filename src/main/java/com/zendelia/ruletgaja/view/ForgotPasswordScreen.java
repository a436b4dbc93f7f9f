/*
 * Screen that asks for a username or e-mail, sends it to UserController.forgotPassword, and shows
 * a localised result line. The stage is built in resize, which libGDX's Game.setScreen calls after
 * show and before the first render, and it is disposed in hide. The request runs on a worker
 * thread and posts its result back to the render thread. The back button or the device back key
 * returns to the login; the key works only after a short delay and with a fade.
 */
package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.UserController;
import com.zendelia.ruletgaja.controller.WebSocketController;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Password recovery by username or e-mail, opened from the login; back returns to the login.
 */
public class ForgotPasswordScreen implements Screen {

    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;
    private Viewport viewport;
    private Camera cam;
    private Stage stage;

    /**
     * Seconds the screen must have been rendering before the back key is accepted.
     */
    public static final float MENU_CLICK_DELAY = 0.35f;
    /**
     * Time accumulated by render from clamped frame deltas.
     */
    private float delay;

    private TextField identification;
    private Label result;

    public ForgotPasswordScreen(RuletGajaMain game) {
        this.game = game;
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show ForgotPasswordScreen screen ");
        this.game.setLandscapeRequestedOrientation();
        // Closes the shared WebSocketController connection when this screen is entered.
        WebSocketController.getInstance().close();
    }

    @Override
    public void render(float delta) {
        // Caps the step at 0.06 s, so after a 0.5 s stall the fades and the back-key delay advance
        // by only 0.06.
        delta = Math.min(0.06f, delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        delay += delta;
        stage.act(delta);
        stage.draw();

        // The key is polled each frame rather than delivered as an event. The delay check ignores
        // presses during the first 0.35 s, which is about 21 frames at 60 fps.
        if (delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK)
                || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            stage.getRoot().addAction(sequence(fadeOut(0.5f),run(new Runnable() {
                public void run () {
                    game.openLogin();}})));
        }
    }

    /**
     * Rebuilds the whole stage from the new pixel size, because every bound is a fraction of the
     * width and height. The identification field is recreated empty.
     */
    @Override
    public void resize(int width, int height) {
        try {
            // Stops any pending bet timer on the RouletteController singleton.
            RouletteController.getInstance().clearBetTimer();

            cam = new OrthographicCamera(width, height);
            // The world size equals the screen size, so one world unit is one pixel and the
            // fractions below map straight to screen positions.
            viewport = new FillViewport(width, height, cam);
            stage = new Stage(viewport);
            // Catching the back key keeps Android from closing the app, so render can handle the
            // key itself.
            Gdx.input.setCatchBackKey(true);

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.font = Asset.getFont18();
            textButtonStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);

            TextButton gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), textButtonStyle);
            gaja.setPosition(0, height * 0.85f);
            gaja.setWidth(width);
            gaja.setHeight(height * 0.1f);

            TextButton title = new TextButton(MultilanguageSupport.getInstance().getValue("forgot.title"), textButtonStyle);
            title.setPosition(0, height * 0.75f);
            title.setWidth(width);
            title.setHeight(height * 0.1f);

            TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
            textFieldStyle.background = new TextureRegionDrawable(Asset.getTextureByName("nalog"));
            textFieldStyle.font = Asset.getFont18();
            textFieldStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);
            textFieldStyle.cursor = new TextureRegionDrawable(Asset.getTextureByName("cursor"));
            identification = new TextField("", textFieldStyle);
            identification.setMessageText(MultilanguageSupport.getInstance().getValue("forgot.identification"));
            // The field takes the middle half of the width, at 55% to 63% of the height.
            identification.setBounds(width * 0.25f, height * 0.55f, width * 0.5f, height * 0.08f);

            Label.LabelStyle resultStyle = new Label.LabelStyle();
            resultStyle.font = Asset.getFont18();
            resultStyle.fontColor = Color.WHITE;
            result = new Label("", resultStyle);
            result.setWrap(true);
            result.setAlignment(Align.center);
            result.setBounds(width * 0.15f, height * 0.25f, width * 0.7f, height * 0.1f);

            TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
            buttonStyle.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
            buttonStyle.down = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
            buttonStyle.font = Asset.getButtonsFont();
            buttonStyle.fontColor = Color.WHITE;
            TextButton back = new TextButton(MultilanguageSupport.getInstance().getValue("back"), buttonStyle);
            back.setBounds(width * 0.4f, height * 0.04f, width * 0.2f, height * 0.1f);
            back.addListener(new BackButtonListener());

            TextButton send = new TextButton(MultilanguageSupport.getInstance().getValue("forgot.send"), buttonStyle);
            // Send sits below the field at 40% to 50% of the height, and back sits at the bottom.
            // Both are centred, spanning 40% to 60% of the width.
            send.setBounds(width * 0.4f, height * 0.4f, width * 0.2f, height * 0.1f);
            send.addListener(new SendButtonListener());

            stage.addActor(gaja);
            stage.addActor(title);
            stage.addActor(identification);
            stage.addActor(send);
            stage.addActor(result);
            stage.addActor(back);

            // The stage must be the input processor, or none of its listeners receive touches.
            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, "ForgotPasswordScreen - resize");

            // A near-zero fade-out makes the stage transparent at once, then it fades in over 0.5
            // s.
            stage.getRoot().addAction(sequence(fadeOut(0.0001f), fadeIn(0.5f)));

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause ForgotPasswordScreen screen ");
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide ForgotPasswordScreen screen ");
        // The stage is disposed here, not in dispose, which only logs.
        stage.dispose();
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose ForgotPasswordScreen screen ");
    }

    /**
     * Checks the input on the render thread, then makes the controller call on a worker thread so
     * drawing continues while it runs.
     */
    private class SendButtonListener extends InputListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            final String text = identification.getText().trim();
            // Blank or space-only input shows forgot.empty and sends nothing; for example, "  "
            // trims to empty.
            if (text.isEmpty()) {
                result.setText(MultilanguageSupport.getInstance().getValue("forgot.empty"));
                return;
            }
            // Clears any old message so a stale result does not stay up while the request runs.
            result.setText("");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean sent = new UserController(game).forgotPassword(text);
                    // Label text must change on the render thread, so the result is posted back.
                    // True shows forgot.ok and false shows forgot.err.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            result.setText(MultilanguageSupport.getInstance().getValue(sent ? "forgot.ok" : "forgot.err"));
                        }
                    });
                }
            }).start();
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }

    private class BackButtonListener extends InputListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            // Goes straight to the login, without the fade used by the back key.
            game.openLogin();
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }
}
