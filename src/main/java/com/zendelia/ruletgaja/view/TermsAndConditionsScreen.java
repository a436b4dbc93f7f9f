/*
 * Shows a heading and a scrollable text file under the game title, with a Back button below them.
 * The Back button opens the login at once, while BACK or ESCAPE held past a short delay first
 * fades the stage out and then opens it. The heading key and the file come from the constructor,
 * so the public constructor shows the terms and subclasses can pass their own. show forces
 * landscape and closes the WebSocket connection, resize builds the whole stage, and render and
 * hide rely on that stage existing.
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
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * The terms and conditions, opened from the login; back returns to the login. AboutUsScreen shows
 * its own title and text the same way.
 */
public class TermsAndConditionsScreen implements Screen {

    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;
    private Viewport viewport;
    private Camera cam;
    private Stage stage;

    public static final float MENU_CLICK_DELAY = 0.35f;
    private float delay;

    /**
     * Message key of the heading and internal path of the body text, both fixed at construction.
     */
    private final String titleKey;
    private final String textFile;

    public TermsAndConditionsScreen(RuletGajaMain game) {
        this(game, "terms.title", "legal/terms_en.txt");
    }

    protected TermsAndConditionsScreen(RuletGajaMain game, String titleKey, String textFile) {
        this.game = game;
        this.titleKey = titleKey;
        this.textFile = textFile;
    }

    @Override
    public void show() {
        // getClass().getSimpleName() makes every log line name the subclass actually shown.
        Gdx.app.log(TAG, "Show " + getClass().getSimpleName() + " screen ");
        this.game.setLandscapeRequestedOrientation();
        WebSocketController.getInstance().close();
    }

    @Override
    public void render(float delta) {
        delta = Math.min(0.06f, delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        delay += delta;
        stage.act(delta);
        stage.draw();

        if (delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK)
                || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            // Unlike the Back button, the keys fade the root out over 0.5 s first. openLogin runs
            // as the last action of that sequence, during a later stage.act.
            stage.getRoot().addAction(sequence(fadeOut(0.5f),run(new Runnable() {
                public void run () {
                    game.openLogin();}})));
        }
    }

    @Override
    public void resize(int width, int height) {
        try {
            RouletteController.getInstance().clearBetTimer();

            cam = new OrthographicCamera(width, height);
            viewport = new FillViewport(width, height, cam);
            stage = new Stage(viewport);
            Gdx.input.setCatchBackKey(true);

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.font = Asset.getFont18();
            textButtonStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);

            TextButton gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), textButtonStyle);
            gaja.setPosition(0, height * 0.85f);
            gaja.setWidth(width);
            gaja.setHeight(height * 0.1f);

            TextButton title = new TextButton(MultilanguageSupport.getInstance().getValue(titleKey), textButtonStyle);
            title.setPosition(0, height * 0.75f);
            title.setWidth(width);
            title.setHeight(height * 0.1f);

            Label.LabelStyle textStyle = new Label.LabelStyle();
            textStyle.font = Asset.getFont();
            textStyle.fontColor = Color.WHITE;
            // The whole file is read into the label on every resize. If reading fails, nothing has
            // been added yet, and the catch leaves an empty stage.
            Label text = new Label(Gdx.files.internal(textFile).readString(), textStyle);
            text.setWrap(true);
            text.setAlignment(Align.topLeft);

            // Horizontal scrolling is off, so lines wrap to the pane width and long text scrolls
            // only vertically. At 1280 x 720 the pane spans x 128 to 1152 and y 144 to about 518,
            // under the heading at 540.
            ScrollPane scrollPane = new ScrollPane(text);
            scrollPane.setScrollingDisabled(true, false);
            scrollPane.setBounds(width * 0.1f, height * 0.2f, width * 0.8f, height * 0.52f);

            TextButton.TextButtonStyle backStyle = new TextButton.TextButtonStyle();
            // Asset supplies the texture named ok for the button at rest and P_ok while it is
            // pressed.
            backStyle.up = new TextureRegionDrawable(Asset.getTextureByName("ok"));
            backStyle.down = new TextureRegionDrawable(Asset.getTextureByName("P_ok"));
            backStyle.font = Asset.getButtonsFont();
            backStyle.fontColor = Color.WHITE;
            TextButton back = new TextButton(MultilanguageSupport.getInstance().getValue("back"), backStyle);
            // At 1280 x 720 the button covers x 512 to 768 and y about 29 to 101. It is centred,
            // since 0.4 + 0.2 / 2 = 0.5, and sits below the pane's bottom edge at 144.
            back.setBounds(width * 0.4f, height * 0.04f, width * 0.2f, height * 0.1f);
            back.addListener(new BackButtonListener());

            // Actors are drawn in the order they are added, so the Back button is drawn last, on
            // top of the rest.
            stage.addActor(gaja);
            stage.addActor(title);
            stage.addActor(scrollPane);
            stage.addActor(back);

            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, getClass().getSimpleName() + " - resize");

            // The root drops to transparent almost at once and then fades in over 0.5 s.
            stage.getRoot().addAction(sequence(fadeOut(0.0001f), fadeIn(0.5f)));

        } catch (Throwable t) {
            // Any failure while building, Errors included, is printed and swallowed, leaving
            // whatever had been added before it.
            t.printStackTrace();
        }
    }

    @Override
    public void pause() {
        // Pause only logs here; the stage is kept.
        Gdx.app.log(TAG, "Pause " + getClass().getSimpleName() + " screen ");
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide " + getClass().getSimpleName() + " screen ");
        stage.dispose();
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose " + getClass().getSimpleName() + " screen ");
    }

    /**
     * touchDown returns true, so scene2d sends this pointer's touchUp back to the same listener.
     * touchDown plays the click sound on press, and touchUp opens the login without checking where
     * the finger was lifted.
     */
    private class BackButtonListener extends InputListener {

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            game.openLogin();
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }
}
