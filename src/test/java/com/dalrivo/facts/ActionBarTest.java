/*
 * Robolectric tests that start the real app through Launch, click action bar items, and check the
 * intents started, the saved values and view visibility. Saved preferences persist across launches
 * within one test, and the rate dialog test relies on that to count launches. The more apps test
 * points the feed address at a local port and starts a server only after the first request has
 * failed.
 */
package com.dalrivo.facts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.dalrivo.facts.Activities.FoodListActivity;
import com.dalrivo.facts.Activities.MainActivity;
import com.dalrivo.facts.Activities.SettingsActivity;
import com.dalrivo.facts.Settings.Settings;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.my.module.Activities.MoreAppsActivity;
import com.my.module.Settings.BaseSettingsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The action bar's jobs, the rate dialog, ads and more apps, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionBarTest {
    /**
     * Store page prefix; each expected URL is this plus a package id.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Clicks a menu item and returns the next intent the activity started, or null when the click
     * started none.
     */
    private static Intent clickItem(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The saved rate dialog status, or -1 when nothing was saved; the tests expect 1 after rating
     * and 3 after the neutral button.
     */
    private static int rateStatus(Activity activity) {
        return BaseSettingsManager.getInstance().loadInt(activity, "rateDialogStatus", -1);
    }

    @Test
    public void shareSendsTheAppsStoreUrl() throws Exception {
        // The share item wraps a plain-text send intent in a chooser, and its text is a fixed
        // phrase, the app name and this app's store URL.
        Intent chooser = clickItem(Launch.main(), R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Look at this app: Nutrition Facts " + STORE + "com.dalrivo.facts", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendReviewSavesRateAndOpensTheStorePage() throws Exception {
        MainActivity main = Launch.main();
        // The review item both opens the store page and records status 1, the same value the
        // dialog's positive button saves.
        assertEquals(STORE + "com.dalrivo.facts", clickItem(main, R.id.action_send_review).getDataString());
        assertEquals(1, rateStatus(main));
    }

    /**
     * Returns the first AlertDialog still showing, or null; a dialog once shown may since be
     * dismissed, which is why isShowing filters the list.
     */
    private static AlertDialog rateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) return (AlertDialog) dialog;
        }
        return null;
    }

    /** Launches twice: no dialog on the even launch, then answers the one on the odd launch. */
    private static MainActivity answerNextDialog(int button) throws Exception {
        Launch.main();
        assertNull(rateDialog());
        MainActivity odd = Launch.main();
        rateDialog().getButton(button).performClick();
        // Runs whatever the click posted to the main looper before the caller reads the result.
        shadowOf(Looper.getMainLooper()).idle();
        return odd;
    }

    @Test
    public void rateDialogShowsOnOddLaunchesUntilRated() throws Exception {
        // Launches 1 and 2 end with neutral, which saves 3 and lets the dialog return; launches 3
        // and 4 end with positive, which saves 1 and starts the store page.
        assertEquals(3, rateStatus(answerNextDialog(AlertDialog.BUTTON_NEUTRAL)));
        MainActivity rated = answerNextDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, rateStatus(rated));
        assertEquals(STORE + "com.dalrivo.facts", shadowOf(rated).getNextStartedActivity().getDataString());

        // Two more launches cover another odd launch, and once the status is 1 no dialog shows.
        Launch.main();
        Launch.main();
        assertNull(rateDialog());
    }

    @Test
    public void policyTermsAndCalorizatorLinks() throws Exception {
        MainActivity main = Launch.main();
        assertEquals("https://dalrivo.example/privacy_policy.html", clickItem(main, R.id.privacy_policy).getDataString());
        assertEquals("https://dalrivo.example/terms_and_conditions.html", clickItem(main, R.id.terms_and_conditions).getDataString());
        assertEquals("http://calorizator.ru", clickItem(main, R.id.action_calorizator).getDataString());
    }

    @Test
    public void bannerShowsHidesOnFailureAndOnHideAds() throws Exception {
        MainActivity main = Launch.main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.container_ads).getVisibility());
        AdView adView = main.findViewById(R.id.admob_ad_view);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // Calls the listener as the SDK would on a failed load, and the whole container is then
        // hidden.
        adView.getAdListener().onAdFailedToLoad(new LoadAdError(3, "No fill"));
        assertEquals(View.GONE, main.findViewById(R.id.container_ads).getVisibility());

        // A new list screen shows the banner again, so a failure hides it only on the screen where
        // it happened; the hide-ads item then hides it there.
        FoodListActivity list = FoodBrowsingTest.openCategory(main, 2);
        assertEquals(View.VISIBLE, list.findViewById(R.id.container_ads).getVisibility());
        shadowOf(list).clickMenuItem(R.id.action_hide_ads);
        assertEquals(View.GONE, list.findViewById(R.id.container_ads).getVisibility());

        // With ads disabled in the shared base settings before a screen opens, its container
        // starts hidden.
        BaseSettingsManager.getInstance().baseSettings.adsEnabled = false;
        assertEquals(View.GONE, FoodBrowsingTest.openCategory(main, 3).findViewById(R.id.container_ads).getVisibility());
    }

    @Test
    public void moreAppsRetriesAndListsTheFeed() throws Exception {
        // The port is chosen but nothing listens on it yet, so the first feed request fails and
        // the screen offers a retry button.
        int port = Launch.freePort();
        MainActivity main = Launch.main();
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString(MoreAppsActivity.MORE_APPS_URL,
                "http://127.0.0.1:" + port + "/apps/more_apps/more_apps.php").commit();
        shadowOf(main).clickMenuItem(R.id.action_more_apps);
        MoreAppsActivity moreApps = Launch.next(main, MoreAppsActivity.class);
        // The fetch finishes on another thread and posts back, hence the wait for the retry button
        // to appear.
        Launch.waitFor(() -> moreApps.findViewById(R.id.bt_try_again) != null);
        // The server starts only after the failure and is given a fresh temporary file that the
        // folder rule deletes after the test.
        Process server = Launch.server(port, folder.newFile());
        try {
            moreApps.findViewById(R.id.bt_try_again).performClick();
            ViewGroup content = moreApps.findViewById(android.R.id.content);
            // Right after retry, a progress bar is the first child of the content view's first
            // child, until the list replaces it.
            assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof ProgressBar);
            Launch.waitFor(() -> moreApps.findViewById(R.id.listview) != null);
        } finally {
            // finally stops the server process even when an assertion fails, so the process cannot
            // outlive the test.
            server.destroy();
        }
        ListView list = moreApps.findViewById(R.id.listview);
        // Two apps are expected, and row 1 is built straight from the adapter to read its name and
        // category.
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Unit Converter", ((android.widget.TextView) row.findViewById(R.id.txt_name)).getText());
        assertEquals("Tools", ((android.widget.TextView) row.findViewById(R.id.txt_category)).getText());
        // Clicking row 1 opens that app's store page.
        list.performItemClick(null, 1, 0);
        assertEquals(STORE + "com.dalrivo.converter", shadowOf(moreApps).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsTurnImageLoadingOff() throws Exception {
        MainActivity main = Launch.main();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Launch.next(main, SettingsActivity.class);
        CheckBox loadImages = settings.findViewById(R.id.check_load_images);
        // Image loading starts on, and one click turns it off in the saved settings object at
        // once.
        assertTrue(loadImages.isChecked());
        loadImages.performClick();
        assertFalse(((Settings) BaseSettingsManager.getInstance().loadObject(settings, "settings", Settings.class)).loadImages);

        ListView categories = main.findViewById(R.id.listview_products);
        // Builds one category row, which is when the changed setting is expected to reach the
        // image loader.
        categories.getAdapter().getView(1, null, categories);
        // Reflection reaches the loader's private engine and its isNetworkDenied method; true
        // means the loader will not fetch images over the network.
        Field engine = ImageLoader.class.getDeclaredField("engine");
        engine.setAccessible(true);
        Method isNetworkDenied = engine.getType().getDeclaredMethod("isNetworkDenied");
        isNetworkDenied.setAccessible(true);
        assertTrue((Boolean) isNetworkDenied.invoke(engine.get(ImageLoader.getInstance())));
    }
}
