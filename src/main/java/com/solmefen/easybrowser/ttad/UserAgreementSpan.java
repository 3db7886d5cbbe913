/*
 * Forwards a tap on the span to its listener's onClickTextSpan. With no listener set, the tap does
 * nothing.
 */
package com.solmefen.easybrowser.ttad;

import android.view.View;

/**
 * The terms-of-use link in a text.
 */
public class UserAgreementSpan extends LinkSpan<UserAgreementSpan.UserAgreementSpanListener> {

    public interface UserAgreementSpanListener {
        void onClickTextSpan(View view);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClickTextSpan(widget);
        }
    }
}
