package com.solmefen.easybrowser.ttad;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The terms-of-use link in a text: drawn in the link colour, a tap goes to the listener.
 */
public class UserAgreementSpan extends ClickableSpan {
    private UserAgreementSpanListener listener;
    private int linkColor;

    public interface UserAgreementSpanListener {
        void onClickTextSpan(View view);
    }

    public void setOnClickSpanListener(UserAgreementSpanListener listener) {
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
            listener.onClickTextSpan(widget);
        }
    }
}
