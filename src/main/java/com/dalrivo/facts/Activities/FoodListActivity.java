/*
 * Lists the foods of the category currently stored in SettingsManager. It titles the action bar
 * with that category's title and places a FoodListFragment in fragment_container. onCreate
 * configures the shared ImageLoader before it creates the fragment. The Up button finishes the
 * activity.
 */
package com.dalrivo.facts.Activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.dalrivo.facts.Fragments.FoodListFragment;
import com.dalrivo.facts.R;
import com.dalrivo.facts.Settings.SettingsManager;

public class FoodListActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initializeTitle();
        // The layout must provide fragment_container, which initializeFragment and the inherited
        // search and banner handlers all use.
        setContentView(R.layout.activity_food_list);

        initializeImageLoader();
        initializeFragment();
    }

    protected void initializeTitle() {
        // The title is whatever category title is stored in settings when the activity is created.
        String title = SettingsManager.getInstance().settings.currentCategoryTitle;
        getSupportActionBar().setTitle(title);
    }

    protected void initializeFragment() {
        FoodListFragment fragment = new FoodListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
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
        // menu_main is inflated before the base call, which then hides settings and language and
        // wires up the search item.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int select_id = item.getItemId();
        // The Up button simply finishes this activity, returning to the previous one in the task.
        if (select_id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
