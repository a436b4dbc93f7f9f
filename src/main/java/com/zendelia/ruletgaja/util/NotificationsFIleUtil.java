/*
 * Stores push messages as a JSON array in notifications.json in local storage. saveData reads the
 * whole list, appends one entry and rewrites the file.
 */
package com.zendelia.ruletgaja.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.zendelia.ruletgaja.model.notifications.RGNotification;

/**
 * Keeps the received push messages in a JSON file in the app's local storage.
 */
public class NotificationsFIleUtil {

    private static final String FILE_NAME = "notifications.json";

    public static void saveData(RGNotification notification) {
        Array<RGNotification> notifications = loadData();
        notifications.add(notification);
        // The false argument overwrites rather than appends, so the file always holds the complete
        // list as a single JSON array.
        getFile().writeString(new Json().toJson(notifications), false, "UTF-8");
    }

    @SuppressWarnings("unchecked")
    private static Array<RGNotification> loadData() {
        FileHandle file = getFile();
        // No file yet means nothing has been saved, so the first save starts from an empty array.
        if (!file.exists()) {
            return new Array<>();
        }
        // Passing the element class makes libGDX Json rebuild each entry as an RGNotification.
        return new Json().fromJson(Array.class, RGNotification.class, file.readString("UTF-8"));
    }

    private static FileHandle getFile() {
        return Gdx.files.local(FILE_NAME);
    }
}
