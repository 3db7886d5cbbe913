/*
 * Model contract for the feed: one request for the category list and one for a page of list items,
 * each answering through the callback with success or failed.
 */
package com.solmefen.easybrowser.Ui.mvp.xxl;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.base.BaseListPageBean;
import com.brirator.mvp.BaseModel;

import java.util.HashMap;

public interface XxlModel extends BaseModel {
    void requestCategorie(HashMap<String, Object> params, ResultCallback<BaseListBean<CategorieBaen>> callback);

    /**
     * Answers with a paged bean; an HTTP 502 arrives at failed with the message "502".
     */
    void requestList(HashMap<String, Object> params, ResultCallback<BaseListPageBean<ListInfoBean>> callback);
}
