/*
 * Drives a paged list on a SmartRefreshLayout. initRefreshView wires the pull gestures to
 * refreshData and loadMoreData, each called with a page number and AppConstants.pageSize. The
 * answer comes back through refreshSuccess or refreshFail, which close the spinner, keep the page
 * counter and hand the result to refreshUISuccess or refreshUIFail. The isLoadMore flag, set by
 * the gesture, tells these callbacks which request they answer. initRefreshView must run before
 * any answer arrives, because the callbacks use refreshLayout.
 */
package com.solmefen.easybrowser.base;

import com.brirator.mvp.MvpPresenter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solmefen.easybrowser.Utils.AppConstants;

import java.util.List;

/**
 * A lazily loaded list page on a SmartRefreshLayout: pulling down asks for the first page again,
 * pulling up for the page after the last one shown. An empty page on load more means no more data.
 */
public abstract class RefreshFragment<P extends MvpPresenter, T extends BaseListPageBean<?>> extends LazyBaseFragment<P> implements IRefreshView<T> {
    private static final int FIRST_PAGE = 1;
    private SmartRefreshLayout refreshLayout;
    private RefreshConfig refreshConfig = RefreshConfig.create();
    /**
     * Number of the last page shown. A load more asks for page + 1, and only a non-empty answer
     * moves the counter on.
     */
    private int page = FIRST_PAGE;
    private boolean isLoadMore;

    /**
     * A null config keeps the one given before.
     */
    protected void initRefreshView(SmartRefreshLayout layout, RefreshConfig config) {
        refreshLayout = layout;
        if (config != null) {
            refreshConfig = config;
        }
        layout.setEnableLoadmore(refreshConfig.enableLoadMore);
        layout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout l) {
                executeRefresh();
            }

            @Override
            public void onLoadmore(RefreshLayout l) {
                isLoadMore = true;
                loadMoreData(page + 1, AppConstants.pageSize);
            }
        });
        // Auto refresh runs only when a config is passed here. A null config leaves the layout
        // idle, even if the stored config has autoLoad set.
        if (config != null && config.autoLoad) {
            layout.autoRefresh();
        }
    }

    protected void executeRefresh() {
        isLoadMore = false;
        refreshData(FIRST_PAGE, AppConstants.pageSize, false);
    }

    @Override
    public void refreshSuccess(T data) {
        List<?> items = data.getMsg();
        boolean empty = items == null || items.isEmpty();
        if (isLoadMore) {
            refreshLayout.finishLoadmore();
            if (empty) {
                // An empty page ends paging: the layout offers no load more until the next
                // refresh.
                refreshLayout.setLoadmoreFinished(true);
            } else {
                // Example: page 1 is shown, so a load more asks for page 2. A non-empty answer
                // sets page to 2, and the next load more asks for 3.
                page++;
            }
        } else {
            refreshLayout.finishRefresh();
            // A refresh restarts paging: load more is offered again and the counter returns to the
            // first page.
            refreshLayout.setLoadmoreFinished(false);
            page = FIRST_PAGE;
        }
        refreshUISuccess(data, isLoadMore);
    }

    @Override
    public void refreshFail(int code, String msg) {
        if (isLoadMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
        refreshUIFail(code, msg);
    }

    protected abstract void refreshUISuccess(T data, boolean isLoadMore);

    protected abstract void refreshUIFail(int code, String msg);
}
