package com.solmefen.easybrowser.base;

import android.content.Context;

/**
 * A paged list view: it requests pages and gets each answer, or the failure, back.
 */
public interface IRefreshView<T> {
    void refreshSuccess(T data);

    void refreshFail(int code, String msg);

    void refreshData(int page, int pageSize, boolean isLoadMore);

    void loadMoreData(int page, int pageSize);

    Context getLoadingContext();

    void emptyView(boolean isShow);
}
