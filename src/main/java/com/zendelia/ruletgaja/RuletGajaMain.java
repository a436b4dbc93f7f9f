/*
 * Acts as the libGDX entry point and as the bridge between game screens and native features. On
 * create it prepares assets and two JSON parsers that ignore unknown fields, picks ROOT_URL from
 * static flags, fetches the country list, and chooses the first screen from openView. Native work
 * such as login, media, payments, images and events goes through cameraCallback. Many wrappers
 * call it without a null check, and outside TEST mode create itself enables notifications through
 * it, so the callback must be set before create runs.
 */
package com.zendelia.ruletgaja;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zendelia.ruletgaja.asset.Asset;
import com.zendelia.ruletgaja.camera.CameraCallback;
import com.zendelia.ruletgaja.controller.RouletteController;
import com.zendelia.ruletgaja.controller.UserController;
import com.zendelia.ruletgaja.json.PreparedPayment;
import com.zendelia.ruletgaja.json.UserData;
import com.zendelia.ruletgaja.json.UserDetailsDTO;
import com.zendelia.ruletgaja.json.payments.PaymentInfoDTO;
import com.zendelia.ruletgaja.util.CustomerSupport;
import com.zendelia.ruletgaja.util.GameContainer;
import com.zendelia.ruletgaja.util.PreferencesUtil;
import com.zendelia.ruletgaja.view.AboutUsScreen;
import com.zendelia.ruletgaja.view.ForgotPasswordScreen;
import com.zendelia.ruletgaja.view.GameConfigScreen;
import com.zendelia.ruletgaja.view.RouletteScreen;
import com.zendelia.ruletgaja.view.TermsAndConditionsScreen;
import com.zendelia.ruletgaja.view.WhatsNewScreen;

import java.util.Map;

/**
 * Game main entry point
 */
public class RuletGajaMain extends Game {

    /**
     * Set to true by pause only when realAppExit is true, and cleared by resume and resize.
     */
    public static boolean appPaused;
    public static final String VERSION = "v1.3";

    /**
     * Replaced in create, so any change must happen before create runs.
     */
    public static String ROOT_URL = "https://main-server.example";

    /**
     * When true, selects the test server and skips enabling notifications.
     */
    public static boolean TEST = false;

    public static boolean useNTserver = false;

    /**
     * When true, the gameconfig path neither stores the user data nor sends the Firebase token.
     */
    public static boolean DEMO = false;

    /**
     * Set to false when the app is left on purpose (e.g. to open the camera view),
     * so that pause does not mark the game as paused.
     */
    public static boolean realAppExit = true;

    /**
     * Holds the one native implementation through which all device-specific calls pass.
     */
    private CameraCallback cameraCallback;
    private UserData userData;


    /**
     * The screen key read by setScreen; null means the default activation, What's new and login
     * flow.
     */
    public String openView = null;

    /**
     * Set to true when WhatsNewScreen is shown as the first screen.
     */
    private boolean whatsNewCreated = false;

    private UserDetailsDTO userDetailsDTO;

    /**
     * When set before create, setScreen sends it to activateAccount before picking a screen.
     */
    private String registerUrl;

    private PaymentInfoDTO paymentInfoDTO;

    public ObjectMapper objectMapper;
    private Json json;

    @Override
    public void create() {
        // At error level, the info messages from Gdx.app.log, such as "SET SCREEN" and "Game
        // paused.", are not printed.
        Gdx.app.setLogLevel(Application.LOG_ERROR);

        Asset.clear();
        Asset.init();

        json = new Json();
        json.setIgnoreUnknownFields(true);

        objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        RouletteController rc = RouletteController.getInstance();
        rc.loadIndexGroupMap();

        if (useNTserver) {
            // TEST is checked after this, so with both flags true the test server wins.
            ROOT_URL = "https://alt-server.example";
        }
        if (TEST) {
            ROOT_URL = "https://test-server.example";
        }

        PreferencesUtil.setLanguage("EN");

        UserController userController = new UserController(this);
        // The country list is loaded before any screen is shown, so every screen can read it from
        // GameContainer.
        GameContainer.getInstance().setCountries(userController.getCountries());

        // Both branches show the first screen the same way, and only the non-test branch turns
        // notifications on.
        if (TEST) {
            PreferencesUtil.setLanguage("EN");
            setScreen();
        } else {
            PreferencesUtil.setLanguage("EN");
            setScreen();
            setReceiveNotifications(true);
        }
    }

