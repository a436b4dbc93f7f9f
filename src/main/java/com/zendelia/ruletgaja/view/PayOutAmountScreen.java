/*
 * Collects a withdrawal amount and an account e-mail, checks them against the limits of the chosen
 * payout method, and submits the request through PaymentsController. The constructor reads the
 * minimum and maximum for paymentCode from the payment info. resize builds the whole stage and
 * every widget from the current screen size, so each actor field is reassigned on every resize.
 * The pay button's listener validates the input, chooses the quick-payout or plain withdrawal path
 * by paymentCode, and shows the outcome in the error label. It then sets returnToGameConfigScreen,
 * which resume checks before switching screens.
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
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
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
import com.zendelia.ruletgaja.json.payments.ReferencedTransaction;
import com.zendelia.ruletgaja.model.NumericField;
import com.zendelia.ruletgaja.model.NumericKeyboard;
import com.zendelia.ruletgaja.model.PasswordField;
import com.zendelia.ruletgaja.model.popup.GajaLimitPopupWindow;
import com.zendelia.ruletgaja.util.PaymentsUtil;

import org.apache.commons.lang3.StringUtils;

public class PayOutAmountScreen implements Screen {
    /**
     * Seconds of accumulated render time that must pass before Back or Escape is acted on; delay
     * starts at zero and is never reset here.
     */
    public static final float MENU_CLICK_DELAY = 0.35f;
    /**
     * Static, so other classes can read it without an instance; show sets it true and pause sets
     * it false, while hide leaves it unchanged.
     */
    public static boolean visible = false;
    private final String TAG = "RuletGaja";
    private final RuletGajaMain game;
    private Image firstFrame;

    private Viewport viewport;
    private Camera cam;
    private Stage stage;

    private Label amount, error, emailLabel, confirmEmail;
    private TextButton title, gaja;

    private NumericField amountTextField;
    private PasswordField emailTextField;

    private ImageButton termsAccepted;
    private Label termsAcceptedLabel;

    private TextButton payButton;
    private GajaLimitPopupWindow gajaPopupWindow;
    /**
     * resize adds a GajaLimitPopupWindow of this type on top of the stage whenever it is non-null;
     * the constructor starts it at null.
     */
    private GajaLimitPopupWindow.GajaLimitPopupType gajaLimitPopupType;
    /**
     * Set by the pay listener once a submission has been attempted; resume reads it to move to
     * GameConfigScreen.
     */
    private boolean returnToGameConfigScreen;
    /**
     * Sum of clamped frame times from render, compared with MENU_CLICK_DELAY.
     */
    private float delay;
    private NumericKeyboard numericKeyboard;

    // Default withdrawal limits, replaced by the payout configuration when available
    int minimum = 0;
    /**
     * Both limits are inclusive in the listener's range check, so with 0 and 1000 the values 0 and
     * 1000 are both accepted.
     */
    int maximum = 1000;
    private Image screenDescription;

    /**
     * Chosen on PayOutMethodScreen; it selects the limits in the constructor and the submission
     * path in the listener.
     */
    private String paymentCode;


    public PayOutAmountScreen(RuletGajaMain game, String paymentCode) {
        this.game = game;
        this.gajaLimitPopupType = null;
        this.returnToGameConfigScreen = false;
        this.paymentCode = paymentCode;
        // A null result keeps the defaults. Integer.parseInt throws NumberFormatException on a
        // non-integer limit such as "10.5", which would make this constructor fail.
        Payout payoutConfig = PaymentsUtil.getPayoutByCode(game.getPaymentInfoDTO(), paymentCode);
        if(payoutConfig != null){
            minimum = Integer.parseInt(payoutConfig.getMinimum());
            maximum = Integer.parseInt(payoutConfig.getMaximum());
        }
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show PayinAmountScreen screen ");
        game.setLandscapeRequestedOrientation();
        // Closes the shared web socket connection while this payment screen is shown.
        WebSocketController.getInstance().close();
        visible = true;
    }

    @Override
    public void render(float delta) {
        // Caps a frame at 0.06 s so one long frame cannot jump the fade actions or the back-key
        // delay forward by a large step.
        delta = Math.min(0.06f, delta);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        delay += delta;
        stage.act(delta);
        stage.draw();
        // Before the delay passes, a key still held from the previous screen is ignored.
        if (delay > MENU_CLICK_DELAY) {
            if (Gdx.input.isKeyPressed(Input.Keys.BACK) ||
                    Gdx.input.isKeyPressed(Input.Keys.ESCAPE)){
                // Fades the root out over half a second, and only then swaps to PayinPayoutScreen,
                // so the old stage stays visible during the fade.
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
        // Any Throwable while building the UI is only printed, which can leave the stage partly
        // populated.
        try{
            // Clears the roulette controller's bet timer each time the layout is rebuilt.
            RouletteController.getInstance().clearBetTimer();
            cam = new OrthographicCamera(width, height);
            // The world size equals the screen size, so the fractional positions below map
            // directly to pixels.
            viewport= new FillViewport(width, height, cam);
            // Releases the previous stage before replacing it; on the first resize, or after an
            // Android pause, stage is null.
            if (stage != null) {
                stage.dispose();
            }
            stage = new Stage(viewport);
            // Keeps the Android Back key from being handled by the system, so render can read it
            // with isKeyPressed.
            Gdx.input.setCatchBackKey(true);

            //---------FIRST FRAME-------
            firstFrame = new Image(Asset.getByName("polje"));
            // Positions are fractions of the screen. For example, on 1280x720 the frame sits at
            // (192, 36) with size 896x468.
            firstFrame.setPosition(Math.round(width*.15), Math.round(height*.05));
            firstFrame.setWidth(Math.round(width*.7));
            firstFrame.setHeight(Math.round(height*.65));

            //---------SYSTEM MESSAGES -------------
            Label.LabelStyle errorStyle = new Label.LabelStyle();
            errorStyle.font = Asset.getFont();
            errorStyle.fontColor = Color.RED;

            Label.LabelStyle buttonsLabelStyle = new Label.LabelStyle();
            buttonsLabelStyle.font = Asset.getButtonsFont();
            // RGB 243, 205, 108 scaled to the 0..1 range that Color expects; the same colour is
            // reused for the other text styles.
            buttonsLabelStyle.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1);

            Label.LabelStyle smallLabelStylePlus = new Label.LabelStyle();
            smallLabelStylePlus.font = Asset.getFont18();
            smallLabelStylePlus.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1);

            Label.LabelStyle defaultLabelStyle = new Label.LabelStyle();
            defaultLabelStyle.font = Asset.getFont18();
            defaultLabelStyle.fontColor = Color.WHITE;

            amount = new Label("Amount in EUR:", smallLabelStylePlus);
            amount.setPosition(width*.22f, height*.63f);
            error = new Label("", errorStyle);
            error.setPosition(width*.22f, height*.15f);


            //Denominator
            String receipt = MultilanguageSupport.getInstance().getValue("payin.receipt").replace("10", "" + game.getUserData().getDenominator());
            confirmEmail = new Label(receipt, smallLabelStylePlus);
            confirmEmail.setPosition(width*.22f, height*.41f);


            //---------BUTTONS---------
            TextButton.TextButtonStyle style2 = new TextButton.TextButtonStyle();
            style2.font = Asset.getFont18();
            style2.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1);
            style2.disabledFontColor = Color.GRAY;
            style2.downFontColor = Color.GRAY;

            //---------BUTTONS---------
            title = new TextButton("WITHDRAW", style2);
            title.setPosition(0, height*.75f);
            title.setWidth(width);
            title.setHeight(height * .1f);

            //---------BUTTONS---------
            gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title"), style2);
            gaja.setPosition(0, height*.85f);
            gaja.setWidth(width);
            gaja.setHeight(height * .1f);

            //---------INPUT FIELD-----------
            NumericField.TextFieldStyle style1 = new NumericField.TextFieldStyle();
            TextureRegionDrawable background = new TextureRegionDrawable(Asset.getTextureByName("nalog"));
            style1.background = background;
            style1.font = Asset.getFont18();
            style1.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1);
            style1.cursor = new TextureRegionDrawable(Asset.getTextureByName("cursor"));
            amountTextField = new NumericField("",style1);
            amountTextField.setPosition(width * .22f, height * .55f);
            amountTextField.setWidth(width * .56f);
            amountTextField.setHeight(height * .07f);
            // replaceAll treats MIN and DENOM as regex patterns, and as plain words they match
            // literally. For example, a minimum of 20 and a denominator of 100 turn "MIN ...
            // DENOM" into "20 ... 100".
            String message = MultilanguageSupport.getInstance().getValue("payin.minrsd.cc").replaceAll("MIN", "" + minimum).replaceAll("DENOM", "" + game.getUserData().getDenominator());
            amountTextField.setMessageText(message);
            // The keyboard is tied to the amount field and starts hidden; the field opens it
            // through setKeyboard.
            numericKeyboard = new NumericKeyboard(amountTextField, false);
            numericKeyboard.show(false);
            amountTextField.setKeyboard(numericKeyboard);


            //---------INPUT FIELD-----------
            PasswordField.TextFieldStyle style4 = new PasswordField.TextFieldStyle();
            style4.background = background;
            style4.font = Asset.getFont();
            style4.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1);
            style4.cursor = new TextureRegionDrawable(Asset.getTextureByName("cursor"));
            // Prefilled with the e-mail stored in the user's details, which the user can edit
            // before submitting.
            emailTextField = new PasswordField(game.getUserDetailsDTO().getEmail(), style4);
            emailTextField.setPosition(width * .22f, height * .35f);
            emailTextField.setWidth(width * .56f);
            emailTextField.setHeight(height * .07f);

            screenDescription = new Image(Asset.getByName("tip-igre"));
            screenDescription.setPosition(width * .05f, height * .75f);
            screenDescription.setWidth(width * .90f);
            screenDescription.setHeight(height * .10f);

            //---------EMAIL CONFIRMATION-----------
            emailLabel = new Label("Your Skrill account e-mail:", smallLabelStylePlus);
            emailLabel.setPosition(width*.22f, height*.43f);
            emailLabel.setAlignment(Align.left);

            //----------TERMS ACCEPTED----------------
            ImageButton.ImageButtonStyle radioButtontyle = new ImageButton.ImageButtonStyle();
            radioButtontyle.up = new TextureRegionDrawable(Asset.getTextureByName("p_remember"));
            radioButtontyle.down = new TextureRegionDrawable(Asset.getTextureByName("p_remember"));
            radioButtontyle.checked = new TextureRegionDrawable(Asset.getTextureByName("remember"));

            termsAccepted = new ImageButton(radioButtontyle);
            // Starts checked, so the terms check passes unless the user unchecks it.
            termsAccepted.setChecked(true);
            termsAccepted.setWidth(height * .08f);
            termsAccepted.setHeight(height * .08f);
            termsAccepted.setPosition(width * .22f, height * .2f);

            //----------TERMS & CONDITION ACCEPTED LABEL----------------
            termsAcceptedLabel = new Label(MultilanguageSupport.getInstance().getValue("payin.accept"), buttonsLabelStyle);
            termsAcceptedLabel.setPosition(width * .28f, height * .195f);


            //------------------PAY BUTTON------------------------------------

            TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
            style.up = new TextureRegionDrawable(Asset.getTextureByName("PRIJAVITE-SE"));
            style.down = new TextureRegionDrawable(Asset.getTextureByName("P_PRIJAVITE_SE"));
            style.font = Asset.getButtonsFont();
            style.fontColor = new Color(243f/255f, 205f/255f, 108f/255f, 1);

            payButton = new TextButton("WITHDRAW", style);
            payButton.setPosition(width*.63f, height * .11f);
            payButton.setWidth(width*.15f);
            payButton.setHeight(height * .07f);

            payButton.addListener(new PayOutAmountListener());

            stage.addActor(firstFrame);
            stage.addActor(amount);
            stage.addActor(amountTextField);
            stage.addActor(emailLabel);
            stage.addActor(payButton);
            stage.addActor(error);
            stage.addActor(screenDescription);
            stage.addActor(emailTextField);
            stage.addActor(title);
            stage.addActor(gaja);
            stage.addActor(termsAcceptedLabel);
            stage.addActor(termsAccepted);
            termsAccepted.toFront();
            // Added after the other widgets so the keyboard draws above them when it is shown.
            stage.addActor(numericKeyboard);

            // Rebuilt on every resize because the previous stage, and the popup on it, was
            // disposed.
            if (gajaLimitPopupType != null) {
                gajaPopupWindow = new GajaLimitPopupWindow(gajaLimitPopupType, width, height);
                gajaPopupWindow.toFront();
                stage.addActor(gajaPopupWindow);
            }

            // Must be set again after each rebuild, because the input processor would otherwise
            // still point at the disposed stage.
            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, "PayinAmountScreen - resize");
            // A near-instant fade-out followed by a half-second fade-in, so each rebuilt layout
            // fades in from transparent.
            stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(.0001f), Actions.fadeIn(.5f)));
        } catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause PayinAmountScreen screen ");
        // On Android the stage is disposed and dropped here; resize then builds a fresh one, since
        // it handles a null stage.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            stage.dispose();
            stage = null;
        }
        visible = false;
    }

    @Override
    public void resume() {
        // The flag is set by the pay listener, so after any submission attempt a pause/resume
        // cycle leaves this screen for GameConfigScreen.
        if (returnToGameConfigScreen) {
            game.setScreen(new GameConfigScreen(game));
        }
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide PayinAmountScreen screen ");
        // hide does not null the field; a later resize disposes this stage again before replacing
        // it.
        stage.dispose();
    }

    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose PayinAmountScreen screen ");
    }

    /**
     * Validation runs in a fixed order: numeric text, then the range, then the terms checkbox. The
     * first failure writes a message to the error label and stops.
     */
    private class PayOutAmountListener extends InputListener {
        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);

            // StringUtils.isNumeric accepts only digits, so "", "12.5" and "-5" are all rejected
            // here.
            if(!StringUtils.isNumeric(amountTextField.getText())){
                error.setText(MultilanguageSupport.getInstance().getValue("payin.err.amount.cc"));
                return;
            }
            else {
                if(StringUtils.isNumeric(amountTextField.getText())){
                    try{
                        // Digits-only text always parses to a double. For example, with limits
                        // 20..1000, "20" and "1000" pass and "19" fails. A very long digit string
                        // becomes a huge double and fails the maximum check.
                        double val = Double.parseDouble(amountTextField.getText());
                        if(val < minimum || val > maximum){
                            error.setText(MultilanguageSupport.getInstance().getValue("payin.err.amount.cc"));
                            return;
                        }
                    }
                    catch(Exception e){
                        error.setText(MultilanguageSupport.getInstance().getValue("payin.err.amount.cc"));
                        return;
                    }
                }
            }
            if(!termsAccepted.isChecked()) {
                error.setText(MultilanguageSupport.getInstance().getValue("payin.err.terms"));
                return;
            }
            // A new controller is created for each submission.
            PaymentsController paymentsController = new PaymentsController(game);
            if(PaymentsUtil.isQuickPayment(paymentCode)){
                // A quick payout needs a referenced payout transaction for this code in the
                // payment info; without one, a fixed message is shown and nothing is sent.
                ReferencedTransaction referencedTransaction = PaymentsUtil.getReferencedPayoutTransaction(game.getPaymentInfoDTO(), paymentCode);
                if(referencedTransaction != null) {
                    // quickPayout returns whether the request succeeded, and the label shows the
                    // matching localized message.
                    if(paymentsController.quickPayout(amountTextField.getText(), emailTextField.getText(), referencedTransaction, paymentCode)){
                        error.setText(MultilanguageSupport.getInstance().getValue("payout.ok"));
                        // On success the button stops receiving touches, so the same withdrawal
                        // cannot be sent twice from this screen.
                        payButton.setTouchable(Touchable.disabled);
                    }
                    else{
                        error.setText(MultilanguageSupport.getInstance().getValue("payout.err"));
                    }
                }
                else{
                    error.setText("You don't have referenced transaction so\nwithdraw through this service is unavailable.");
                }
            }
            else {
                // This path passes the Skrill code whatever paymentCode opened the screen.
                if(paymentsController.withdrawFunds(amountTextField.getText(), emailTextField.getText(), PaymentsUtil.SKRILL_PAYMENT_CODE)){
                    error.setText(MultilanguageSupport.getInstance().getValue("payout.ok"));
                    payButton.setTouchable(Touchable.disabled);
                }
                else{
                    error.setText(MultilanguageSupport.getInstance().getValue("payout.err"));
                }
            }
            // Reached on success, on failure and when no referenced transaction exists, but not on
            // any validation failure.
            returnToGameConfigScreen = true;
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Returning true makes the stage deliver the matching touchUp to this listener;
            // clearing the label here removes the last message before the next attempt.
            Asset.playClickSound();
            error.setText("");
            return true;
        }
    }
}
