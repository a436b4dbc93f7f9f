/*
 * Shows the payment terms under the game title and a heading, and goes back to PayinAmountScreen
 * with the same paymentCode once BACK or ESCAPE is held past a short delay. show only forces
 * landscape and closes the WebSocket connection. resize builds a fresh stage holding every actor,
 * and render draws that stage and polls the keys each frame. render, pause and hide all use stage,
 * which only resize creates, so resize has to run before any of them.
 */
package com.zendelia.ruletgaja.view;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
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
 * The payment terms, opened from the pay-in amount screen; back returns to the amount screen for
 * the same payment code.
 */
public class TermsAndConditionsPaymentsScreen implements Screen {

    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;
    private final String paymentCode;
    private Viewport viewport;
    private Camera cam;
    private Stage stage;

    public static final float MENU_CLICK_DELAY = 0.35f;
    /**
     * Capped frame time, summed from the first render and never reset. The keys are ignored until
     * it passes MENU_CLICK_DELAY, which takes at least 6 frames even when each frame counts the
     * full 0.06 s (6 × 0.06 = 0.36 > 0.35).
     */
    private float delay;

    private TextButton title;

    private TextButton gaja;

    private Label text;

    public TermsAndConditionsPaymentsScreen(RuletGajaMain game, String paymentCode) {
        this.game = game;
        this.paymentCode = paymentCode;
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show TermsAndConditionsPaymentsScreen screen ");
        this.game.setLandscapeRequestedOrientation();
        WebSocketController.getInstance().close();
    }

    @Override
    public void render(float delta) {
        // A long frame of, say, 0.5 s counts as only 0.06 s, so neither the fade-in nor the key
        // delay can finish in one jump.
        delta = Math.min(0.06f, delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        delay += delta;
        stage.act(delta);
        stage.draw();

        if (delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK)
                || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            // The screen switch is the last action of the sequence. It runs inside stage.act on
            // the frame the 0.5 s fade-out completes, not on this frame.
            stage.getRoot().addAction(sequence(fadeOut(0.5f),run(new Runnable() {
                public void run () {
                    game.setScreen(new PayinAmountScreen(game, paymentCode));}})));
        }
    }

    @Override
    public void resize(int width, int height) {
        try {
            RouletteController.getInstance().clearBetTimer();

            // Camera, viewport and stage are rebuilt at the exact surface size, so one world unit
            // is one pixel and each position below is a fraction of width or height.
            cam = new OrthographicCamera(width, height);
            viewport = new FillViewport(width, height, cam);
            stage = new Stage(viewport);
            // Keeps Android's back key from reaching the system, so render can see it through
            // isKeyPressed instead.
            Gdx.input.setCatchBackKey(true);

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.font = Asset.getFont18();
            textButtonStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);
            textButtonStyle.disabledFontColor = Color.GRAY;
            textButtonStyle.downFontColor = Color.GRAY;

            Label.LabelStyle white = new Label.LabelStyle();
            white.font = Asset.getFont();
            white.fontColor = Color.WHITE;

            title = new TextButton(MultilanguageSupport.getInstance().getValue("payment.terms.title"), textButtonStyle);
            // At 720 px high the heading spans y 540 to 612, and the game title above it spans 612
            // to 684; both are full width.
            title.setPosition(0, height * 0.75f);
            title.setWidth(width);
            title.setHeight(height * 0.1f);

            gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), textButtonStyle);
            gaja.setPosition(0, height * 0.85f);
            gaja.setWidth(width);
            gaja.setHeight(height * 0.1f);

            // A missing or unreadable file throws here, before any actor is added, so the catch
            // leaves an empty stage and the previous input processor.
            text = new Label(Gdx.files.internal("legal/payment_terms_en.txt").readString("UTF-8"), white);
            text.setWrap(true);
            text.setAlignment(Align.topLeft);
            // At 1280 x 720 the text box runs from x 128 to 1152 and from y 36 to 504, just under
            // the heading, and wrapping breaks lines at its 1024 px width.
            text.setPosition(width * 0.1f, height * 0.05f);
            text.setWidth(width * 0.8f);
            text.setHeight(height * 0.65f);

            stage.addActor(title);
            stage.addActor(gaja);
            stage.addActor(text);

            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, "TermsAndConditionsPaymentsScreen - resize");

            // The near-instant fade-out makes the root transparent first, so the whole layout then
            // fades in over 0.5 s.
            stage.getRoot().addAction(sequence(fadeOut(0.0001f), fadeIn(0.5f)));

        } catch (Throwable t) {
            // Any failure while building, Errors included, is printed and swallowed, so the screen
            // stays up with whatever was built before it.
            t.printStackTrace();
        }
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause TermsAndConditionsPaymentsScreen screen ");
        // Only on Android does a pause also dispose the stage, as hide does.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            stage.dispose();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide TermsAndConditionsPaymentsScreen screen ");
        stage.dispose();
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose TermsAndConditionsPaymentsScreen screen ");
    }
}
