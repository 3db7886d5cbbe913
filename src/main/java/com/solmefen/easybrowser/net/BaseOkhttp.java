/*
 * Sends wallpaper requests through one shared OkHttpClient. Each public method passes its path to
 * get, which joins it to Api.WALLPAPER_API as that field reads at call time. get then adds every
 * map entry as a query parameter and enqueues the call. The callback gets onSuccess with the body
 * text for a 2xx answer and onFailure otherwise. UI work in either callback has to be posted to
 * the main thread.
 */
package com.solmefen.easybrowser.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The wallpaper API over OkHttp. Each call sends its parameters as a GET query to the current
 * Api.WALLPAPER_API and reports the raw body, or the failure, on OkHttp's thread.
 */
public class BaseOkhttp {

    private static BaseOkhttp instance;

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Creates the single instance lazily. The method is synchronized so two first callers cannot
     * each build one.
     */
    public static synchronized BaseOkhttp getInstance() {
        if (instance == null) {
            instance = new BaseOkhttp();
        }
        return instance;
    }

    public void getWallpaperTag(Map<String, String> params, RequestCallback callback) {
        get(Api.WALLPAPER_TAG, params, callback);
    }

    public void getWallpaperTagids(Map<String, String> params, RequestCallback callback) {
        get(Api.WALLPAPER_TAG_IDS, params, callback);
    }

    public void getWallpaperInfo(Map<String, String> params, RequestCallback callback) {
        get(Api.WALLPAPER_INFO, params, callback);
    }

    private void get(String path, Map<String, String> params, final RequestCallback callback) {
        // HttpUrl.get throws IllegalArgumentException when the joined base and path are not a
        // valid http(s) URL. The base is read on each call, so a host switch takes effect on the
        // next request.
        HttpUrl.Builder url = HttpUrl.get(Api.WALLPAPER_API + path).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // addQueryParameter percent-encodes both key and value. A null map makes this loop
            // throw NullPointerException.
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status is checked, and string() also closes
                // it.
                String body = response.body().string();
                // An HTTP error code is a failure, whatever its body.
                if (response.isSuccessful()) {
                    callback.onSuccess(body);
                } else {
                    // Example: a 404 answer reaches onFailure with the message "HTTP 404".
                    IOException e = new IOException("HTTP " + response.code());
                    callback.onFailure(e.getMessage(), e);
                }
            }
        });
    }

    public interface RequestCallback {
        void onFailure(String errorMsg, Exception e);

        void onSuccess(String result);
    }
}
