/*
 * Keeps one process-wide Settings object, loaded from or saved to shared preferences under the key
 * "settings" through BaseSettingsManager. initialize must run before settings is read: it loads
 * the stored copy if the key exists, otherwise it creates defaults and saves them at once.
 */
package com.dalrivo.facts.Settings;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.my.module.Settings.BaseSettingsManager;

public class SettingsManager {

    private static SettingsManager instance = null;

    public Settings settings;

    public static SettingsManager getInstance() {
        if (instance == null)
            instance = new SettingsManager();
        return instance;
    }

    public void initialize(Context context) {
        if (PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).contains(PREFS_NAME))
            loadSettings(context);
        else {
            settings = new Settings();
            saveSettings(context);
        }
    }

    private static final String PREFS_NAME = "settings";

    public void loadSettings(Context context) {
        // The loaded object replaces settings wholesale, so any reference held elsewhere keeps
        // pointing at the old object.
        settings = (Settings) BaseSettingsManager.getInstance().loadObject(context, PREFS_NAME, Settings.class);
    }

    public void saveSettings(Context context) {
        BaseSettingsManager.getInstance().saveObject(context, PREFS_NAME, settings);
    }

}
