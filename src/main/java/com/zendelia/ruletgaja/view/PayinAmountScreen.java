/*
 * Collects a deposit amount for one payment method, checks it against that method's limits and a
 * terms checkbox, then passes it to PaymentsController. The constructor looks up the payout limits
 * by payment code. resize builds the whole scene2d stage from scratch each time the size changes.
 * render draws the stage and watches for the back key. Once a payment has been started, the
 * returnToGameConfigScreen flag makes the next resume switch to GameConfigScreen. Back leads to
 * PayinPayoutScreen, and the terms label leads to TermsAndConditionsPaymentsScreen with the same
 * payment code.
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
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.PaymentsController;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.json.payments.Payout;
import com.zendelia.ruletgaja.model.NumericField;
import com.zendelia.ruletgaja.model.NumericKeyboard;
import com.zendelia.ruletgaja.model.popup.GajaLimitPopupWindow;
import com.zendelia.ruletgaja.util.PaymentsUtil;

import org.apache.commons.lang3.StringUtils;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class PayinAmountScreen implements Screen {

    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;
    private Viewport viewport;
    private Camera cam;
    private Stage stage;

    /**
     * Back and escape are ignored until delay has added up to this many seconds of clamped frame
     * time.
     */
    public static final float MENU_CLICK_DELAY = 0.35f;
    private float delay;

    private Image firstFrame;

    private Label confirmEmail;
    private Label amount;

    private NumericField amountTextField;
    private NumericKeyboard numericKeyboard;

    private Label error;

    private Label termsAndConditions;
    private ImageButton termsAccepted;
    private Label termsAcceptedLabel;

    private TextButton payButton;

    private TextButton title;

    private TextButton gaja;

    private Image screenDescription;

    private GajaLimitPopupWindow gajaPopupWindow;

    /**
     * Shared by all instances: show sets it true and pause sets it false, while hide leaves it as
     * it is.
     */
    public static boolean visible = false;

    /**
     * The constructor starts this at null, and resize adds a GajaLimitPopupWindow only when it is
     * non-null.
     */
    private GajaLimitPopupWindow.GajaLimitPopupType gajaLimitPopupType;
    /**
     * Set by the pay listener once a payment request has been made, after which resume replaces
     * this screen with GameConfigScreen.
     */
    private boolean returnToGameConfigScreen;

    /**
     * Used for the limit lookup, passed on to the terms screen, and sent with makePayment.
     */
    private String paymentCode;

    /**
     * Defaults used when no payout matches the code. The pay listener accepts amounts between
     * minimum and maximum, both ends included.
     */
    int minimum = 0;

    int maximum = 1000;


    public PayinAmountScreen(RuletGajaMain game, String paymentCode) {
        this.game = game;
        gajaLimitPopupType = null;
        this.returnToGameConfigScreen = false;

        this.paymentCode = paymentCode;
        // A null payout keeps the defaults of 0 and 1000. The payout's minimum and maximum must be
        // plain integer strings, or parseInt throws out of the constructor.
        Payout payout = PaymentsUtil.getPayoutByCode(game.getPaymentInfoDTO(),paymentCode);

        if(payout != null) {
            minimum = Integer.parseInt(payout.getMinimum());
            maximum = Integer.parseInt(payout.getMaximum());
        }
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show PayinAmountScreen screen ");
        this.game.setLandscapeRequestedOrientation();
        WebSocketController.getInstance().close();
        visible = true;
    }

    @Override
    public void render(float delta) {
        // Caps each step at 0.06 s, so a 2 s stall advances the fades and the back-key delay by
        // only 0.06 s.
        delta = Math.min(0.06f, delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        delay += delta;
        stage.act(delta);
        stage.draw();

        // Back on Android and escape on desktop both fade out over half a second and then open
        // PayinPayoutScreen; setCatchBackKey in resize keeps the system from handling back itself.
        if (delay > MENU_CLICK_DELAY && (Gdx.input.isKeyPressed(Input.Keys.BACK)
                || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))) {
            stage.getRoot().addAction(sequence(fadeOut(0.5f),run(new Runnable() {
                public void run () {
                    game.setScreen(new PayinPayoutScreen(game));}})));
        }
    }

    @Override
    public void resize(int width, int height) {
        try {
            RouletteController.getInstance().clearBetTimer();
            // The camera and FillViewport are sized to the real window, so one world unit is one
            // pixel and every position below is a fraction of width or height.
            cam = new OrthographicCamera(width, height);
            viewport = new FillViewport(width, height, cam);
            // Each resize builds a fresh stage, so any previous one is disposed first; after an
            // Android pause it is already null.
            if (stage != null) {
                stage.dispose();
            }
            stage = new Stage(viewport);
            Gdx.input.setCatchBackKey(true);

            firstFrame = new Image(Asset.getByName("polje"));
            // For example, at 1280x720 the frame sits at (192, 36) and measures 896 by 468, behind
            // the field, labels and checkbox.
            firstFrame.setPosition(Math.round(0.15 * width),Math.round(0.05 * height));
            firstFrame.setWidth(Math.round(width*0.7));
            firstFrame.setHeight(Math.round(height*0.65));

            TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
            textButtonStyle.font = Asset.getFont18();
            textButtonStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);
            textButtonStyle.disabledFontColor = Color.GRAY;
            textButtonStyle.downFontColor = Color.GRAY;
            Label.LabelStyle style = new Label.LabelStyle();
            style.font = Asset.getFont18();
            style.fontColor = new Color(243f / 255f,205f / 255f,108f / 255f,1);

            Label.LabelStyle payStyle = new Label.LabelStyle();
            payStyle.font = Asset.getButtonsFont();
            payStyle.fontColor = new Color(243f / 255f,205f / 255f,108f / 255f,1);

            Label.LabelStyle errorStyle = new Label.LabelStyle();
            errorStyle.font = Asset.getFont18();
            errorStyle.fontColor = Color.RED;

            Label.LabelStyle white = new Label.LabelStyle();
            white.font = Asset.getFont18();
            white.fontColor = Color.WHITE;

            amount = new Label(MultilanguageSupport.getInstance().getValue("payin.amount2"), style);
            amount.setPosition(width * 0.22f, height * 0.63f);
            error = new Label("", errorStyle);
            error.setPosition(width * 0.22f, height * 0.15f);

            // Each literal "10" in the translated receipt text is replaced by the user's
            // denominator.
            String receipt = MultilanguageSupport.getInstance().getValue("payin.receipt").replace("10", "" + game.getUserData().getDenominator());
            confirmEmail = new Label(receipt, style);
            confirmEmail.setPosition(width * 0.22f, height * 0.41f);

            title = new TextButton(MultilanguageSupport.getInstance().getValue("payin.amount.title"), textButtonStyle);
            title.setPosition(0, height * 0.75f);
            title.setWidth(width);
            title.setHeight(height * 0.1f);

            gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), textButtonStyle);
            gaja.setPosition(0, height * 0.85f);
            gaja.setWidth(width);
            gaja.setHeight(height * 0.1f);

            NumericField.TextFieldStyle textFieldStyle = new NumericField.TextFieldStyle();
            textFieldStyle.background = new TextureRegionDrawable(Asset.getTextureByName("nalog"));
            textFieldStyle.font = Asset.getFont18();
            textFieldStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);
            textFieldStyle.cursor = new TextureRegionDrawable(Asset.getTextureByName("cursor"));
            amountTextField = new NumericField("",textFieldStyle);
            amountTextField.setPosition(width * 0.22f, height * 0.55f);
            amountTextField.setWidth(width * 0.56f);
            amountTextField.setHeight(height * 0.07f);

            String minmax;
            // MIN and DENOM are regex patterns in the translated hint; replaceAll swaps every
            // match for the minimum and the user's denominator.
            minmax = MultilanguageSupport.getInstance().getValue("payin.minrsd.cc").replaceAll("MIN",""+minimum).replaceAll("DENOM",""+game.getUserData().getDenominator());
            amountTextField.setMessageText(minmax);

            // The keyboard is built around the field, the field is given the keyboard, and the
            // keyboard starts hidden.
            numericKeyboard = new NumericKeyboard(amountTextField, false);
            numericKeyboard.show(false);
            amountTextField.setKeyboard(numericKeyboard);

            screenDescription = new Image(Asset.getByName("tip-igre"));
            screenDescription.setPosition(width * 0.05f, height * 0.75f);
            screenDescription.setWidth(width * 0.9f);
            screenDescription.setHeight(height * 0.1f);

            termsAndConditions = new Label(MultilanguageSupport.getInstance().getValue("payin.terms"), white);
            termsAndConditions.setPosition(width * 0.22f, height * 0.3f);
            termsAndConditions.setAlignment(Align.left);
            // Tapping the terms text fades out this screen and opens the payment terms screen for
            // the same payment code.
            termsAndConditions.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    stage.getRoot().addAction(sequence(fadeOut(0.5f),run(new Runnable() {
                        public void run () {
                            game.setScreen(new TermsAndConditionsPaymentsScreen(game, paymentCode));}})));}});

            ImageButton.ImageButtonStyle imageButtonStyle = new ImageButton.ImageButtonStyle();
            imageButtonStyle.up = new TextureRegionDrawable(Asset.getTextureByName("p_remember"));
            imageButtonStyle.down = new TextureRegionDrawable(Asset.getTextureByName("p_remember"));
            imageButtonStyle.checked = new TextureRegionDrawable(Asset.getTextureByName("remember"));
            termsAccepted = new ImageButton(imageButtonStyle);
            // Starts checked, so the terms check in the pay listener passes unless the user
            // unticks it; the checked drawable differs from the up and down ones.
            termsAccepted.setChecked(true);
            termsAccepted.setWidth(height * 0.08f);
            termsAccepted.setHeight(height * 0.08f);
            termsAccepted.setPosition(width * 0.22f, height * 0.2f);

            termsAcceptedLabel = new Label(MultilanguageSupport.getInstance().getValue("payin.accept"), payStyle);
            termsAcceptedLabel.setPosition(width * 0.28f, height * 0.195f);

            TextButton.TextButtonStyle buyButtonStyle = new TextButton.TextButtonStyle();
            buyButtonStyle.up = new TextureRegionDrawable(Asset.getTextureByName("PRIJAVITE-SE"));
            buyButtonStyle.down = new TextureRegionDrawable(Asset.getTextureByName("P_PRIJAVITE_SE"));
            buyButtonStyle.font = Asset.getButtonsFont();
            buyButtonStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);
            payButton = new TextButton(MultilanguageSupport.getInstance().getValue("payin.payButton"), buyButtonStyle);
            payButton.setPosition(width * 0.63f, height * 0.11f);
            payButton.setWidth(width * 0.15f);
            payButton.setHeight(height * 0.07f);
            payButton.addListener(new PayinAmountListener());



            // Actors draw in the order they are added, so the frame sits behind everything and the
            // keyboard, added last, draws over the rest.
            stage.addActor(firstFrame);
            stage.addActor(amount);
            stage.addActor(confirmEmail);
            stage.addActor(amountTextField);
            stage.addActor(termsAndConditions);
            stage.addActor(termsAcceptedLabel);
            stage.addActor(payButton);
            stage.addActor(error);
            stage.addActor(screenDescription);
            stage.addActor(title);
            stage.addActor(gaja);
            stage.addActor(termsAccepted);
            termsAccepted.toFront();
            stage.addActor(numericKeyboard);

            // The popup is sized to the current window and added after the keyboard, so it draws
            // on top.
            if (this.gajaLimitPopupType != null) {
                gajaPopupWindow = new GajaLimitPopupWindow(this.gajaLimitPopupType, width, height);
                gajaPopupWindow.toFront();
                stage.addActor(gajaPopupWindow);
            }
            // The new stage has to become the input processor, because the one that previously
            // held input was disposed above.
            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, "PayinAmountScreen - resize");

            // Alpha drops to nearly zero at once and then rises over half a second, so every
            // rebuild appears with a fade.
            stage.getRoot().addAction(sequence(fadeOut(0.0001f), fadeIn(0.5f)));

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause PayinAmountScreen screen ");
        // On Android the stage is disposed and set to null here; the next resize builds a new one.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            stage.dispose();
            stage = null;
        }
        visible = false;
    }

    @Override
    public void resume() {
        // True only after the pay button has started a payment.
        if (this.returnToGameConfigScreen) {
            game.setScreen(new GameConfigScreen(game));
        }
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide PayinAmountScreen screen ");
        stage.dispose();
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose PayinAmountScreen screen ");
    }

    /**
     * Handles the pay button: touchDown clears the error and plays the click, and touchUp
     * validates the input and then pays.
     */
    private class PayinAmountListener extends InputListener {

        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);

            // isNumeric accepts digits only, so empty text, signs, spaces and decimal points all
            // fail here and show the amount error.
            if (!StringUtils.isNumeric(amountTextField.getText())) {
                error.setText(MultilanguageSupport.getInstance().getValue("payin.err.amount.cc"));
            } else {
                if (StringUtils.isNumeric(amountTextField.getText())) {
                    try {
                        // Non-ASCII digits pass isNumeric but make parseDouble throw, and the
                        // catch turns that into the same error. Bounds are inclusive: with limits
                        // of 10 and 1000, "10" and "1000" pass, while "9" and "1001" fail.
                        double amount = Double.parseDouble(amountTextField.getText());
                        if (amount >= minimum && amount <= maximum) {

                        } else {
                            error.setText(MultilanguageSupport.getInstance().getValue("payin.err.amount.cc"));
                            return;
                        }
                    } catch (Exception e){
                        error.setText(MultilanguageSupport.getInstance().getValue("payin.err.amount.cc"));
                        return;
                    }
                }
                // Terms are checked only after the amount is valid, so an amount error is shown in
                // preference to a terms error.
                if(!termsAccepted.isChecked()) {
                    error.setText(MultilanguageSupport.getInstance().getValue("payin.err.terms"));
                    return;
                }
                // The raw text, not the parsed number, goes into the payment request. The flag is
                // set whatever makePayment does, so the next resume leads to GameConfigScreen.
                new PaymentsController(game).makePayment(amountTextField.getText(),paymentCode);
                returnToGameConfigScreen = true;
            }
        }

        /**
         * Returning true claims the touch, so this listener receives the matching touchUp; each
         * press clears the old error before validation runs again.
         */
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            error.setText("");
            return true;
        }
    }
}
