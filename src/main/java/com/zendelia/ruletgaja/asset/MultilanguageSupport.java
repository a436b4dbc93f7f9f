/*
 * Serves UI strings in the language saved in preferences, through a lazily created singleton. Each
 * getValue compares the current preference with the language last loaded and reloads the
 * properties file when they differ. A language change therefore takes effect on the next lookup
 * without a restart.
 */
package com.zendelia.ruletgaja.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.zendelia.ruletgaja.util.PreferencesUtil;

import java.io.Reader;
import java.util.Properties;

/**
 * UI strings of the current language, read from "i18n/strings_LANG.properties" with English as
 * the fallback.
 */
public class MultilanguageSupport {

    private static final String DEFAULT_LANGUAGE = "en";

    private static MultilanguageSupport INSTANCE;

    private Properties strings = new Properties();
    private String loadedLanguage;

    private MultilanguageSupport() {

    }

    public static synchronized MultilanguageSupport getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MultilanguageSupport();
        }
        return INSTANCE;
    }

    public synchronized String getValue(String key) {
        String language = currentLanguage();
        // If loading fails, the old strings stay and loadedLanguage is left unchanged, so the load
        // is retried on every later call.
        if (!language.equals(loadedLanguage)) {
            Properties loaded = load(language);
            if (loaded != null) {
                strings = loaded;
                loadedLanguage = language;
            }
        }
        // A key missing from the file is returned as is, so an unknown key shows its own name
        // instead of null.
        return strings.getProperty(key, key);
    }

    private static String currentLanguage() {
        // Lowercased so that "SR" and "sr" name the same file.
        return PreferencesUtil.getLanguage().toLowerCase();
    }

    private static Properties load(String language) {
        Reader reader = null;
        try {
            FileHandle file = Gdx.files.internal("i18n/strings_" + language + ".properties");
            if (!file.exists()) {
                // A language without its own file silently gets English; only a failure to read
                // that file as well reaches the catch.
                file = Gdx.files.internal("i18n/strings_" + DEFAULT_LANGUAGE + ".properties");
            }
            reader = file.reader("UTF-8");
            Properties properties = new Properties();
            properties.load(reader);
            return properties;
        } catch (Exception ex) {
            Gdx.app.error("RuletGaja", "Could not load the strings for language " + language, ex);
            return null;
        } finally {
            StreamUtils.closeQuietly(reader);
        }
    }
}
