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

        // Runs on every creation of any subclass, not only after an app update.
        updateVersionCode();
    }

    private void updateVersionCode() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int version = pInfo.versionCode;
            if (version != -1) {
                onUpdate(version, -1);
            }
            BaseSettingsManager.getInstance().baseSettings.versionCode = -1;
            BaseSettingsManager.getInstance().saveBaseSettings(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Handle language at the beginning
    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the locale must be applied here for the
        // activity's resources to use it.
        super.attachBaseContext(changeLang(newBase, LanguageManager.getInstance().getCurrentLanguage()));
    }

    private static ContextWrapper changeLang(Context context, String lang) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();

        // Only the first two letters are compared, e.g. "pt_BR" becomes "pt". A language string
        // shorter than two characters throws here.
        String currentLang = configuration.getLocales().get(0).getLanguage().substring(0, 2);
        lang = lang.substring(0, 2);
        if (!currentLang.equals(lang)) {
            Log.d("my_log", "Changing language to " + lang);
            Locale locale = new Locale(lang);
            // This changes the default locale for the whole process, not just this activity.
            Locale.setDefault(locale);
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        }
        // Wrapped whether or not the locale changed.
        return new ContextWrapper(context);
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void onUpdate(int versionCodeOld, int versionCodeNew) {

    }
}
