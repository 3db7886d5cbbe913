package com.solmefen.easybrowser.Ui.mvp.main;

import com.brirator.mvp.BaseView;

/**
 * Receives the result of MainPresenter.requestPermissions, one callback per outcome, and the home
 * config that MainPresenter.loadData fetched.
 */
public interface MainView<T extends MainData> extends BaseView {
    void permissionSuccess();
    void permissionFail();
    void loadDataSuccess(T data);
}
