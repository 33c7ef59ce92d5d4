/*
 * Applies the app's chosen language to every activity before its context attaches, and on each
 * creation compares the installed version code with the one kept in base settings. The language
 * comes from LanguageManager and is applied through a configuration context wrapped in a
 * ContextWrapper. The version state lives in the BaseSettingsManager singleton, and subclasses
 * learn of a change through the empty onUpdate hook.
 */
package com.my.module.Activities;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.module.Languages.LanguageManager;
import com.my.module.Settings.BaseSettingsManager;

import java.util.Locale;

public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation of any subclass; onUpdate fires only when the saved version code differs.
        updateVersionCode();
    }

    /**
     * onUpdate gets the old saved code before it is overwritten, so a subclass sees both values;
     * for example, saved 5 and installed 6 calls onUpdate(5, 6), then 6 is saved. If the package
     * lookup fails, the error is logged and sent to Crashlytics, and the saved code stays as it
     * was.
     */
    private void updateVersionCode() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int version = pInfo.versionCode;
            int versionOld = BaseSettingsManager.getInstance().baseSettings.versionCode;
            if (versionOld != version) {
                onUpdate(versionOld, version);
            }
            BaseSettingsManager.getInstance().baseSettings.versionCode = version;
            BaseSettingsManager.getInstance().saveBaseSettings(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Handle language at the beginning
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(changeLang(newBase, LanguageManager.getInstance().getCurrentLanguage()));
    }

    /**
     * Builds a context whose resources use the given language. When the first configured locale
     * already has that code, the original context is wrapped as it is.
     */
    private static ContextWrapper changeLang(Context context, String lang) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // Whole language codes are compared, so a three-letter code is not cut to another language.
        String currentLang = configuration.getLocales().get(0).getLanguage();
        if (!currentLang.equals(lang)) {
            Log.d("my_log", "Changing language to " + lang);
            Locale locale = new Locale(lang);
            // Also sets the default locale for the whole process, so locale-dependent formatting
            // elsewhere follows the chosen language.
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        }
        return new ContextWrapper(context);
    }

    /**
     * Called from onCreate, before the new version code is saved.
     */
    protected void onUpdate(int versionCodeOld, int versionCodeNew) {

    }
}
