package com.my.module.Adapters;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Language rows, each a flag and the language's own name, drawn as settings menu rows.
 */
public class LanguageAdapter extends SettingsMenuAdapter {

    public LanguageAdapter(Activity context, ArrayList<LanguageItem> mData) {
        super(context, toMenuItems(mData));
    }

    private static ArrayList<SettingsMenuItem> toMenuItems(ArrayList<LanguageItem> languages) {
        ArrayList<SettingsMenuItem> items = new ArrayList<>();
        for (int i = 0; i < languages.size(); i++) {
            items.add(new SettingsMenuItem(i, languages.get(i).text, languages.get(i).imgID));
        }
        return items;
    }
}
