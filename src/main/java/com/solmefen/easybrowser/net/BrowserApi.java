/*
 * Builds one Retrofit Service per BrowserApi instance against Api.BROWSER_API. Gson turns each
 * JSON body into its bean type, and the RxJava2 adapter returns each call as an Observable. Each
 * public method hands its map straight to the matching Service method. There the @GET path
 * resolves under the base URL and the @QueryMap entries become query parameters. Nothing is sent
 * until the Observable is subscribed, and each subscription sends its own request.
 */
package com.solmefen.easybrowser.net;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.ListInfoBean;
import com.solmefen.easybrowser.base.BaseBean;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.base.BaseListPageBean;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The browser API over Retrofit: each call sends its parameters as a GET query to Api.BROWSER_API
 * and gives the parsed answer as an Observable.
 */
public class BrowserApi {

    /**
     * Built once in the constructor; Retrofit implements the Service interface as a proxy.
     */
    private final Service service;

    public BrowserApi() {
        // Retrofit's baseUrl must end with "/", which Api.BROWSER_API does, so relative paths such
        // as "api/config" resolve under it.
        service = new Retrofit.Builder()
                .baseUrl(Api.BROWSER_API)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    public Observable<IndexBean> getIndexConfig(HashMap<String, Object> params) {
        return service.getIndexConfig(params);
    }

    public Observable<BaseBean> getXxlSource(HashMap<String, Object> params) {
        return service.getXxlSource(params);
    }

    public Observable<BaseListBean<CategorieBaen>> getXxlCategorie(HashMap<String, Object> params) {
        return service.getXxlCategorie(params);
    }

    public Observable<BaseListPageBean<ListInfoBean>> getXxlList(HashMap<String, Object> params) {
        return service.getXxlList(params);
    }

    interface Service {
        /**
         * Each QueryMap value becomes a string through toString. A null value in the map makes
         * Retrofit throw IllegalArgumentException when the call is made.
         */
        @GET(Api.INDEX_CONFIG)
        Observable<IndexBean> getIndexConfig(@QueryMap HashMap<String, Object> params);

        @GET(Api.XXL_SOURCE)
        Observable<BaseBean> getXxlSource(@QueryMap HashMap<String, Object> params);

        @GET(Api.XXL_CATEGORIE)
        Observable<BaseListBean<CategorieBaen>> getXxlCategorie(@QueryMap HashMap<String, Object> params);

        @GET(Api.XXL_LIST)
        Observable<BaseListPageBean<ListInfoBean>> getXxlList(@QueryMap HashMap<String, Object> params);
    }
}
