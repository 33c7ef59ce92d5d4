/*
 * Start screen. It shows a ProgressFragment while a background thread creates the FoodManager
 * singleton, then swaps in MainFragment on the UI thread through the onFileRead hook. Meanwhile
 * the main thread initialises the rate dialog, increments and saves the launch counter, and loads
 * a Settings object. ImageLoader gets the same single-thread, low-priority configuration as in
 * FoodListActivity.
 */
package com.dalrivo.facts.Activities;

import android.os.Bundle;
import android.view.Menu;

import com.my.module.RateDialog;
import com.my.module.Settings.BaseSettingsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dalrivo.facts.Food.FoodManager;
import com.dalrivo.facts.Fragments.MainFragment;
import com.dalrivo.facts.Fragments.ProgressFragment;
import com.dalrivo.facts.R;
import com.dalrivo.facts.Settings.Settings;

public class MainActivity extends BaseActionBarActivity {

    public static final String LOG_TAG = "my_log";
    public static final int MCDONALDS_ID = 27;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initializeImageLoader();
        // The progress fragment is committed before the thread starts, so the later replace swaps
        // it out of fragment_container.
        addProgressFragment();

        final MainActivity activity = this;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Raises this loading thread to maximum priority while the UI waits on the
                // progress screen.
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                // Called only for its side effect of creating the singleton with this activity as
                // context; the result is not kept.
                FoodManager.getInstance(activity);
                // Fragment transactions must run on the main thread, so completion is posted back
                // to it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onFileRead();
                    }
                });
            }
        });
        thread.start();

        RateDialog.initialize(this);
        // The counter is incremented and saved at once, so each onCreate, including recreations,
        // adds one launch.
        BaseSettingsManager.getInstance().baseSettings.launchCounter++;
        BaseSettingsManager.getInstance().saveBaseSettings(this);
        Settings settings = (Settings) BaseSettingsManager.getInstance().loadObject(this, "any", Settings.class);
    }

    private void addProgressFragment() {
        ProgressFragment fragment = new ProgressFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onFileRead() {
        initializeMainFragment();
    }

    private void initializeMainFragment() {
        MainFragment fragment = new MainFragment();
        // commitAllowingStateLoss lets the swap go through even if the activity state was saved
        // during loading, for example after the app moved to the background.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    private void initializeImageLoader() {
        // UNIVERSAL IMAGE LOADER SETUP
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(1)
                .threadPriority(Thread.MIN_PRIORITY)
                .build();
        // END - UNIVERSAL IMAGE LOADER SETUP

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
