// Stand-in for the app's closed common module: a plain page that shows the privacy policy.
package com.app.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PolicyActivity extends Activity {

    static final String PRIVACY_URL = "https://links.example/privacy";

    public static void start(Context context) {
        context.startActivity(new Intent(context, PolicyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Privacy policy");
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(PRIVACY_URL);
    }
}
