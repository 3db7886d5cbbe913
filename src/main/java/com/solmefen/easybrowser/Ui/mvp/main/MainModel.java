package com.solmefen.easybrowser.Ui.mvp.main;

import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.base.BaseBean;
import com.brirator.mvp.BaseModel;

import java.util.HashMap;

/**
 * Model contract for the main screen: the home config and the feed source key, each answered
 * through the callback.
 */
public interface MainModel extends BaseModel {
    void requestConfig(HashMap<String, Object> params, ResultCallback<IndexBean> callback);

    void requestSource(HashMap<String, Object> params, ResultCallback<BaseBean> callback);
}
