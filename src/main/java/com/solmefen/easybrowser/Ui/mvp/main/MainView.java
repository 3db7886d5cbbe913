package com.solmefen.easybrowser.Ui.mvp.main;

import com.brirator.aaa.BaseView;

/**
 * Receives the result of MainPresenter.requestPermissions, one callback per outcome.
 */
public interface MainView<T extends MainData> extends BaseView {
    void permissionSuccess();
    void permissionFail();
}
