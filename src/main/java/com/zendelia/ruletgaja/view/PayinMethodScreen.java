/*
 * Shows three payment method tiles; a tap logs a payment_method_click event and opens
 * PayinAmountScreen for the matching payment code. resize rebuilds the stage with the heading,
 * title image and tiles, and gives each tile its own PaymentMethodListener holding a numeric id.
 * render draws the stage and, after a short start delay, sends back or escape to
 * PayinPayoutScreen. On Android, pause disposes the stage.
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
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.payments.PaymentClickableElement;
import com.zendelia.ruletgaja.util.PaymentsUtil;

import java.util.HashMap;
import java.util.Map;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class PayinMethodScreen implements Screen {

    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;
    private Viewport viewport;
    private Camera cam;
    private Stage stage;

    /**
     * Back and escape are ignored until delay has added up to this many seconds.
     */
    public static final float MENU_CLICK_DELAY = 0.35f;
    private float delay;

    private TextButton title;

    private TextButton gaja;

    private Image screenDescription;

    public PayinMethodScreen(RuletGajaMain game) {
        this.game = game;
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show PayinMethodScreen screen ");
        this.game.setLandscapeRequestedOrientation();
        WebSocketController.getInstance().close();
    }

    @Override
    public void render(float delta) {
        // Any frame longer than 0.06 s counts as 0.06 s toward the fades and the back-key delay.
        delta = Math.min(0.06f, delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        delay += delta;
        stage.act(delta);
        stage.draw();

        if (delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK)
                || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            // Fades out over half a second, then switches to PayinPayoutScreen.
            stage.getRoot().addAction(sequence(fadeOut(0.5f),run(new Runnable() {
                public void run () {
                    game.setScreen(new PayinPayoutScreen(game));}})));
        }
    }

    @Override
    public void resize(int width, int height) {
        try {
            RouletteController.getInstance().clearBetTimer();

            // World units equal pixels, so positions are fractions of the window; at a height of
            // 720 the title band starts at y 540 and is 72 tall.
            cam = new OrthographicCamera(width, height);
            viewport = new FillViewport(width, height, cam);
            // Each resize builds a new stage, so the old one is disposed first.
            if (stage != null) {
                stage.dispose();
            }
            stage = new Stage(viewport);
            Gdx.input.setCatchBackKey(true);

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.font = Asset.getFont18();
            textButtonStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);
            textButtonStyle.disabledFontColor = Color.GRAY;
            textButtonStyle.downFontColor = Color.GRAY;

            title = new TextButton(MultilanguageSupport.getInstance().getValue("payin.method.title"), textButtonStyle);
            title.setPosition(0, height * 0.75f);
            title.setWidth(width);
            title.setHeight(height * 0.1f);

            gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), textButtonStyle);
            gaja.setPosition(0, height * 0.85f);
            gaja.setWidth(width);
            gaja.setHeight(height * 0.1f);

            screenDescription = new Image(Asset.getByName("tip-igre"));
            screenDescription.setPosition(width * 0.05f, height * 0.75f);
            screenDescription.setWidth(width * 0.9f);
            screenDescription.setHeight(height * 0.1f);

            // These ids must match the cases in PaymentMethodListener. An id without a case does
            // nothing when tapped.
            PaymentMethodListener skrillSelected = new PaymentMethodListener(1);
            PaymentMethodListener rapidSelected = new PaymentMethodListener(2);
            PaymentMethodListener netellerSelected = new PaymentMethodListener(3);

            PaymentClickableElement skrill = new PaymentClickableElement(
                    new Image(Asset.getTextureByName("skrill")),MultilanguageSupport.getInstance().getValue("payin.method.skrill.text"));
            // Each tile is given its own slot from 1 to 3 through setOrderWith3Elements.
            skrill.setOrderWith3Elements(1);
            PaymentClickableElement rapid = new PaymentClickableElement(
                    new Image(Asset.getTextureByName("rapid")), "Rapid Payment");
            rapid.setOrderWith3Elements(2);
            PaymentClickableElement neteller = new PaymentClickableElement(
                    new Image(Asset.getTextureByName("neteller")), "Neteller payment");
            neteller.setOrderWith3Elements(3);

            skrill.addListener(skrillSelected);
            rapid.addListener(rapidSelected);
            neteller.addListener(netellerSelected);

            stage.addActor(skrill);
            stage.addActor(rapid);
            stage.addActor(neteller);

            stage.addActor(screenDescription);
            stage.addActor(screenDescription);
            stage.addActor(title);
            stage.addActor(gaja);

            // The new stage must receive input, or the tiles would not react to taps.
            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, "PayinMethodScreen - resize");

            // Alpha drops to nearly zero at once and then fades back in over half a second.
            stage.getRoot().addAction(sequence(fadeOut(0.0001f), fadeIn(0.5f)));

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause PayinMethodScreen screen ");
        // On Android the stage is disposed and set to null; resize creates a new one.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            stage.dispose();
            stage = null;
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide PayinMethodScreen screen ");
        stage.dispose();
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose PayinMethodScreen screen ");
    }

    /**
     * Tap handler for one tile: method is the id chosen in resize, and it selects the branch taken
     * in touchUp.
     */
    private class PaymentMethodListener extends InputListener {
        private final int method;

        private PaymentMethodListener(int method) {
            this.method = method;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);

            // A fresh map for each tap carries the method_id value sent with the analytics event.
            Map<String, String> params = new HashMap<>();

            // Each case logs the event before switching screens. For method 2, the event carries
            // method_id "rapid" and the amount screen receives RAPID_PAYMENT_CODE, whose payout
            // limits it looks up in its constructor.
            switch (method) {
                case 1:
                    params.put("method_id", "skrill");
                    game.sendParametrizedEvent("payment_method_click", params);
                    // The switch happens at once, with no fade, unlike the back-key path.
                    game.setScreen(new PayinAmountScreen(game,PaymentsUtil.SKRILL_PAYMENT_CODE));
                    break;
                case 2:
                    params.put("method_id", "rapid");
                    game.sendParametrizedEvent("payment_method_click", params);
                    game.setScreen(new PayinAmountScreen(game,PaymentsUtil.RAPID_PAYMENT_CODE));
                    break;
                case 3:
                    params.put("method_id", "neteller");
                    game.sendParametrizedEvent("payment_method_click", params);
                    game.setScreen(new PayinAmountScreen(game,PaymentsUtil.NETELLER_PAYMENT_CODE));
                    break;
            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Returning true makes this listener receive touchUp, where the screen switch happens.
            Asset.playClickSound();
            return true;
        }
    }
}
