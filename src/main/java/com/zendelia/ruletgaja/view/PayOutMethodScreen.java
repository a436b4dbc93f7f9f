/*
 * Shows three payout methods and opens PayOutAmountScreen with the payment code of the method
 * tapped. resize builds the stage with the title widgets and three PaymentClickableElement
 * buttons. Each button gets a PaymentMethodListener holding a method number, which touchUp maps to
 * a payment code. render advances the stage and, after a short delay, lets Back or Escape fade
 * back to PayinPayoutScreen.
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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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

public class PayOutMethodScreen implements Screen {
    /**
     * Seconds of accumulated render time before Back or Escape is acted on, so a key still held
     * from the previous screen is ignored.
     */
    public static final float MENU_CLICK_DELAY = 0.35f;
    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;

    private Viewport viewport;
    private Camera cam;
    private Stage stage;
    private TextButton title, gaja;
    /**
     * Sum of clamped frame times since the screen was created; it is never reset.
     */
    private float delay;
    private Image screenDescription;


    public PayOutMethodScreen(RuletGajaMain game) {
        this.game = game;
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show PayinMethodScreen screen ");
        game.setLandscapeRequestedOrientation();
        // Closes the shared web socket connection while the payment screens are shown.
        WebSocketController.getInstance().close();
    }

    @Override
    public void render(float delta) {
        // Caps a frame at 0.06 s so a long frame does not jump the fades or the back-key delay.
        delta = Math.min(0.06f, delta);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        delay += delta;
        stage.act(delta);
        stage.draw();
        if (delay > MENU_CLICK_DELAY) {
            if (Gdx.input.isKeyPressed(Input.Keys.BACK) ||
                    Gdx.input.isKeyPressed(Input.Keys.ESCAPE)){
                // Fades out over half a second before switching, so the swap happens only after
                // the fade finishes.
                stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.setScreen(new PayinPayoutScreen(game));
                    }
                })));
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        try{
            // Clears the roulette controller's bet timer each time the layout is rebuilt.
            RouletteController.getInstance().clearBetTimer();
            cam = new OrthographicCamera(width, height);
            // The world size matches the screen size, so the fractional positions are pixel
            // fractions of the current size.
            viewport= new FillViewport(width, height, cam);
            // Disposes any earlier stage before replacing it; it is null on the first resize and
            // after an Android pause.
            if (stage != null) {
                stage.dispose();
            }
            stage = new Stage(viewport);
            // Keeps Android Back from being handled by the system, so render can detect it.
            Gdx.input.setCatchBackKey(true);

            //---------BUTTONS---------
            TextButton.TextButtonStyle style2 = new TextButton.TextButtonStyle();
            style2.font = Asset.getFont18();
            style2.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1);
            style2.disabledFontColor = Color.GRAY;
            style2.downFontColor = Color.GRAY;
            //---------BUTTONS---------
            title = new TextButton(MultilanguageSupport.getInstance().getValue("payin.method.title"), style2);
            title.setPosition(0, height*.75f);
            title.setWidth(width);
            title.setHeight(height * .1f);
            //---------BUTTONS---------
            gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), style2);
            gaja.setPosition(0, height*.85f);
            gaja.setWidth(width);
            gaja.setHeight(height * .1f);

            screenDescription = new Image(Asset.getByName("tip-igre"));
            screenDescription.setPosition(width * .05f, height * .75f);
            screenDescription.setWidth(width * .90f);
            screenDescription.setHeight(height * .10f);

            //---------BUTTONS---------
            PaymentMethodListener skrillSelected = new PaymentMethodListener(1);
            PaymentMethodListener rapidSelected = new PaymentMethodListener(2);
            PaymentMethodListener netellerSelected = new PaymentMethodListener(3);


            //Button Skrill
            PaymentClickableElement skrillButton = new PaymentClickableElement(new Image(Asset.getTextureByName("skrill")), MultilanguageSupport.getInstance().getValue("payin.method.skrill.text"));
            skrillButton.setOrderWith3Elements(1);

            //Button Rapid
            PaymentClickableElement rapidButton = new PaymentClickableElement(new Image(Asset.getTextureByName("rapid")), "Rapid Payment");
            rapidButton.setOrderWith3Elements(2);

            //Button Neteller
            PaymentClickableElement netellerButton = new PaymentClickableElement(new Image(Asset.getTextureByName("neteller")), "Neteller payment");
            netellerButton.setOrderWith3Elements(3);

            //Attach listeners to the buttons
            skrillButton.addListener(skrillSelected);
            rapidButton.addListener(rapidSelected);
            netellerButton.addListener(netellerSelected);

            stage.addActor(skrillButton);
            stage.addActor(rapidButton);
            stage.addActor(netellerButton);

            stage.addActor(screenDescription);
            stage.addActor(title);
            stage.addActor(gaja);

            // Set after each rebuild so input goes to the new stage rather than the disposed one.
            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, "PayinMethodScreen - resize");
            // A near-instant fade-out followed by a half-second fade-in, so the rebuilt layout
            // fades in.
            stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(.0001f), Actions.fadeIn(.5f)));
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause PayinMethodScreen screen ");
        // On Android the stage is released on pause; resize creates a new one because it accepts a
        // null stage.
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
        // The field is not nulled here; the next resize disposes the old stage before building a
        // new one.
        stage.dispose();
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose PayinMethodScreen screen ");
    }

    private class PaymentMethodListener extends InputListener {
        /**
         * Selected payout method:
         * 1 = Skrill
         * 2 = Rapid
         * 3 = Neteller
         */
        private final int method;

        private PaymentMethodListener(int method){
            this.method = method;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            // Only 1, 2 and 3 are created in resize; any other number falls through the switch and
            // leaves the screen unchanged.
            switch (method){
                case 1:
                    // Each tap creates a new amount screen, whose constructor reads the withdrawal
                    // limits for the given code.
                    game.setScreen(new PayOutAmountScreen(game, PaymentsUtil.SKRILL_PAYMENT_CODE));
                    break;
                case 2:
                    game.setScreen(new PayOutAmountScreen(game, PaymentsUtil.RAPID_PAYMENT_CODE));
                    break;
                case 3:
                    game.setScreen(new PayOutAmountScreen(game, PaymentsUtil.NETELLER_PAYMENT_CODE));
                    break;
            }
        }
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }
}
