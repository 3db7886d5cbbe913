/*
 * Presenter for the windows screen with no view type and no behaviour of its own; the context
 * argument is not kept.
 */
package com.solmefen.easybrowser.Ui.mvp.windows;

import android.content.Context;

import com.brirator.mvp.MvpPresenter;

public class WindowsPresenter extends MvpPresenter<Object,WindowsModel> {

    public WindowsPresenter(Context context) {
        super(new WindowsModelImpl());

    }
}
