package com.solmefen.easybrowser.ttad;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A link in a text: drawn in the link colour, a tap goes to the listener of type L.
 */
public abstract class LinkSpan<L> extends ClickableSpan {
    protected L listener;
    private int linkColor;

    public void setOnClickSpanListener(L listener) {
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
}
