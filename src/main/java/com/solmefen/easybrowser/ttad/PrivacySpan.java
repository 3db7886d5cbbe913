/*
 * Forwards a tap on the span to its listener's onClickTextSpan2. With no listener set, the tap
 * does nothing.
 */
package com.solmefen.easybrowser.ttad;

import android.view.View;

/**
 * The privacy-policy link in a text.
 */
public class PrivacySpan extends LinkSpan<PrivacySpan.PrivacySpanListener> {

    public interface PrivacySpanListener {
        void onClickTextSpan2(View view);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClickTextSpan2(widget);
        }
    }
}
