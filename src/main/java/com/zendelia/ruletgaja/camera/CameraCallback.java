/*
 * Lists the native operations the core game reaches through RuletGajaMain: the camera and media
 * player, screen orientation, payments, customer support, notifications, network checks, image
 * picking, native login and registration, and event reporting. RuletGajaMain holds a single
 * implementation, set through setCameraCallback, and forwards each call to it.
 */
package com.zendelia.ruletgaja.camera;

import com.zendelia.ruletgaja.json.PreparedPayment;
import com.zendelia.ruletgaja.util.CustomerSupport;

import java.util.Map;

/**
 * To trigger one of Android-specific operations (available from main Core module)
 */
public interface CameraCallback {

    /**
     * RuletGajaMain calls this only after clearing realAppExit, so the implementation can leave
     * the game without the pause counting as a real exit.
     */
    void startCameraView();

    boolean isWiFiConnected();

    void initMediaPlayer();

    void stopMediaPlayer();

    void setLandscapeRequestedOrientation();

    void setPortraitRequestedOrientation();

    boolean isPlayerVisible();

    void mutePlayer();

    void unmutePlayer();

    void openPayments(PreparedPayment pp);

    void customerSupportAction(CustomerSupport customerSupport, String url);

    void setReceiveNotifications(boolean v);

    boolean netAvailable();

    void openGallery();

    void openCamera();

    String getImage();

    String getImage1();

    void clearImage();

    void openLogin();

    void openRegister();

    byte[] getImageBytes();

    byte[] getImageBytes1();

    void sendBasicEvent(String event);

    void sendMenuEvent(String event, String menu);

    void sendParametrizedEvent(String event,Map<String,String> params);
}
