/*
 * Fetches feed categories and list pages from BrowserApi. Each request subscribes on the io
 * scheduler and observes on the Android main thread, so the callback runs on the main thread, and
 * a full Observer logs every lifecycle step. success fires once per emitted item and failed once
 * on error. onComplete only logs, so the caller hears nothing extra when the stream ends.
 */
package com.solmefen.easybrowser.Ui.mvp.xxl;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.base.BaseListPageBean;
import com.solmefen.easybrowser.net.BrowserApi;
import com.solmefen.easybrowser.support.LogUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

import java.util.HashMap;

public class XxlModelImpl implements XxlModel {

    /**
     * Created in the constructor and shared by both requests.
     */
    private BrowserApi browserApi;

    public XxlModelImpl() {
        this.browserApi = new BrowserApi();
    }

    @Override
    public void requestCategorie(HashMap<String, Object> params, final ResultCallback<BaseListBean<CategorieBaen>> callback) {
        this.browserApi.getXxlCategorie(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListBean<CategorieBaen>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is only logged, not stored.
                        LogUtils.showLog("onSubscribe:" + d.toString());
                    }

                    @Override
                    public void onNext(BaseListBean<CategorieBaen> xxlDatas) {
                        LogUtils.showLog("onNext:");
                        // A null callback is allowed; the result is then only logged and dropped.
                        if (callback != null) {
                            callback.success(xxlDatas);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.showLog("onError:getXxlList:" + e.toString());
                        if (callback != null) {
                            callback.failed(e, e.getMessage());
                        }
                    }

                    // Completion is only logged; the callback has already had its data from
                    // onNext.
                    @Override
                    public void onComplete() {
                        LogUtils.showLog("onComplete:");

                    }
                });

    }

    @Override
    public void requestList(HashMap<String, Object> params, final ResultCallback<BaseListPageBean<ListInfoBean>> callback) {
        this.browserApi.getXxlList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseListPageBean<ListInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.showLog("onSubscribe:" + d.toString());
                    }

                    @Override
                    public void onNext(BaseListPageBean<ListInfoBean> xxlDatas) {
                        LogUtils.showLog("onNext:");
                        // Called once for each item the Observable emits.
                        if (callback != null) {
                            callback.success(xxlDatas);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.showLog("onError:getXxlList:" + e.toString());
                        if (callback != null) {
                            // An HTTP 502 is reported with the message "502" instead of the
                            // exception text, and XxlListPresenter passes that on to refreshFail.
                            // Any other HTTP status, such as 404, and any non-HTTP error, such as
                            // a timeout, keep the exception's own message, which may be null.
                            if (e instanceof HttpException) {
                                HttpException httpException = (HttpException) e;
                                if (httpException.code() == 502) {
                                    callback.failed(httpException, "502");
                                } else {
                                    callback.failed(e, e.getMessage());
                                }
                            } else {
                                callback.failed(e, e.getMessage());
                            }

                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.showLog("onComplete:");

                    }
                });

    }
}
