/*
 * Keeps the device-default and chosen language codes in memory, backed by two string preferences
 * read and written through BaseSettingsManager. initialize must run first: it loads both values,
 * and if no current language is stored it saves the device locale's language as both.
 * setCurrentLanguage then updates the choice and saves it, leaving the default unchanged.
 */
package com.my.module.Languages;

import android.content.Context;
import android.util.Log;

import com.my.module.Settings.BaseSettingsManager;

import java.util.Locale;

public class LanguageManager {

    private static final String DEFAULT_LANGUAGE_PREFS_NAME = "defaultLanguage";
    private static final String CURRENT_LANGUAGE_PREFS_NAME = "currentLanguage";

    private static LanguageManager instance = null;

    private String defaultLanguage = "";
    private String currentLanguage = "";

    public static LanguageManager getInstance() {
        // Created lazily on first access; both fields stay empty until initialize is called.
        if (instance == null) instance = new LanguageManager();
        return instance;
    }

    public void initialize(Context context) {
        // get from SharedPreferences
        defaultLanguage = BaseSettingsManager.getInstance().loadString(context, DEFAULT_LANGUAGE_PREFS_NAME, "");
        currentLanguage = BaseSettingsManager.getInstance().loadString(context, CURRENT_LANGUAGE_PREFS_NAME, "");

        // first launch
        if (currentLanguage.equals("")) {

            // Example: a device locale of en_US yields "en", and one of fil_PH "fil".
            defaultLanguage = Locale.getDefault().getLanguage().toLowerCase();
            currentLanguage = defaultLanguage;

            // save to SharedPreferences
            BaseSettingsManager.getInstance().saveString(context, DEFAULT_LANGUAGE_PREFS_NAME, defaultLanguage);
            BaseSettingsManager.getInstance().saveString(context, CURRENT_LANGUAGE_PREFS_NAME, currentLanguage);

            Log.d("my_log", "First launch, Device language = " + defaultLanguage);
        }
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(Context context, String currentLanguage) {
        // Not checked against the Languages list; any code is stored as given.
        this.currentLanguage = currentLanguage;

        // save to SharedPreferences
        BaseSettingsManager.getInstance().saveString(context, CURRENT_LANGUAGE_PREFS_NAME, this.currentLanguage);
    }

}
