/*
 * Checks rules of the shared module against real default SharedPreferences under Robolectric. It
 * covers on which launches RateDialog shows an AlertDialog for each stored rate status, how
 * BaseSettingsManager seeds and reloads the base settings, and how LanguageManager picks the
 * default and current language on first and later launches. The managers keep state between calls,
 * so the tests clear preferences and reinitialize before each case.
 */
package com.my.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.my.module.Activities.BaseActivity;
import com.my.module.Languages.LanguageManager;
import com.my.module.Settings.BaseSettings;
import com.my.module.Settings.BaseSettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * The shared module's rules: when the rate dialog shows, first-launch settings and language.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * Stores the status under rateDialogStatus, sets the launch counter in memory and runs
     * RateDialog.initialize. It returns true only if the newest dialog is an AlertDialog that is
     * showing; ShadowDialog.reset comes first so a dialog left by an earlier call cannot count.
     */
    private boolean dialogShows(int status, int launchCounter) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BaseSettingsManager.getInstance().saveInt(activity, "rateDialogStatus", status);
        BaseSettingsManager.getInstance().baseSettings.launchCounter = launchCounter;
        ShadowDialog.reset();
        RateDialog.initialize(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing();
    }

    @Test
    public void rateDialogShowsOnOddLaunchesWhileInitOrNotNow() {
        // INIT and NOT_NOW show on odd counters (1, 3 and 7) and INIT stays hidden on 2. RATE at 3
        // and REQUEST_FLOW_SHOWED at 5 stay hidden even though those counters are odd.
        assertTrue(dialogShows(RateDialog.RATE_DIALOG_INIT, 1));
        assertFalse(dialogShows(RateDialog.RATE_DIALOG_INIT, 2));
        assertTrue(dialogShows(RateDialog.RATE_DIALOG_NOT_NOW, 3));
        assertFalse(dialogShows(RateDialog.RATE_DIALOG_RATE, 3));
        assertFalse(dialogShows(RateDialog.RATE_REQUEST_FLOW_SHOWED, 5));

        assertTrue(dialogShows(RateDialog.RATE_DIALOG_INIT, 7));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RateDialog.RATE_DIALOG_NO, prefs.getInt("rateDialogStatus", -1));
        BaseSettingsManager.getInstance().baseSettings.launchCounter = 9;
        RateDialog.initialize(context);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void baseSettingsGetDefaultsOnFirstLaunchAndReloadAfter() {
        // Clearing preferences makes this a first launch: initialize replaces the in-memory
        // settings with defaults, dropping the 7, and writes them under base_settings.
        prefs.edit().clear().commit();
        BaseSettingsManager manager = BaseSettingsManager.getInstance();
        manager.baseSettings.launchCounter = 7;
        manager.initialize(context);
        assertEquals(0, manager.baseSettings.launchCounter);
        assertTrue(manager.baseSettings.adsEnabled);
        assertTrue(prefs.contains("base_settings"));

        manager.baseSettings.launchCounter = 3;
        manager.baseSettings.adsEnabled = false;
        manager.saveBaseSettings(context);
        // A fresh BaseSettings before initialize proves that the 3 and the false come back from
        // preferences, not from memory.
        manager.baseSettings = new BaseSettings();
        manager.initialize(context);
        assertEquals(3, manager.baseSettings.launchCounter);
        assertFalse(manager.baseSettings.adsEnabled);
    }

    @Test
    public void firstLaunchTakesTheDeviceLanguageAndLaterOnesTheSavedOne() {
        // On a first launch the device locale pt-BR gives both the default and the current
        // language as the bare code pt.
        prefs.edit().clear().commit();
        Locale.setDefault(new Locale("pt", "BR"));
        LanguageManager.getInstance().initialize(context);
        assertEquals("pt", LanguageManager.getInstance().getDefaultLanguage());
        assertEquals("pt", LanguageManager.getInstance().getCurrentLanguage());

        // Once a language is set and saved, a later launch keeps de as current and pt as default,
        // even though the device now reports en-US.
        LanguageManager.getInstance().setCurrentLanguage(context, "de");
        Locale.setDefault(Locale.US);
        LanguageManager.getInstance().initialize(context);
        assertEquals("pt", LanguageManager.getInstance().getDefaultLanguage());
        assertEquals("de", LanguageManager.getInstance().getCurrentLanguage());
    }

    @Test
    public void threeLetterAndEmptyDeviceLanguagesAreKeptWhole() {
        prefs.edit().clear().commit();
        // The three-letter code fil is kept whole, and an activity built afterwards has its
        // resources in fil too.
        Locale.setDefault(new Locale("fil", "PH"));
        LanguageManager.getInstance().initialize(context);
        assertEquals("fil", LanguageManager.getInstance().getCurrentLanguage());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertEquals("fil", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());

        prefs.edit().clear().commit();
        // Locale.ROOT has an empty language, which is kept as an empty default. The JVM default
        // locale is global, so it is put back to US for later tests.
        Locale.setDefault(Locale.ROOT);
        LanguageManager.getInstance().initialize(context);
        assertEquals("", LanguageManager.getInstance().getDefaultLanguage());
        Locale.setDefault(Locale.US);
    }
}
