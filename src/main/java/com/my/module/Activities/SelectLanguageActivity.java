/*
 * Dialog-style picker that lists languages. Choosing a different language stores it, restarts the
 * main activity and logs an analytics event, and the picker closes either way. Debug builds list
 * every known language; other builds offer only English and the default language.
 * mainActivityClass must be set before a change, since it is the restart target.
 */
package com.my.module.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.my.module.Adapters.LanguageAdapter;
import com.my.module.Adapters.LanguageItem;
import com.my.module.Analytics;
import com.my.module.FontCache;
import com.my.module.Languages.LanguageManager;
import com.my.module.Languages.Languages;
import com.my.module.MyCore;
import com.my.module.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SelectLanguageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static Type mainActivityClass;
    private ArrayList<LanguageItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup root = (ViewGroup)getLayoutInflater().inflate(R.layout.activity_language, null);
        setContentView(root);
        // Shrinks the window to the width of its content and centers it, so the picker looks like
        // a dialog.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        if (MyCore.isDebug()) {
            this.items = Languages.getAllLanguageItems();
        } else {
            // Outside debug, the list holds just these two entries, English first.
            this.items.add(Languages.getLanguageItemByLang("en"));
            this.items.add(Languages.getLanguageItemByLang(LanguageManager.getInstance().getDefaultLanguage()));
        }

        LanguageAdapter adapter = new LanguageAdapter(this, this.items);

        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        FontCache.initializeAllFonts(root, this);
    }

    public void changeLanguage(String lang) {
        if (!LanguageManager.getInstance().getCurrentLanguage().equals(lang)) {
            LanguageManager.getInstance().setCurrentLanguage(this.getApplicationContext(), lang);

            Intent i = new Intent(this, (Class<?>) mainActivityClass);
            // With CLEAR_TOP and NEW_TASK, activities above the main one are cleared and it is
            // started again. attachBaseContext then applies the new language.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(i);

            Analytics.getInstance(this).logEventWithParams("Change language", "language", lang);
        }

        this.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i maps straight into the list that backs the adapter.
        this.changeLanguage(items.get(i).value);
    }
}
