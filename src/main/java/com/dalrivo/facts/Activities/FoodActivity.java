/*
 * Shows a food report in a FoodFragment and lets the user switch between a basic and a full report
 * from the action bar. The choice is kept in SettingsManager's isBasicReport flag and saved on
 * every toggle. The toggle rebuilds the fragment's views in place. updateGUI then sets the title
 * and shows only the menu item for the current mode.
 */
package com.dalrivo.facts.Activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.my.module.Analytics;
import com.dalrivo.facts.Fragments.FoodFragment;
import com.dalrivo.facts.R;
import com.dalrivo.facts.Settings.SettingsManager;

import java.util.Locale;

public class FoodActivity extends BaseActionBarActivity {

    /**
     * Both items are assigned in onCreateOptionsMenu. updateGUI dereferences them, so it must not
     * run before the menu exists.
     */
    private MenuItem itemBasic;
    private MenuItem itemFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Basic report");

        setContentView(getLayoutInflater().inflate(R.layout.activity_food, null));
        initializeFragment();
    }

    private void initializeFragment() {
        FoodFragment fragment = new FoodFragment();
        // commitAllowingStateLoss avoids an exception if state was already saved, at the cost that
        // the transaction can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_food, menu);
        itemBasic = menu.findItem(R.id.action_basic);
        itemFull = menu.findItem(R.id.action_full);
        updateGUI();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
            return true;
        } else if (i == R.id.action_full || i == R.id.action_basic) {
            // Either item flips the stored mode, for example true becomes false. The handler does
            // not return, so execution continues to the superclass call.
            boolean basic = !SettingsManager.getInstance().settings.isBasicReport;
            SettingsManager.getInstance().settings.isBasicReport = basic;
            SettingsManager.getInstance().saveSettings(this);
            // Rebuilds the current fragment's views through its static instance, so the report
            // changes without recreating the fragment.
            FoodFragment.getInstance().initializeGui(FoodFragment.getInstance().getView(), getLayoutInflater());
            updateGUI();

            if (basic) {
                Analytics.getInstance(this).logEventWithParams("Food fragment", "Report type", "Basic report");
            } else {
                Analytics.getInstance(this).logEventWithParams("Food fragment", "Report type", "Full report");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private String formatNumber(float number) {
        // Always gives two decimals with a dot separator, whatever the device locale: 3.14159f
        // gives "3.14".
        return String.format(Locale.US, "%.02f", number);
    }

    private void updateGUI()    {
        boolean basic = SettingsManager.getInstance().settings.isBasicReport;
        if (basic) {
            getSupportActionBar().setTitle("Basic report");
        } else {
            getSupportActionBar().setTitle("Full report");
        }

        // In basic mode only action_basic is visible, and in full mode only action_full.
        itemBasic.setVisible(basic);
        itemFull.setVisible(!basic);
    }
}
