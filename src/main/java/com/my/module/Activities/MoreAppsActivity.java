/*
 * Lists other apps from a remote XML feed and opens the store link of the one the user taps.
 * onCreate sends the current language, the package name and, for kids-only builds, a kids_only
 * flag as query parameters. The inherited loader then calls onLoadXMLSuccess, which fills the item
 * list before building the list view. The shared image loader singleton is also configured here.
 */
package com.my.module.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.androidquery.util.XmlDom;
import com.my.module.Adapters.MoreAppsAdapter;
import com.my.module.Adapters.MoreAppsItem;
import com.my.module.Languages.LanguageManager;
import com.my.module.MyCore;
import com.my.module.R;
import com.my.module.Settings.BaseSettingsManager;
import com.my.module.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoreAppsActivity extends BaseLoadingActivity implements AdapterView.OnItemClickListener{
    /** Setting that points the feed at another server. */
    public static final String MORE_APPS_URL = "more_apps_url";
    private final ArrayList<MoreAppsItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lang = LanguageManager.getInstance().getCurrentLanguage();

        Map<String, String> params = new HashMap<>();
        params.put("lang", lang);
        params.put("package", getPackageName());
        if (MyCore.isKidsOnlyApp()) {
            params.put("kids_only", "1");
        }

        // The feed address is read from settings under MORE_APPS_URL, with the built-in address as
        // the fallback.
        loadUrl(BaseSettingsManager.getInstance().loadString(this, MORE_APPS_URL,
                "https://moreapps.example/apps/more_apps/more_apps.php"), params);
        initializeImageLoader();
    }

    /**
     * ImageLoader is a process-wide singleton; this configures it with a single thread at minimum
     * priority to keep background work light.
     */
    private void initializeImageLoader() {
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(1)
                .threadPriority(Thread.MIN_PRIORITY)
                .build();

        ImageLoader.getInstance().init(configuration);
    }

    @Override
    protected void onLoadXMLSuccess(XmlDom doc) {
        this.readXml(doc);
        this.initializeGui();
    }

    /**
     * Clears earlier entries first, so a retried load doesn't duplicate rows. An app element is
     * kept only if its googleplay text is non-blank; for example, an entry with googleplay "  " is
     * skipped. The name, category and img texts are copied as they are.
     */
    private void readXml(XmlDom doc) {
        this.items.clear();
        for (XmlDom data : doc.children("app")) {
            String url = data.text("googleplay");
            if ( url.trim().length() > 0 ) {
                MoreAppsItem item = new MoreAppsItem();
                item.name = data.text("name");
                item.category = data.text("category");
                item.img = data.text("img");
                item.url = url;
                this.items.add(item);
            }
        }
    }

    private void initializeGui() {
        setContentView(R.layout.activity_more_apps);

        MoreAppsAdapter adapter = new MoreAppsAdapter(this, this.items);

        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the same list the adapter was built from, so skipped feed entries
        // don't shift taps onto the wrong app.
        Utils.openAppUrl(this, items.get(i).url);
    }
}
