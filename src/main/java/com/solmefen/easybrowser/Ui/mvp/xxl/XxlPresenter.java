/*
 * Loads the feed's category list and caches it for the source key that MainPresenter.refreshData
 * stores. On a code-200 answer it saves the categories, their date and the current language. When
 * a source key exists, it splits the list into an existing-label part of at most
 * AppConstants.pageSize entries and a more-label remainder. The split is rewritten only when none
 * is stored for that source or the language has changed, so an existing split survives refreshes
 * in the same language.
 */
package com.solmefen.easybrowser.Ui.mvp.xxl;

import android.content.Context;
import android.text.TextUtils;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Utils.AppConstants;
import com.solmefen.easybrowser.Utils.CommonUtils;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.Utils.ValueCheckUtils;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.support.LogUtils;
import com.brirator.mvp.MvpPresenter;

import java.util.HashMap;

public class XxlPresenter extends MvpPresenter<XxlView, XxlModel> {

    private Context context;

    public XxlPresenter(Context context) {
        super(new XxlModelImpl());
        this.context = context;
    }

    public void loadCategories(HashMap<String, Object> params) {
        model.requestCategorie(params, new ResultCallback<BaseListBean<CategorieBaen>>() {
            @Override
            public void success(BaseListBean<CategorieBaen> data) {
                LogUtils.showLog("XxlPresenter>>>success>>");
                // All saving sits inside this check, so an answer that arrives after the view
                // detaches is neither stored nor shown.
                if (getView() != null) {
                    if (data.getCode() == 200) {
                        // This is read before the stored language is overwritten below; read
                        // afterwards, it would always match and the split would never follow a
                        // language change.
                        boolean isSame = ValueCheckUtils.isEqualNonEmpty(PreferenceUitl.getInstance(context).getString("xxl_categorie_language",""), CommonUtils.getLanguageCode(context));
                        JsonUtils.saveCategories(context,data);
                        PreferenceUitl.getInstance(context).putLong("xxl_categorie_date",System.currentTimeMillis());
                        PreferenceUitl.getInstance(context).putString("xxl_categorie_language",CommonUtils.getLanguageCode(context));
                        final String xxlSource = PreferenceUitl.getInstance(context).getString("index_xxl_source", "");
                        if (!TextUtils.isEmpty(xxlSource)) {
                            String saveString = JsonUtils.getPreferenceString(context, xxlSource + "_existing_label");
                            if (TextUtils.isEmpty(saveString) || !isSame) {
                                // With pageSize N and more than N categories, the first N become
                                // existing labels and the rest become more labels; for example, N
                                // of 8 with 12 categories gives items 0 to 7 and 8 to 11. With N
                                // or fewer, every category goes to existing and the more list is
                                // cleared.
                                if (data.getMsg().size() > AppConstants.pageSize) {
                                    JsonUtils.saveList(context,data.getMsg().subList(0,AppConstants.pageSize),xxlSource + "_existing_label");
                                    JsonUtils.saveList(context,data.getMsg().subList(AppConstants.pageSize,data.getMsg().size()),xxlSource + "_more_label");
                                } else {
                                    JsonUtils.saveList(context,data.getMsg(),xxlSource + "_existing_label");
                                    PreferenceUitl.getInstance(context).putString(xxlSource + "_more_label", "");
                                }

                            }
                        }
                    }

                	// Sent for every delivered answer, including those whose code is not 200,
                	// always with type 0.
                	getView().categorieSuccess(0,data,"success");
                }
            }
            @Override
            public void failed(Throwable e, String errorMsg) {
                LogUtils.showLog("XxlPresenter>>>failed>>" + errorMsg);
                if (getView() != null) {
                    getView().categorieFail(0,-1, errorMsg);
                }
            }
        });
    }







}
