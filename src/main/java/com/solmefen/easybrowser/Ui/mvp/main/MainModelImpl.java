/*
 * Fetches the main screen's data from BrowserApi through one shared helper. Each public request
 * turns its params into an RxJava Observable and passes it, with the caller's callback, to
 * request. That helper runs the call on the io scheduler and delivers either success or failed on
 * the Android main thread.
 */
package com.solmefen.easybrowser.Ui.mvp.main;

import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.base.BaseBean;
import com.solmefen.easybrowser.net.BrowserApi;
import com.solmefen.easybrowser.support.LogUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MainModelImpl implements MainModel {

    /**
     * Created in the constructor and shared by both requests.
     */
    private BrowserApi browserApi;

    public MainModelImpl() {
        this.browserApi = new BrowserApi();
    }

    @Override
    public void requestConfig(HashMap<String, Object> params, ResultCallback<IndexBean> callback) {
        request(browserApi.getIndexConfig(params), callback);
    }

    @Override
    public void requestSource(HashMap<String, Object> params, ResultCallback<BaseBean> callback) {
        request(browserApi.getXxlSource(params), callback);
    }

    // Asks on the io thread and answers on the main thread.
    private <T extends MainData> void request(Observable<T> observable, final ResultCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T data) {
                        callback.success(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Errors are logged, then passed on with getMessage, which may be null.
                        LogUtils.showLog("MainModelImpl:onError:" + e);
                        callback.failed(e, e.getMessage());
                    }
                });
    }
}
