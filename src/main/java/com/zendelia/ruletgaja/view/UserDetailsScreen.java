/*
 * Displays the player's account details screen. A background thread started in show() loads the
 * details into the game object, and render() polls each frame until they arrive, then writes them
 * into labels. resize() builds the whole stage from scratch, sized in fractions of the window. It
 * then picks between an approved-account note and an unverified-account panel with two photo
 * slots, a photo popup and a submit button. Photo bytes held by the game become button textures on
 * the render thread while the static photoProcessingInProgress flag is set, and tab buttons switch
 * to other account screens.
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
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.asset.MultilanguageSupport;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.UserController;
import com.zendelia.ruletgaja.controller.WebSocketController;
import com.zendelia.ruletgaja.model.PasswordField;
import com.zendelia.ruletgaja.model.popup.GajaLimitPopupWindow;
import com.zendelia.ruletgaja.model.popup.GajaRegisterWindow;
import com.zendelia.ruletgaja.model.popup.GajaRoulettePhotoIdWindow;
import com.zendelia.ruletgaja.util.PreferencesUtil;

public class UserDetailsScreen implements Screen {
    private final String TAG = "RuletGaja";
    /**
     * Set true in show() and false in pause(); being static, it is shared by every instance of
     * this screen.
     */
    public static boolean visible;
    private final RuletGajaMain game;
    /**
     * Created once per screen instance; show() fetches details through it on a separate thread,
     * and the submit listener sends updates through it from a touch handler.
     */
    private UserController userController;

    /**
     * Back or Escape is ignored until delay exceeds this many seconds.
     */
    public static final float MENU_CLICK_DELAY = 0.35f;
    /**
     * Sum of clamped frame times since the screen was created; it is only ever increased, so the
     * back-key guard applies just at the start of the screen's life.
     */
    private float delay;

    private Viewport viewport;
    private Stage stage;
    private Camera cam;
    private Image firstFrame;
    private Image secondFrame;
    /**
     * Slot chosen by the last photo button touched: 0 for the first button, 1 for the second.
     * Within this class it is set by SelectPhotoListener and only logged elsewhere.
     */
    public static Integer photoId;
    private TextButton photo1Button;
    private String photo;
    private String photo1;

    private TextButton photoButton;
    private TextButton submitButton;
    private TextButton passwordChange;
    private TextButton transactionHistory;
    private TextButton userDetails;
    private TextButton bonusTransactionHistory;
    private TextButton gaja;

    private Label usernameLabel;
    private Label userIdLabel;
    private Label firstNameLabel;
    private Label lastNameLabel;
    private Label cityLabel;
    private Label addressLabel;
    private Label phoneLabel;
    private Label emailLabel;
    private Label accountOKLabel;
    private Label accountNOKLabel;
    private Label accountNOKWarning;
    private Label error;
    private GajaLimitPopupWindow gajaPopupWindow;
    private boolean dataSet;

    private GajaRoulettePhotoIdWindow popup;
    private GajaRegisterWindow gajaRegisterWindow;
    /**
     * Public and static; while true, each setImage call re-reads the image bytes from the game and
     * rebuilds the photo button textures.
     */
    public static boolean photoProcessingInProgress;
    private GajaLimitPopupWindow.GajaLimitPopupType gajaLimitPopupType;
    private Label firebaseidLabel;
    /**
     * Owned by this screen: replaced and released in setImageBackground, and released again in
     * hide().
     */
    private Texture photoTexture;
    private Texture photo1Texture;


    /**
     * Only stores the game and creates the controller; no actors exist yet, and libGDX's
     * Game.setScreen calls show() and then resize(), which builds them before the first render().
     */
    public UserDetailsScreen(RuletGajaMain game) {
        this.game = game;
        this.gajaLimitPopupType = null;
        userController = new UserController(game);
    }

    @Override
    public void show() {
        Gdx.app.log(TAG, "Show UserDetailsScreen screen ");

        game.setLandscapeRequestedOrientation();
        WebSocketController.getInstance().close();

        final UserDetailsScreen userDetailsScreen = this;
        visible = true;

        // The fetch runs off the render loop, and its result is handed over only through
        // game.setUserDetailsDTO, which render() polls. If the game already holds details from an
        // earlier fetch, render() fills the labels from those at once. In that case the fresh
        // result only shows after the next resize() clears dataSet.
        new Thread(new Runnable() {
            @Override
            public void run() {
               userDetailsScreen.game.setUserDetailsDTO(userController.getUserDetails());
            }
        }).start();
    }

    @Override
    public void render(float delta) {
        // Frame time is capped at 0.06 s, so a stall neither jumps actions forward nor
        // fast-forwards the back-key guard. For example, a 0.5 s hitch counts as 0.06, so delay
        // needs at least six frames (6 × 0.06 = 0.36) to pass 0.35.
        float deltaTime = Math.min(0.06f, delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        delay += deltaTime;

        stage.act(deltaTime);
        stage.draw();

        // Keys are polled rather than handled as events, relying on setCatchBackKey in resize().
        // The switch to GameConfigScreen runs only after the 0.5 s fade has finished.
        if ((delay > MENU_CLICK_DELAY) && (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE)) ) {
            stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    game.setScreen(new GameConfigScreen(game));
                }
            })));
        }

        // The details arrive from the background thread started in show(). This polls each frame
        // until they are non-null and fills the labels once per stage, guarded by dataSet, which
        // resize() clears when it builds them.
        if (game.getUserDetailsDTO() != null && !dataSet) {
            // resize() ran before the details arrived, so the stage is built again with the part
            // for a verified or an unverified account.
            if (accountOKLabel.getStage() == null && accountNOKLabel.getStage() == null) {
                resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            }
            userIdLabel.setText(MultilanguageSupport.getInstance().getValue("user.details.id")  + ": " + game.getUserDetailsDTO().getId());
            // The username comes from a separate user data object; when that is absent, the label
            // keeps its bare caption.
            if (game.getUserData() != null) {
                usernameLabel.setText(MultilanguageSupport.getInstance().getValue("usernameLbl")  + ": " + game.getUserData().getUsername());
            }
            firstNameLabel.setText(MultilanguageSupport.getInstance().getValue("register.name")  + ": " + game.getUserDetailsDTO().getFirstname());
            lastNameLabel.setText(MultilanguageSupport.getInstance().getValue("register.lastName")  + ": " + game.getUserDetailsDTO().getLastname());
            cityLabel.setText(MultilanguageSupport.getInstance().getValue("register.city")  + ": " + game.getUserDetailsDTO().getCity());
            addressLabel.setText(MultilanguageSupport.getInstance().getValue("register.address")  + ": " + game.getUserDetailsDTO().getAddress());
            phoneLabel.setText(MultilanguageSupport.getInstance().getValue("register.phone")  + ": " + game.getUserDetailsDTO().getPhoneNumber());
            emailLabel.setText(MultilanguageSupport.getInstance().getValue("register.email")  + ": " + game.getUserDetailsDTO().getEmail());
            firebaseidLabel.setText("Firebase Id: " + PreferencesUtil.getFirebaseId());

            dataSet = true;
        }

        // Called with false so that, once the posted runnable has run, photoProcessingInProgress
        // drops to false and the decode is not repeated on later frames.
        setImage(false);
    }

    @Override
    public void resize(int width, int height) {



        // The whole stage and all actors are rebuilt on every resize, and the previous stage is
        // disposed. Any throwable is only printed, and the stage keeps whatever actors were added
        // before it.
        try {
            RouletteController.getInstance().clearBetTimer();

            // The camera and FillViewport use the window size as world size, so one world unit is
            // one pixel and every position below is a fraction of the window. At 1920×1080 the
            // first frame lands at (38, 54) with size 922×702, from Math.round of 1920×0.02,
            // 1080×0.05, 1920×0.48 and 1080×0.65.
            cam = new OrthographicCamera(width, height);
            viewport = new FillViewport(width, height, cam);
            // The old stage is disposed together with its batch; its actors are not moved over but
            // rebuilt below.
            if (stage != null) {
                stage.dispose();
            }
            stage = new Stage(viewport);
            // The labels below start as bare captions, so render fills them in again.
            dataSet = false;

            // Lets render() poll Keys.BACK on Android instead of the system handling the key
            // itself.
            Gdx.input.setCatchBackKey(true);

            // The popup and the register window are created anew on each resize, and they are
            // added to the stage only for an unverified account.
            this.popup = new GajaRoulettePhotoIdWindow(width, height, game);
            this.gajaRegisterWindow = new GajaRegisterWindow(width, height, "", null);
            TextButton.TextButtonStyle textButtonStyleMoneyLabel = new TextButton.TextButtonStyle();
            textButtonStyleMoneyLabel.up = new TextureRegionDrawable(Asset.getTextureByName("systemTime"));
            textButtonStyleMoneyLabel.font = Asset.getFont18();
            // The RGB 243/205/108 colour, scaled into the 0..1 range, is rebuilt as a new Color in
            // each style that uses it below.
            textButtonStyleMoneyLabel.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);
            textButtonStyleMoneyLabel.disabledFontColor = Color.GRAY;
            textButtonStyleMoneyLabel.downFontColor = Color.GRAY;

            TextButton.TextButtonStyle textButtonStyleGold = new TextButton.TextButtonStyle();
            textButtonStyleGold.up = new TextureRegionDrawable(Asset.getTextureByName("zlato"));
            textButtonStyleGold.down = new TextureRegionDrawable(Asset.getTextureByName("zlato"));
            textButtonStyleGold.font = Asset.getFont18();
            textButtonStyleGold.fontColor = Color.BLACK;

            Label.LabelStyle labelStyleGold = new Label.LabelStyle();
            labelStyleGold.font = Asset.getFont18();
            labelStyleGold.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);


            Label.LabelStyle labelStyleRed = new Label.LabelStyle();
            labelStyleRed.font = Asset.getFont18();
            labelStyleRed.fontColor = Color.RED;

            Label.LabelStyle labelStyleGoldSmall = new Label.LabelStyle();
            labelStyleGoldSmall.font = Asset.getButtonsFont();
            labelStyleGoldSmall.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);

            Label.LabelStyle errorLabelStyle = new Label.LabelStyle();
            errorLabelStyle.font = Asset.getFont18();
            errorLabelStyle.fontColor = Color.RED;

            Label.LabelStyle accountOkLabelStyle = new Label.LabelStyle();
            accountOkLabelStyle.font = Asset.getFont18();
            accountOkLabelStyle.fontColor = Color.GREEN;

            firstFrame = new Image(Asset.getByName("polje"));
            firstFrame.setPosition(Math.round(width * 0.02), Math.round(height * 0.05));
            firstFrame.setWidth(Math.round(width * 0.48));
            firstFrame.setHeight(Math.round(height * 0.65));

            secondFrame = new Image(Asset.getByName("polje"));
            secondFrame.setPosition(Math.round(width * 0.52), Math.round(height * 0.05));
            secondFrame.setWidth(Math.round(width * 0.46));
            secondFrame.setHeight(Math.round(height * 0.65));

            error = new Label("", errorLabelStyle);
            error.setPosition(width * 0.22f, height * 0.15f);

            // Each detail label starts as its bare translated caption, and the labels step down by
            // 0.05 of the height from 0.65 to 0.30. render() later replaces each text with
            // caption, colon and value.
            userIdLabel = new Label(MultilanguageSupport.getInstance().getValue("user.details.id") , labelStyleGold);
            userIdLabel.setPosition(width * 0.05f, height * 0.65f);

            usernameLabel = new Label(MultilanguageSupport.getInstance().getValue("usernameLbl") , labelStyleGold);
            usernameLabel.setPosition(width * 0.05f, height * 0.6f);

            firstNameLabel = new Label(MultilanguageSupport.getInstance().getValue("register.name"), labelStyleGold);
            firstNameLabel.setPosition(width * 0.05f, height * 0.55f);

            lastNameLabel = new Label(MultilanguageSupport.getInstance().getValue("register.lastName"), labelStyleGold);
            lastNameLabel.setPosition(width * 0.05f, height * 0.5f);

            cityLabel = new Label(MultilanguageSupport.getInstance().getValue("register.city"), labelStyleGold);
            cityLabel.setPosition(width * 0.05f, height * 0.45f);

            addressLabel = new Label(MultilanguageSupport.getInstance().getValue("register.address"), labelStyleGold);
            addressLabel.setPosition(width * 0.05f, height * 0.40f);

            phoneLabel = new Label(MultilanguageSupport.getInstance().getValue("register.phone") , labelStyleGold);
            phoneLabel.setPosition(width * 0.05f, height * 0.35f);

            emailLabel = new Label(MultilanguageSupport.getInstance().getValue("register.email") , labelStyleGold);
            emailLabel.setPosition(width * 0.05f, height * 0.30f);

            // Only one account note is added to the stage, chosen by getAdminActive() below. Both
            // are built every time because the choice can change once the details arrive.
            accountOKLabel = new Label("Your account has been activated and approved\nfor transactions.\nNo additional actions from your side is needed.", labelStyleGold);
            accountOKLabel.setPosition(width * 0.55f, height * 0.55f);

            accountNOKLabel = new Label(" For security reasons, we need to verify your account\n" +
                                        "by completing a documents verification check in order\n" +
                                        "to authenticate your Roulette Gaja account and\n" +
                                        "approve your future withdrawal requests faster.\n " +
                                        "Please send the following documents:\n" +
                                        "- Front and back photos of Driver’s License\n" +
                                        "or National ID card. OR\n" +
                                        "- Photo of Passport page with personal data.\n" +
                                        " Please, ensure that all details, including your name,\n" +
                                        "photograph and signature are visible on the document."
                                        , labelStyleGold);
            accountNOKLabel.setPosition(width * 0.53f, height * 0.26f);

            accountNOKWarning = new Label("ATTENTION: Your account is not verified.\n" , labelStyleRed);
            accountNOKWarning.setPosition(width * 0.53f, height * 0.61f);

            firebaseidLabel = new Label("FIrebase ID: " , labelStyleGold);
            firebaseidLabel.setPosition(width * 0.22f, height * 0.2f);

            // Tab row at 0.74 of the height. The details tab has no listener, while the other tabs
            // carry option numbers 2 to 4, which UserPreferencesListener maps to screens.
            userDetails = new TextButton(MultilanguageSupport.getInstance().getValue("preferences.option.details"), textButtonStyleGold);
            userDetails.setPosition(0,  height * 0.74f);
            userDetails.setWidth(width * 0.25f);
            userDetails.setHeight(height * 0.1f);

            transactionHistory = new TextButton(MultilanguageSupport.getInstance().getValue("preferences.option.transactions") , textButtonStyleMoneyLabel);
            transactionHistory.setPosition(width * 0.25f,  height * 0.74f);
            transactionHistory.setWidth(width * 0.26f);
            transactionHistory.setHeight(height * 0.1f);
            transactionHistory.addListener(new UserPreferencesListener(2));

            passwordChange = new TextButton(MultilanguageSupport.getInstance().getValue("preferences.option.password") , textButtonStyleMoneyLabel);
            passwordChange.setPosition(width * 0.5f,  height * 0.74f);
            passwordChange.setWidth(width * 0.25f);
            passwordChange.setHeight(height * 0.1f);
            passwordChange.addListener(new UserPreferencesListener(3));

            bonusTransactionHistory = new TextButton(MultilanguageSupport.getInstance().getValue("preferences.option.bonustransactions") , textButtonStyleMoneyLabel);
            bonusTransactionHistory.setPosition(width * 0.75f,  height * 0.74f);
            bonusTransactionHistory.setWidth(width * 0.25f);
            bonusTransactionHistory.setHeight(height * 0.1f);
            bonusTransactionHistory.addListener(new UserPreferencesListener(4));

            gaja = new TextButton(MultilanguageSupport.getInstance().getValue("title") , textButtonStyleMoneyLabel);
            gaja.setPosition(0,  height * 0.85f);
            gaja.setWidth(width);
            gaja.setHeight(height * 0.1f);

            TextButton.TextButtonStyle textButtonStylePhoto = new TextButton.TextButtonStyle();
            textButtonStylePhoto.up = new TextureRegionDrawable(Asset.getTextureByName("photoid"));
            textButtonStylePhoto.down = new TextureRegionDrawable(Asset.getTextureByName("photoid"));
            textButtonStylePhoto.font = Asset.getButtonsFont();
            textButtonStylePhoto.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);

            // Each photo button needs its own style object because setImageBackground replaces the
            // up drawable on the style the button returns from getStyle(). With one shared style,
            // both buttons would show the same photo.
            TextButton.TextButtonStyle textButtonStylePhoto1 = new TextButton.TextButtonStyle();
            textButtonStylePhoto1.up = new TextureRegionDrawable(Asset.getTextureByName("photoid"));
            textButtonStylePhoto1.down = new TextureRegionDrawable(Asset.getTextureByName("photoid"));
            textButtonStylePhoto1.font = Asset.getButtonsFont();
            textButtonStylePhoto1.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);

            photoButton = new TextButton("SELECT\nPHOTO", textButtonStylePhoto);
            photoButton.setPosition(width * 0.53f, height * 0.07f);
            photoButton.setWidth(width * 0.09f);
            // Height is also taken from width, so the button is square: 0.09 × 1920 = 172.8 on
            // both sides.
            photoButton.setHeight(width * 0.09f);
            photoButton.addListener(new SelectPhotoListener(0));

            photo1Button = new TextButton("SELECT\nPHOTO", textButtonStylePhoto1);
            photo1Button.setPosition(width * 0.63f, height * 0.07f);
            photo1Button.setWidth(width * 0.09f);
            photo1Button.setHeight(width * 0.09f);
            photo1Button.addListener(new SelectPhotoListener(1));

            TextButton.TextButtonStyle textButtonStyleLog = new TextButton.TextButtonStyle();
            textButtonStyleLog.up = new TextureRegionDrawable(Asset.getTextureByName("PRIJAVITE-SE"));
            textButtonStyleLog.down = new TextureRegionDrawable(Asset.getTextureByName("P_PRIJAVITE_SE"));
            textButtonStyleLog.font = Asset.getButtonsFont();
            textButtonStyleLog.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);

            submitButton = new TextButton("SUBMIT PHOTOS", textButtonStyleLog);
            submitButton.setPosition(width * 0.82f, height * 0.07f);
            submitButton.setWidth(width * 0.15f);
            submitButton.setHeight(height * 0.07f);
            submitButton.addListener(new SubmitPhotosListener());

            PasswordField.TextFieldStyle textFieldStyle = new PasswordField.TextFieldStyle();
            textFieldStyle.background = new TextureRegionDrawable(Asset.getTextureByName("nalog"));
            textFieldStyle.font = Asset.getFont18();
            textFieldStyle.fontColor = new Color(243f / 255f, 205f / 255f, 108f / 255f, 1);
            textFieldStyle.cursor = new TextureRegionDrawable(Asset.getTextureByName("cursor"));

            // Actors are drawn in the order they are added, so the frames go first and sit behind
            // the labels.
            stage.addActor(firstFrame);
            stage.addActor(secondFrame);
            stage.addActor(usernameLabel);
            stage.addActor(userIdLabel);
            stage.addActor(firstNameLabel);
            stage.addActor(error);
            stage.addActor(passwordChange);
            stage.addActor(transactionHistory);
            stage.addActor(userDetails);
            stage.addActor(bonusTransactionHistory);
            stage.addActor(lastNameLabel);
            stage.addActor(cityLabel);
            stage.addActor(addressLabel);
            stage.addActor(phoneLabel);
            stage.addActor(emailLabel);
            stage.addActor(firebaseidLabel);

            // With no details yet, neither account note is added. render() notices that both notes
            // lack a stage and calls resize() again once the details arrive.
            if (game.getUserDetailsDTO() == null) {
                Gdx.app.log(TAG, "UserDetailsScreen - details not loaded yet");
            } else if (game.getUserDetailsDTO().getAdminActive()) {
                stage.addActor(accountOKLabel);
            } else {
                stage.addActor(accountNOKLabel);
                stage.addActor(submitButton);
                stage.addActor(accountNOKWarning);
                stage.addActor(photoButton);
                stage.addActor(photo1Button);
                stage.addActor(popup);
                stage.addActor(gajaRegisterWindow);
            }

            // Both windows are hidden whether or not they were added, so every rebuild starts with
            // them closed.
            popup.setVisible(false);
            gajaRegisterWindow.setVisible(false);


            // The title bar is added after the account-specific actors, so it is drawn on top of
            // them.
            stage.addActor(gaja);

            if (gajaLimitPopupType != null) {
                gajaPopupWindow =  new GajaLimitPopupWindow(gajaLimitPopupType, width, height);
                gajaPopupWindow.toFront();
                stage.addActor(gajaPopupWindow);
            }

            // Re-applies any pending photos to the freshly built photo buttons. Passing true
            // leaves photoProcessingInProgress set when the posted runnable runs, so the next
            // render() applies the photos once more and then clears the flag.
            setImage(true);


            // Input is routed to the new stage, since the disposed one must no longer receive
            // events.
            Gdx.input.setInputProcessor(stage);
            Gdx.app.log(TAG, "UserDetailsScreen - resize");

            // Alpha drops almost to zero at once and then rises over 0.5 s, so every rebuild fades
            // in.
            stage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0.0001f), Actions.fadeIn(0.5f)));
        }catch (Throwable e) {e.printStackTrace();}
    }

    @Override
    public void pause() {
        Gdx.app.log(TAG, "Pause UserDetailsScreen screen ");

        // On Android the stage is released on pause; it stays null until resize() builds a new
        // one.
        if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
            stage.dispose();
            stage = null;
        }

        visible = false;
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        Gdx.app.log(TAG, "Hide UserDetailsScreen screen ");
        stage.dispose();
        if (photoTexture != null) photoTexture.dispose();
        if (photo1Texture != null) photo1Texture.dispose();
    }

    /**
     * Only logs; the stage and the photo textures are released in hide().
     */
    @Override
    public void dispose() {
        Gdx.app.log(TAG, "Dispose UserDetailsScreen screen ");
    }

    /**
     * Shared by both photo slots. When the button is released, photoID (0 or 1) is copied into the
     * static photoId and the photo popup is shown.
     */
    private class SelectPhotoListener extends InputListener {
        private int photoID;

        public SelectPhotoListener(int photoID) {
            this.photoID = photoID;
        }

        @Override
        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            photoId = photoID;
            popup.setVisible(true);
        }
        /**
         * Returning true claims the touch, which scene2d needs before it delivers touchUp to this
         * listener; the click sound plays on press.
         */
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }

    /**
     * Maps an option number to a target screen on release: 2 opens transactions, 3 the password
     * reset and 4 bonus transactions. Any other number does nothing.
     */
    private class UserPreferencesListener extends InputListener {
        private final int option;
        private UserPreferencesListener(int option) {
            this.option = option;
        }

        @Override
        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);

            switch (option) {
                case 2:
                    game.setScreen(new UserTransactionsScreen(game));
                    break;
                case 3:
                    game.setScreen(new ResetPasswordScreen(game));
                    break;
                case 4:
                    game.setScreen(new UserBonusTransactionsScreen(game));
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Asset.playClickSound();
            return true;
        }
    }

    /**
     * Does nothing unless photoProcessingInProgress is set, and decodes each non-empty byte array
     * from the game into its slot, 0 or 1. The posted runnable writes invalidate back into the
     * flag. A call from render() with false therefore ends processing after one pass, while a call
     * from resize() with true keeps it running for one more frame.
     */
    public void setImage(boolean invalidate) {
        if (photoProcessingInProgress) {

            byte[] image = game.getImageBytes();
            byte[] image1 = game.getImageBytes1();
            Gdx.app.log(TAG, "image =  " + (image != null && image.length != 0));
            Gdx.app.log(TAG, "image1 =  " + (image1 != null && image1.length != 0));

            if (image != null && image.length != 0) {
                setImageBackground(image, invalidate, 0);
            }
            if (image1 != null && image1.length != 0) {
                setImageBackground(image1, invalidate, 1);
            }
        }
    }

    // Copies the decoded image into a power-of-two pixmap and shows it on the matching photo button
    private void setImageBackground(final byte[] image, final boolean invalidateFlag, final int imageId) {
        int len = image.length;
        if (len != 0) {

            // Decodes the encoded image bytes, from offset 0 over the full length, into a pixmap.
            // Bytes that cannot be decoded throw here, on the calling thread.
            Pixmap pixmap = new Pixmap(image, 0, image.length);

            final int originalWidth = pixmap.getWidth();
            final int originalHeight = pixmap.getHeight();
            // Texture sizes are rounded up to powers of two, and the photo is drawn into the
            // top-left corner. A 600×400 photo becomes a 1024×512 pixmap, and the TextureRegion
            // below crops it back to 600×400 so the padding never shows.
            final int potW = MathUtils.nextPowerOfTwo(pixmap.getWidth());
            final int potH = MathUtils.nextPowerOfTwo(pixmap.getHeight());
            final Pixmap potPixmap = new Pixmap(potW, potH, pixmap.getFormat());
            potPixmap.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
            // The decoded source is released at once; only potPixmap is kept until the posted
            // runnable has uploaded it.
            pixmap.dispose();

            // Texture creation and style changes are deferred with postRunnable, which runs them
            // on the render thread before the next frame.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    photoProcessingInProgress = invalidateFlag;

                    Gdx.app.log(TAG, "Set photo: " + photoId);
                    // The texture a photo button showed before is released when it is replaced.
                    if (imageId == 0) {
                        if (photoTexture != null) photoTexture.dispose();
                        photoTexture = new Texture(potPixmap);
                        UserDetailsScreen.this.photoButton.getStyle().up = new TextureRegionDrawable(new TextureRegion(
                                photoTexture, 0, 0, originalWidth, originalHeight));
                    } else {
                        if (photo1Texture != null) photo1Texture.dispose();
                        photo1Texture = new Texture(potPixmap);
                        UserDetailsScreen.this.photo1Button.getStyle().up = new TextureRegionDrawable(new TextureRegion(
                                photo1Texture, 0, 0, originalWidth, originalHeight));
                    }
                    // The pixels are now in the texture, so the pixmap that held them is released.
                    potPixmap.dispose();
                }
            });
        }
    }

    /**
     * Brings the register window to the front with a result message; when neither slot has an
     * image, it only asks for an upload.
     */
    private class SubmitPhotosListener extends InputListener {
        @Override
        public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);

            popup.setVisible(false);
            gajaRegisterWindow.toFront();
            gajaRegisterWindow.setVisible(true);

            if (game.getImage() != null || game.getImage1() != null) {
                // updateUserDetails() runs synchronously inside the touch handler, so the frame
                // waits for it, and its boolean picks the success or the failure message.
                if (userController.updateUserDetails()) {
                    gajaRegisterWindow.setMessage("Your data is updated and\nyour status will be updated shortly.");
                } else {
                    gajaRegisterWindow.setMessage("Error while updating your profile.\nPlease try again later.");
                }
            } else {
                gajaRegisterWindow.setMessage("Please upload image first.");
            }
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            super.touchDown(event, x, y, pointer, button);
            Asset.playClickSound();
            return true;
        }
    }

}
