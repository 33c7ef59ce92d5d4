// Small working replacement of Fast Android Networking's request (not served here): a real
// HTTP GET with the query parameters, run off the main thread, its answer given to the
// listener on the main thread. An unreachable host or an HTTP error gives onError.
package com.androidnetworking.common;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ANRequest {
    private final String url;
    private volatile boolean destroyed;

    private ANRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void destroy() {
        destroyed = true;
    }

    public void getAsString(StringRequestListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = null;
            ANError error = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    int code = connection.getResponseCode();
                    if (code >= 400) {
                        // Unlike the library, whose ANError for a status of 400 or more carries
                        // the status code, the error body and a fixed detail string, this error
                        // holds only a message such as "HTTP 404".
                        error = new ANError("HTTP " + code);
                    } else {
                        body = read(connection.getInputStream());
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                error = new ANError(e.toString());
            }
            final String response = body;
            final ANError failure = error;
            mainHandler.post(() -> {
                if (destroyed) return;
                if (failure != null) listener.onError(failure);
                else listener.onResponse(response);
            });
        }).start();
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = stream.read(buffer)) > 0) out.write(buffer, 0, length);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    public static class GetRequestBuilder {
        private final Uri.Builder uri;

        public GetRequestBuilder(String url) {
            uri = Uri.parse(url).buildUpon();
        }

        public GetRequestBuilder addQueryParameter(Map<String, String> params) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                uri.appendQueryParameter(param.getKey(), param.getValue());
            }
            return this;
        }

        public ANRequest build() {
            return new ANRequest(uri.build().toString());
        }
    }
}
