/*
 * Opens the URL from the intent in a WebView created in code, placed inside the layout's
 * container, with the title extra shown in the header. init sets up the page progress bar, a
 * client that hands links starting with market to an external activity, and the settings block,
 * then loads the URL. The Back key walks WebView history before leaving. A new intent with data
 * loads that URI into the same WebView, and onDestroy releases the WebView.
 */
package com.solmefen.easybrowser.Ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mzj.browser.easybrowser.R;

/**
 * 应用内浏览器
 */
public class XxlBrowserActivity extends AppCompatActivity {

    private String url;

    private WebView webView;

    private ViewGroup webContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_xxl_browser);

        String title = getIntent().getStringExtra("title");
        webContainer = findViewById(R.id.webView1);
        ((TextView) findViewById(R.id.page_title_tv)).setText(title);

        url = getIntent().getStringExtra("url");

        findViewById(R.id.back_iv).setOnClickListener(v -> finish());

        try {
            // A failure to set the hardware-acceleration flag is only printed, and setup
            // continues.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        init();

    }

    private void init() {
        webView = new WebView(this);
        webContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The bar must be assigned before the chrome client is attached, because onProgressChanged
        // dereferences it.
        initProgressBar();

        webView.setWebViewClient(new WebViewClient() {
            /**
             * 页面加载完成
             */
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            /**
             * 页面ssl错误
             */
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            /**
             * 获取页面资源
             */
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            /**
             * 指定跳转（市场）url解析
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("market")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setPackage("com.android.vending");
                    startActivity(intent);
                    finish();
                    return true;
                } else {
                    return false;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar is hidden, and any lower value shows it again, so a later
                // navigation brings it back.
                if (progressBar == null || newProgress == 100) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            public void onReceivedTitle(WebView view, String title) {
            }
        });
        //设置支持js
        WebSettings settings = webView.getSettings();
        // Page access to files, and from file URLs, is off, while DOM storage, JavaScript and
        // geolocation are on.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        //支持系统的放大缩小
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // With overview mode, pages lay out at their own declared width and start zoomed out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        // getDir creates each of "databases" and "geolocation" in app-private storage if absent.
        settings.setDatabasePath(getDir("databases", MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.loadUrl(url);

    }

    protected void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy, while the activity still exists.
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * For the Back key, one step of WebView history is consumed when available. With no WebView or
     * no history, default handling applies.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (webView == null || !webView.canGoBack()) {
            return super.onKeyDown(keyCode, event);
        }
        webView.goBack();
        return true;
    }

    /**
     * Only an intent that carries a data URI changes anything: its string form is loaded into the
     * existing WebView.
     */
    protected void onNewIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (webView == null) {
            return;
        }
        if (intent.getData() != null) {
            webView.loadUrl(intent.getData().toString());
        }
    }


    /**
     * Declared here but assigned in initProgressBar, which init calls before any client is
     * attached.
     */
    private ProgressBar progressBar = null;

    private void initProgressBar() {
        progressBar = findViewById(R.id.progressBar1);
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));

    }

}
