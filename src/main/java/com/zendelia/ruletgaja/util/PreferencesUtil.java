/*
 * Static wrapper around the libGDX preferences store "rulet_gaja", holding saved login details,
 * the cylinder and limit values, sound, vibration and camera flags, language and device
 * identifiers. Each setter flushes at once so the value persists. The store is opened when the
 * class is first used. Only getRememberMe and getPushNotifications check whether it was loaded;
 * every other method needs it present.
 */
package com.zendelia.ruletgaja.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;
import com.zendelia.ruletgaja.RuletGajaMain;
import com.zendelia.ruletgaja.json.UserData;

import org.apache.commons.lang3.StringUtils;

public class PreferencesUtil {
	private static Preferences prefs = null;
	private static final String USER = "user";
	private static final String PASS = "pass";
	
	private static final String CYLINDER = "cylinder";
	private static final String LIMIT = "limit";
	private static final String VIBRATE = "vibrate";
	private static final String SOUND = "sound";
	private static final String CAM = "cam";
	private static final String LANGUAGE = "lang";
	private static final String SETUP = "setup";
	private static final String REMEMBER = "remember";
	private static final String PUSH_NOTIFICATIONS = "pushNotifications";
    private static final String FIREBASE_ID = "firebaeId";
    private static final String UUID = "uuid";


	private static final String VERSION_README_DISPLAYED = "versionReadme";


	static {
		// Runs on first use of the class, so Gdx.app must already exist by then; any throwable
		// leaves prefs null.
		try {
			prefs = Gdx.app.getPreferences("rulet_gaja");
		} catch (Throwable ex) {

		}
	}

	public static void setCamera(boolean on) {
		prefs.putBoolean(CAM, on);
		prefs.flush();
	}

	public static boolean startCamera() {
		return prefs.getBoolean(CAM, true);
	}

	public static void setSound(boolean on) {
		prefs.putBoolean(SOUND, on);
		prefs.flush();
	}

	public static boolean getSound() {
		return prefs.getBoolean(SOUND, true);
	}

	/**
	 * Saves nothing unless remember-me is on. The password is stored Base64-encoded, and
	 * getPassword decodes it.
	 */
	public static void setUserData(UserData user) {
		if (getRememberMe()) {
			prefs.putString(USER, user.getUsername());
			prefs.putString(PASS, Base64Coder.encodeString(user.getPassword()));
			prefs.flush();
		}
	}

	public static String getUsername() {
		return prefs.getString(USER) != null ? prefs.getString(USER) : "";
	}

	public static String getPassword() {
		return prefs.getString(PASS) != null ? Base64Coder.decodeString(prefs.getString(PASS)) : "";
	}

	public static void setCylinder(Integer cylinder) {
		prefs.putInteger(CYLINDER, cylinder);
		prefs.flush();
	}

	public static void setLimit(String limit) {
		prefs.putString(LIMIT, limit);
		prefs.flush();
	}

	/**
	 * getInteger without a default gives 0 when the key was never set.
	 */
	public static Integer getCylinder() {
		return prefs.getInteger(CYLINDER);
	}

	/**
	 * Demo builds always report "guest" and ignore the stored limit.
	 */
	public static String getLimit() {
		if (RuletGajaMain.DEMO) {
            return "guest";
        }
        return prefs.getString(LIMIT);
	}
	
	public static boolean getVibrate() {
		return prefs.getBoolean(VIBRATE, true);
	}
	
	public static void setVibrate(boolean flag) {
		prefs.putBoolean(VIBRATE, flag);
		prefs.flush();
	}

	public static String getVersionReadmeDisplayed () {
		return prefs.getString(VERSION_README_DISPLAYED) != null ? prefs.getString(VERSION_README_DISPLAYED) : "";
	}

	public static void setVersionReadmeDisplayed(String version) {
		prefs.putString(VERSION_README_DISPLAYED, version);
		prefs.flush();
	}
	
	public void setSetup(boolean flag) {
		prefs.putBoolean(SETUP, flag);
		prefs.flush();
	}

	public static boolean getSetup() {
		return prefs.getBoolean(SETUP);
	}
	
	/**
	 * Removes only the credentials, cylinder and limit; sound, language, remember-me and the
	 * identifiers stay.
	 */
	public static void clearPreferences() {
		prefs.remove(PASS);
		prefs.remove(USER);
		prefs.remove(CYLINDER);
		prefs.remove(LIMIT);
		prefs.flush();
	}
	
	/**
	 * Falls back to "RS" when no language has been saved.
	 */
	public static String getLanguage() {
		return prefs.getString(LANGUAGE,"RS");
	}
	
	public static void setLanguage(String val) {
		prefs.putString(LANGUAGE, val);
		prefs.flush();
	}

	public static void setRememberMe(boolean rememberMe) {
		prefs.putBoolean(REMEMBER, rememberMe);
		prefs.flush();
	}

	/**
	 * Returns false if the store is missing or reading it throws, so setUserData then saves
	 * nothing.
	 */
	public static boolean getRememberMe() {
		try {
			return prefs != null ? prefs.getBoolean(REMEMBER, false) : false;
		} catch (Throwable ex) {
			return false;
		}
	}

	/**
	 * True by default when the store is loaded but the key is absent; false when the store is
	 * missing.
	 */
	public static boolean getPushNotifications() {
		return prefs != null ? prefs.getBoolean(PUSH_NOTIFICATIONS, true) : false;
	}

	public static void setPushNotifications(boolean pushNotifications) {
		prefs.putBoolean(PUSH_NOTIFICATIONS, pushNotifications);
		prefs.flush();
	}

	public static String getFirebaseId() {
	    return prefs.getString(FIREBASE_ID);
    }

    /**
     * Null or empty ids are ignored, so a stored id is never replaced by a blank one; setUuid
     * follows the same rule.
     */
    public static void setFirebaseid(String firebaseId) {
        if (StringUtils.isEmpty(firebaseId)) return;
	    prefs.putString(FIREBASE_ID, firebaseId);
        prefs.flush();
    }

    public static void setUuid(String uuid) {
        if (StringUtils.isEmpty(uuid)) return;
        prefs.putString(UUID, uuid);
        prefs.flush();
    }

    public static String getUuid() {
        return prefs.getString(UUID);
    }


}
