/*
 * Settings screen with one checkbox bound to the shared settings' loadImages flag, where each
 * toggle writes the flag and saves the settings at once.
 */
package com.dalrivo.facts.Activities;

import android.os.Bundle;
import android.widget.CheckBox;

import com.my.module.Activities.BaseActivity;
import com.dalrivo.facts.R;
import com.dalrivo.facts.Settings.SettingsManager;

/**
 * Turns the loading of network images on and off.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        CheckBox checkLoadImages = findViewById(R.id.check_load_images);
        // The state is set before the listener is attached, so showing the saved value triggers no
        // save.
        checkLoadImages.setChecked(SettingsManager.getInstance().settings.loadImages);
        checkLoadImages.setOnCheckedChangeListener((button, isChecked) -> {
            SettingsManager.getInstance().settings.loadImages = isChecked;
            SettingsManager.getInstance().saveSettings(this);
        });
    }
}
