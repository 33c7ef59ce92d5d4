/*
 * Keeps two process-wide flags, kids-only and debug, that start false on every launch and are
 * changed only through their setters. initializeAll brings up the settings and language
 * singletons, then initializes Firebase and turns Crashlytics collection on. The Firebase app has
 * to be initialized before FirebaseCrashlytics.getInstance is used.
 */
package com.my.module;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.module.Languages.LanguageManager;
import com.my.module.Settings.BaseSettingsManager;

public class MyCore {
    private static boolean _isKidsOnlyApp = false;

    public static boolean isKidsOnlyApp() {
        return _isKidsOnlyApp;
    }

    public static void setIsKidsOnlyApp(boolean isKidsOnly) {
        _isKidsOnlyApp = isKidsOnly;
    }

    private static boolean _isDebug = false;

    public static boolean isDebug() {
        return _isDebug;
    }

    public static void setIsDebug(boolean isDebug) {
        _isDebug = isDebug;
    }

    public static void initializeAll(Context context) {
        BaseSettingsManager.getInstance().initialize(context);
        LanguageManager.getInstance().initialize(context);



        FirebaseApp.initializeApp(context);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

    }
}
