/*
 * Menu whose rows depend on configuration. Settings appears only when settingsActivityClass is
 * set, Hide ads only when ads are enabled and premiumActivityClass is set, and Language only when
 * the default language is a known non-English one. The privacy policy, terms and more apps rows
 * always appear. Each row carries an ID constant, and a tap opens the matching screen and finishes
 * this menu; the two URL rows open a link and leave the menu open.
 */
package com.my.module.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.my.module.Adapters.LanguageItem;
import com.my.module.Adapters.SettingsMenuAdapter;
import com.my.module.Adapters.SettingsMenuItem;
import com.my.module.FontCache;
import com.my.module.Languages.LanguageManager;
import com.my.module.Languages.Languages;
import com.my.module.R;
import com.my.module.Settings.BaseSettingsManager;
import com.my.module.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SettingsMenuActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Target activities are supplied from outside as Types and cast to Class at launch; null hides
     * the matching row.
     */
    public static Type settingsActivityClass = null;
    public static Type premiumActivityClass = null;
    /**
     * These only need to be distinct; they tag each row and are the cases matched in onItemClick.
     */
    private final int ID_SETTINGS = 1;
    private final int ID_HIDE_ADS = 2;
    private final int ID_LANGUAGE = 3;
    private final int ID_PRIVACY_POLICY = 4;
    private final int ID_TERMS_AND_CONDITIONS = 5;
    private final int ID_MORE_APPS = 6;

    ArrayList<SettingsMenuItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_settings_menu, null);
        setContentView(root);

        if (settingsActivityClass != null) {
            items.add(new SettingsMenuItem(ID_SETTINGS, getString(R.string.settings),
                    R.drawable.icon_settings_menu_settings));
        }
        if (BaseSettingsManager.getInstance().baseSettings.adsEnabled && premiumActivityClass != null) {
            items.add(new SettingsMenuItem(ID_HIDE_ADS, getString(R.string.hide_ads),
                    R.drawable.icon_settings_menu_no_ads));
        }
        if (isShowBtLanguage()) {
            items.add(new SettingsMenuItem(ID_LANGUAGE, getString(R.string.language),
                    R.drawable.icon_settings_menu_select_language));
        }
        items.add(new SettingsMenuItem(ID_PRIVACY_POLICY, getString(R.string.privacy_policy),
                R.drawable.icon_settings_menu_new_tab));
        items.add(new SettingsMenuItem(ID_TERMS_AND_CONDITIONS, getString(R.string.terms_and_conditions),
                R.drawable.icon_settings_menu_new_tab));
        items.add(new SettingsMenuItem(ID_MORE_APPS, getString(R.string.more_apps),
                R.drawable.icon_settings_menu_more_apps));

        ListView listView = findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        listView.setAdapter(new SettingsMenuAdapter(this, this.items));

        FontCache.initializeAllFonts(root, this);
    }

    /**
     * True only if the default language is among all known languages and isn't English. For
     * example, a listed "de" gives true, while "en" gives false even though it is listed.
     */
    private boolean isShowBtLanguage() {
        boolean isDefaultLanguageExists = false;
        // This local list hides the menu's items field inside the method.
        ArrayList<LanguageItem> items = Languages.getAllLanguageItems();

        String defaultLanguage = LanguageManager.getInstance().getDefaultLanguage();
        for (LanguageItem item : items) {
            if (item.value.equals(defaultLanguage)) {
                isDefaultLanguageExists = true;
                break;
            }
        }
        return isDefaultLanguageExists && !defaultLanguage.equals("en");
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Switches on the row's ID, not on i, because missing optional rows shift positions. For
        // example, without the Settings and Hide ads rows, position 0 is Language or Privacy
        // policy.
        switch (items.get(i).id) {
            case ID_SETTINGS:
                btSettingsClick();
                break;
            case ID_HIDE_ADS:
                btHideAdsClick();
                break;
            case ID_LANGUAGE:
                btLanguageClick();
                break;
            case ID_PRIVACY_POLICY:
                // The URL rows don't call finish, so the menu is still there when the user comes
                // back.
                Utils.openUrl(this, getString(R.string.privacy_policy_url));
                break;
            case ID_TERMS_AND_CONDITIONS:
                Utils.openUrl(this, getString(R.string.terms_and_conditions_url));
                break;
            case ID_MORE_APPS:
                btMoreAppsClick();
                break;
        }
    }

    private void btSettingsClick() {
        Intent i = new Intent(this, (Class<?>) settingsActivityClass);
        this.startActivity(i);
        this.finish();
    }

    private void btLanguageClick() {
        // Unlike the settings and premium targets, the language picker is a fixed class and needs
        // no setup.
        Intent i = new Intent(this, SelectLanguageActivity.class);
        this.startActivity(i);
        this.finish();
    }

    private void btHideAdsClick() {
        Intent i = new Intent(this, (Class<?>) premiumActivityClass);
        this.startActivity(i);
        this.finish();
    }

    private void btMoreAppsClick() {
        Intent i = new Intent(this, MoreAppsActivity.class);
        this.startActivity(i);
        this.finish();
    }
}
