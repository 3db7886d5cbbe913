/*
 * Loads one page of feed items through XxlModelImpl.requestList and reports it to an IRefreshView.
 * A delivered page goes to refreshSuccess whatever its code. Any error goes to refreshFail with
 * code -1 and the model's message, which is "502" for an HTTP 502. Both paths skip the view once
 * it has detached.
 */
package com.solmefen.easybrowser.Ui.mvp.xxl;

import android.content.Context;

import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.base.BaseListPageBean;
import com.solmefen.easybrowser.base.IRefreshView;
import com.solmefen.easybrowser.support.LogUtils;
import com.brirator.mvp.MvpPresenter;

import java.util.HashMap;

public class XxlListPresenter extends MvpPresenter<IRefreshView, XxlModel> {

    /**
     * The context is not kept; only the model is set up.
     */
    public XxlListPresenter(Context context) {
        super(new XxlModelImpl());

    }

    public void loadList(HashMap<String, Object> params) {
        model.requestList(params, new ResultCallback<BaseListPageBean<ListInfoBean>>() {
            @Override
            public void success(BaseListPageBean<ListInfoBean> data) {
                LogUtils.showLog("XxlListPresenter>>>success>>");
                if (getView() != null) {
                    // The page's code is not checked here, unlike the main config.
                    getView().refreshSuccess(data);
                }
            }
            @Override
            public void failed(Throwable e, String errorMsg) {
                LogUtils.showLog("XxlListPresenter>>>failed>>" + errorMsg);
                if (getView() != null) {
                    getView().refreshFail(-1, errorMsg);
                }
            }
        });
    }
}