    /**
     * Picks the first screen from openView. Null first sends the activation code of a register URL,
     * shows What's new once per VERSION, and otherwise hands off to the native login through
     * cameraCallback. Matching ignores case, and an unknown value leaves the screen unchanged.
     */
    private void setScreen() {
        Gdx.app.log("RuletGaja", "SET SCREEN " + openView);
        if (openView == null) {
            if (registerUrl != null) {
                new UserController(this).activateAccount(registerUrl);
            }
            // For example, if the stored value is "v1.2" and VERSION is "v1.3", it stores "v1.3",
            // shows WhatsNewScreen and returns, and the next start goes to openLogin.
            if (!VERSION.equals(PreferencesUtil.getVersionReadmeDisplayed())) {
                // The version is stored before the screen is shown, so leaving What's new early
                // does not make it appear again.
                PreferencesUtil.setVersionReadmeDisplayed(VERSION);
                whatsNewCreated = true;
                setScreen(new WhatsNewScreen(this));
                return;
            }
            openLogin();
            return;
        }

        //ovdje se namještaju scena
        if (openView.equalsIgnoreCase("gameconfig")) {
            // Copies the signed-in user from GameContainer into this game so that getUserData and
            // getToken can use it.
            setUserData(GameContainer.getInstance().getUserData());
            if(!DEMO) {
                PreferencesUtil.setUserData(getUserData());

                UserController userController = new UserController(this);
                // Sends the Firebase token kept in preferences to the server now that a user is
                // signed in.
                userController.updateToken(PreferencesUtil.getFirebaseId());
            }
            setScreen(new GameConfigScreen(this));
        }

        // These checks are separate ifs, but because the keys differ, at most one of them sets a
        // screen.
        if (openView.equalsIgnoreCase("terms")) {
            setScreen(new TermsAndConditionsScreen(this));
        }

        if (openView.equalsIgnoreCase("about")) {
            setScreen(new AboutUsScreen(this));
        }

        if (openView.equalsIgnoreCase("forgotpass")) {
            setScreen(new ForgotPasswordScreen(this));
        }
    }

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public String getToken(){
        // Returns null until user data has been set.
        return userData != null ? userData.getToken() : null;
    }

    public void setCameraCallback(CameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    public void startCameraView() {
        // Cleared before the native view opens, so the pause it causes does not set appPaused.
        realAppExit = false;
        if (cameraCallback != null) {
            cameraCallback.startCameraView();
        }
    }

    public boolean isWiFiConnected() {
        // Reports no Wi-Fi when no callback has been set.
        if (cameraCallback != null) {
            return cameraCallback.isWiFiConnected();
        }
        return false;
    }

    public void initMediaPlayer() {
        if (cameraCallback != null) {
            cameraCallback.initMediaPlayer();
        }
    }

    public void stopMediaPlayer() {
        if (cameraCallback != null) {
            cameraCallback.stopMediaPlayer();
        }
    }

    public void setLandscapeRequestedOrientation() {
        cameraCallback.setLandscapeRequestedOrientation();
    }

    public void setPortraitRequestedOrientation() {
        cameraCallback.setPortraitRequestedOrientation();
    }

    public void mutePlayer() {
        cameraCallback.mutePlayer();
    }

    public void unmutePlayer() {
        cameraCallback.unmutePlayer();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Any resize also marks the game as active again.
        appPaused = false;
    }

    @Override
    public void resume() {
        super.resume();

        Gdx.app.log("RuletGaja", "Game resumed.");
        appPaused = false;
    }

    @Override
    public void pause() {
        super.pause();

        //Player uključen, pauziram ga
        stopMediaPlayer();

        // Marks the roulette screen as hidden whenever the app is paused.
        RouletteScreen.visible = false;

        if(realAppExit) {
            Gdx.app.log("RuletGaja", "Game paused.");
            appPaused = true;
        }
    }

    public Json getJson() {
        return json;
    }

    public boolean isPlayerVisible() {
        return cameraCallback.isPlayerVisible();
    }

    public void openPaymentsScreen(PreparedPayment pp) {
        cameraCallback.openPayments(pp);
    }

    public boolean usingSamsungKeyboard() {
        return true;
    }

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public UserDetailsDTO getUserDetailsDTO() {
        return userDetailsDTO;
    }

    public void setUserDetailsDTO(UserDetailsDTO userDetailsDTO) {
        this.userDetailsDTO = userDetailsDTO;
    }

    public void customerSupportAction(CustomerSupport customerSupport, String url) {
        cameraCallback.customerSupportAction(customerSupport, url);
    }

    /**
     * Passes the flag to the native side, which needs cameraCallback to be set.
     */
    public void setReceiveNotifications(boolean v) {
        cameraCallback.setReceiveNotifications(v);
    }

    /**
     * Delegates to the callback's netAvailable check, so a null callback is not handled here.
     */
    public boolean isInternetAvailable() {
        return cameraCallback.netAvailable();
    }

    public void openGallery() {
        cameraCallback.openGallery();
    }

    public void openCamera(){
        cameraCallback.openCamera();
    }

    public String getImage() {
        return cameraCallback.getImage();
    }

    public String getImage1() {
        return cameraCallback.getImage1();
    }

    public void clearImage() {
        cameraCallback.clearImage();
    }

    public void openLogin() {
        // Login runs natively through the callback, and setScreen uses it as the default first
        // screen.
        cameraCallback.openLogin();
    }

    public void openRegister() {
        cameraCallback.openRegister();
    }

    public byte[] getImageBytes() {
        return cameraCallback.getImageBytes();
    }

    public byte[] getImageBytes1() {
        return cameraCallback.getImageBytes1();
    }

    public PaymentInfoDTO getPaymentInfoDTO() {
        return paymentInfoDTO;
    }

    public void setPaymentInfoDTO(PaymentInfoDTO paymentInfoDTO) {
        this.paymentInfoDTO = paymentInfoDTO;
    }

    public void sendBasicEvent(String event){
        // Passes each event to the native side unchanged.
        cameraCallback.sendBasicEvent(event);
    }

    public void sendMenuEvent(String event, String menu){
        cameraCallback.sendMenuEvent(event, menu);
    }

    public void sendParametrizedEvent(String event, Map<String,String> params){
        cameraCallback.sendParametrizedEvent(event, params);
    }
}
