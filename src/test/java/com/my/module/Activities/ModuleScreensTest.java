/*
 * Exercises the shared module's activities under Robolectric, doing in each case what a host app
 * provides: static activity classes to open, or subclass hooks. The cases are the settings menu,
 * the language picker, BaseActivity's version-update hook, and BaseAdmobActivity's banner and
 * interstitial handling. Static fields and singletons such as BaseSettingsManager, LanguageManager
 * and MyCore's debug flag outlive a single step, so the tests reset them in finally blocks or
 * reinitialize them before the next step. Qualifiers set the language or screen width that each
 * case needs.
 */
package com.my.module.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.dalrivo.facts.Activities.MainActivity;
import com.dalrivo.facts.Activities.SettingsActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.my.module.Languages.LanguageManager;
import com.my.module.MyCore;
import com.my.module.R;
import com.my.module.Settings.BaseSettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * The module's screens, each with the host's part done as a host app does it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleScreensTest {
    /**
     * Renders each adapter row into a fresh view and joins the row's txt_name texts with ';', so
     * the check covers what the adapter produces rather than rows laid out on screen.
     */
    private static String rows(ListView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.append(((TextView) row.findViewById(R.id.txt_name)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    @Config(qualifiers = "de")
    public void settingsMenuListsWhatTheHostSetAndOpensIt() {
        // These static fields outlive the test, so the finally block sets them back to null.
        SettingsMenuActivity.settingsActivityClass = SettingsActivity.class;
        SettingsMenuActivity.premiumActivityClass = Activity.class;
        try {
            SettingsMenuActivity menu = Robolectric.buildActivity(SettingsMenuActivity.class).setup().get();
            ListView list = menu.findViewById(R.id.listview);
            assertEquals("Settings;Hide ads;Language;Privacy policy;Terms and conditions;More apps;", rows(list));
            // Row 2, Language, is expected to start SelectLanguageActivity and finish the menu.
            list.performItemClick(null, 2, 0);
            assertEquals(SelectLanguageActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            assertTrue(menu.isFinishing());

            // A new menu is built because the first one is finishing; row 4 is expected to start
            // an intent whose data is the terms-and-conditions address.
            menu = Robolectric.buildActivity(SettingsMenuActivity.class).setup().get();
            ((ListView) menu.findViewById(R.id.listview)).performItemClick(null, 4, 0);
            assertEquals("https://dalrivo.example/terms_and_conditions.html", shadowOf(menu).getNextStartedActivity().getDataString());

            // With no settings class, ads turned off and the language state rebuilt from cleared
            // preferences on a US default, the first three rows are expected to drop out of the
            // menu.
            SettingsMenuActivity.settingsActivityClass = null;
            BaseSettingsManager.getInstance().baseSettings.adsEnabled = false;
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
            Locale.setDefault(Locale.US);
            LanguageManager.getInstance().initialize(RuntimeEnvironment.getApplication());
            menu = Robolectric.buildActivity(SettingsMenuActivity.class).setup().get();
            assertEquals("Privacy policy;Terms and conditions;More apps;", rows(menu.findViewById(R.id.listview)));
        } finally {
            SettingsMenuActivity.settingsActivityClass = null;
            SettingsMenuActivity.premiumActivityClass = null;
        }
    }

    @Test
    @Config(qualifiers = "de")
    public void languagePickerSavesTheChoiceAndRestartsTheMainActivity() {
        // The picker restarts whatever class this static names; MainActivity is set so the restart
        // intent can be checked and replayed below.
        SelectLanguageActivity.mainActivityClass = MainActivity.class;
        SelectLanguageActivity picker = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.listview);
        // Outside debug mode only two languages are offered; with MyCore's debug flag on, the list
        // grows to 33 rows.
        assertEquals("English;Deutsch;", rows(list));
        ImageView flag = list.getAdapter().getView(1, null, list).findViewById(R.id.img);
        // getCreatedFromResId tells which drawable resource the row's flag image was loaded from.
        assertEquals(R.drawable.flag_de, shadowOf(flag.getDrawable()).getCreatedFromResId());

        // Choosing English is expected to make it the current language and to start MainActivity
        // with CLEAR_TOP and NEW_TASK, while the picker finishes.
        list.performItemClick(null, 0, 0);
        assertEquals("en", LanguageManager.getInstance().getCurrentLanguage());
        Intent restart = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        assertTrue(picker.isFinishing());
        // Creating MainActivity from that restart intent checks that its resources already use
        // English.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).create().get();
        assertEquals("en", main.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Choosing English again, now already the current language, starts nothing and only
        // finishes the picker.
        picker = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        ((ListView) picker.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertTrue(picker.isFinishing());

        // The debug flag is set through a static method, so finally turns it off to keep later
        // tests out of debug mode.
        MyCore.setIsDebug(true);
        try {
            picker = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
            assertEquals(33, ((ListView) picker.findViewById(R.id.listview)).getCount());
        } finally {
            MyCore.setIsDebug(false);
        }
    }

    /**
     * Records each onUpdate call as old>new; the string is static, so it gathers calls from both
     * activity instances built below.
     */
    public static class UpdateActivity extends BaseActivity {
        static String updates = "";

        @Override
        protected void onUpdate(int versionCodeOld, int versionCodeNew) {
            updates += versionCodeOld + ">" + versionCodeNew + ";";
        }
    }

    @Test
    public void onUpdateFiresOnceWhenTheSavedVersionCodeIsOlder() {
        // With a saved version code of 12, the first setup is expected to fire onUpdate once, with
        // 13 as the new code; the second setup sees the stored 13 and fires nothing.
        BaseSettingsManager.getInstance().baseSettings.versionCode = 12;
        Robolectric.buildActivity(UpdateActivity.class).setup();
        Robolectric.buildActivity(UpdateActivity.class).setup();
        assertEquals("12>13;", UpdateActivity.updates);
        // Reinitializing from preferences shows that 13 was saved to storage and not only set in
        // memory.
        BaseSettingsManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        assertEquals(13, BaseSettingsManager.getInstance().baseSettings.versionCode);
    }

    /**
     * A BaseAdmobActivity with the module's banner layout; onInterstitialAdClosed is overridden so
     * the test can see the close callback arrive.
     */
    public static class AdActivity extends BaseAdmobActivity {
        boolean closed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ads_banner);
        }

        @Override
        protected void onInterstitialAdClosed() {
            closed = true;
        }
    }

    /**
     * At 600dp wide the banner is shown; later the width is changed to 320dp, where loadBanner
     * hides the container and sets no listener on the AdView.
     */
    @Test
    @Config(qualifiers = "w600dp")
    public void bannerAndInterstitialOfAnAdActivity() throws Exception {
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        View root = activity.findViewById(android.R.id.content);
        activity.loadBanner(root);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_ads).getVisibility());
        AdView adView = activity.findViewById(R.id.admob_ad_view);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // A failed load, reported through the listener that loadBanner set on the AdView, is
        // expected to collapse the whole ad container.
        adView.getAdListener().onAdFailedToLoad(new LoadAdError(3, "No fill"));
        assertEquals(View.GONE, activity.findViewById(R.id.container_ads).getVisibility());

        activity.loadInterstitialAd();
        assertTrue(activity.isInterstitialAdLoaded());
        activity.showInterstitialAd();
        // The interstitial is held in a private field, so reflection fetches it to fire the
        // dismiss callback. That must reach onInterstitialAdClosed and leave no ad loaded.
        Field ad = BaseAdmobActivity.class.getDeclaredField("mInterstitialAdGoogle");
        ad.setAccessible(true);
        ((InterstitialAd) ad.get(activity)).getFullScreenContentCallback().onAdDismissedFullScreenContent();
        assertTrue(activity.closed);
        assertFalse(activity.isInterstitialAdLoaded());

        // setQualifiers changes the configuration for activities built after this call.
        RuntimeEnvironment.setQualifiers("w320dp");
        AdActivity small = Robolectric.buildActivity(AdActivity.class).setup().get();
        small.loadBanner(small.findViewById(android.R.id.content));
        assertEquals(View.GONE, small.findViewById(R.id.container_ads).getVisibility());
        assertNull(((AdView) small.findViewById(R.id.admob_ad_view)).getAdListener());
    }
}
