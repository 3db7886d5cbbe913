package com.solmefen.easybrowser.ttad;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The privacy-policy link in a text: drawn in the link colour, a tap goes to the listener.
 */
public class PrivacySpan extends ClickableSpan {
    private PrivacySpanListener listener;
    private int linkColor;

    public interface PrivacySpanListener {
        void onClickTextSpan2(View view);
    }

    public void setOnClickSpanListener(PrivacySpanListener listener) {
        this.listener = listener;
    }

    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(linkColor);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClickTextSpan2(widget);
        }
    }
}
