/*
 * Fetches a URL as a string while a progress layout is shown, then hands the result to subclasses
 * as parsed XML. loadUrl builds and stores the request, and load sends it. On a network failure or
 * a parse error, a no-connection layout is shown, and its retry button resends the same stored
 * request. The request is destroyed with the activity.
 */
package com.my.module.Activities;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidquery.util.XmlDom;
import com.my.module.R;

import java.util.Map;

public class BaseLoadingActivity extends BaseActivity {
    private ANRequest request = null;

    /**
     * Must run before any retry, since load and the retry button both read the stored request. The
     * map's entries become query parameters.
     */
    protected void loadUrl(String urlS, Map<String, String> params) {
        AndroidNetworking.initialize(getApplicationContext());
        request = AndroidNetworking.get(urlS)
                .addQueryParameter(params)
                .build();

        load();
    }

    private void load() {
        Log.d("my_log", "Loading URL ... " + request.getUrl());
        setContentView(R.layout.progress_bar);
        request.getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String xmlData) {
                Log.d("my_log", "File loaded... " + request.getUrl());
                BaseLoadingActivity.this.onLoadUrlSuccess(xmlData);
            }
            @Override
            public void onError(ANError error) {
                Log.d("my_log", "File loading error " + error.getErrorDetail());
                BaseLoadingActivity.this.onLoadUrlError();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.destroy();
        }
    }

    /**
     * An exception thrown by the XML parse or by the subclass's onLoadXMLSuccess also leads to the
     * error screen.
     */
    protected void onLoadUrlSuccess(String data) {
        try {
            XmlDom doc = new XmlDom(data);
            onLoadXMLSuccess(doc);
        } catch (Exception e) {
            this.onLoadUrlError();
        }
    }

    protected void onLoadXMLSuccess(XmlDom doc) {

    }

    protected void onLoadUrlError() {
        // This replaces the whole content view, so the no_connection layout must contain
        // bt_try_again.
        setContentView(R.layout.no_connection);
        findViewById(R.id.bt_try_again).setOnClickListener(view -> {
            if (request != null) load();
        });
    }
}
