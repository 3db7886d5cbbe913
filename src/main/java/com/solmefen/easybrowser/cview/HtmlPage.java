package com.solmefen.easybrowser.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A view that shows one HTML page.
 */
public class HtmlPage extends WebView {

    public HtmlPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
