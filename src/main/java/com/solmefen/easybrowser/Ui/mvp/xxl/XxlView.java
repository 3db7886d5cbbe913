/*
 * Receives category results from XxlPresenter, which passes type 0 and, on failure, code -1.
 */
package com.solmefen.easybrowser.Ui.mvp.xxl;

import com.solmefen.easybrowser.Ui.mvp.main.MainData;
import com.brirator.mvp.BaseView;

public interface XxlView<T extends MainData> extends BaseView {
    void categorieSuccess(int type, T data, String message);
    void categorieFail(int type, int code, String errorMsg);
}
