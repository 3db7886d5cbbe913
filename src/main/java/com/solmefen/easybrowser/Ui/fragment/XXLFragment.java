/*
 * Shows a tab bar and a pager of categories, one FindSonFragment page each, for the feed named by
 * the source argument. loadData calls loadCategories. It either parses a category list cached in
 * preferences and calls categorieSuccess directly with loadState 1, or asks XxlPresenter with
 * loadState 0, which answers through categorieSuccess or categorieFail. categorieSuccess picks the
 * list to show, and showCategories builds the pages and tabs. Later, an EditLabelEvent reaches
 * updateCategories, which rebuilds or reorders the same pages, keeping fragments and categories in
 * matching order.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.solmefen.easybrowser.Ui.CategoryEditActivity;
import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.mvp.xxl.XxlPresenter;
import com.solmefen.easybrowser.Ui.mvp.xxl.XxlView;
import com.solmefen.easybrowser.Utils.AppConstants;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.CommonUtils;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.ValueCheckUtils;
import com.solmefen.easybrowser.adapter.MyViewPagerAdapter;
import com.solmefen.easybrowser.adapter.XxlCategorieAdapter;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.cview.MyTabLayout;
import com.solmefen.easybrowser.event.EditLabelEvent;
import com.solmefen.easybrowser.support.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.mzj.browser.easybrowser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class XXLFragment extends LazyBaseFragment<XxlPresenter> implements XxlView<BaseListBean<CategorieBaen>>, View.OnClickListener {
    private String source;
    private LinearLayout categoryEntry;
    private ViewPager viewPager;
    private MyTabLayout tabLayout;
    /**
     * Built alongside pagerAdapter from the same lists; only pagerAdapter is attached to the
     * pager, but both are notified after an edit.
     */
    private XxlCategorieAdapter<LazyBaseFragment> categoryAdapter;
    private MyViewPagerAdapter pagerAdapter;
    private List<CategorieBaen> categories = new ArrayList<>();
    /**
     * One page per entry in categories, in the same order. Every element added is a
     * FindSonFragment, which updateCategories relies on when it casts.
     */
    private List<LazyBaseFragment> fragments = new ArrayList<>();
    private int loadState = 0;//0:网络请求回来 1:来自数据本地缓存
    @Override
    protected void bindEvent()
    {
        categoryEntry.setOnClickListener(this);
    }

    /**
     * Failure is only logged: no retry is made and the pager gets no pages.
     */
    @Override
    public void categorieFail(int type, int code, String msg) { LogUtils.showLog("msg:"+msg);}

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Override
    protected int getLayoutId() {
        // source comes from ARG_PARAM1 and is passed to every FindSonFragment created here.
        if (getArguments() != null) {
            source = getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
        return R.layout.fragment_find_content_;
    }
    @Override
    protected void initViews()
    {
        // Paired with the unregister in onDestroy; EditLabelEvent reaches onEvent in between.
        EventBus.getDefault().register(this);
        tabLayout = mContentView.findViewById(R.id.tab_layout);
        viewPager = mContentView.findViewById(R.id.dispatch_vp);
        categoryEntry = mContentView.findViewById(R.id.categorie_ll);
    }


    @Override
    protected void loadData() {
        loadCategories();
    }

    @Override
    protected XxlPresenter getPresenter() {
        return new XxlPresenter(mContext);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.categorie_ll:
                startActivity(new Intent(mContext,CategoryEditActivity.class));
                // The analytics event is logged only for source "1"; other sources just open the
                // editor.
                if (source.equals("1")){
                    Map<String, String> params = new HashMap<>();
                    params.put(AnalyticsUtils.EventIds.headlinesCode3,AnalyticsUtils.EventIds.headlinesLabelMoreEvent);

                    AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.headlinesCode3,params);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    //头条标签编辑后触发
    @Subscribe
    public void onEvent(EditLabelEvent event)
    {
        // An empty edit is dropped here, so it never reaches the branch in updateCategories that
        // hides the pager.
        if (event.getData() == null || event.getData().size() ==0)return;

        updateCategories(event.getData());
    }

    private void showCategories(List<CategorieBaen> categoryList)
    {
        // No categories hides the pager and leaves existing pages untouched.
        if (categoryList == null || categoryList.size() <= 0)
        {
            viewPager.setVisibility(View.GONE);
            return;
        }

        categories.clear();
        categories.addAll(categoryList);
        viewPager.setVisibility(View.VISIBLE);
        // Pages are appended to fragments and take the English value as the category key and the
        // name as the title.
        for (int i = 0;i<categories.size();i++)
        {
            FindSonFragment sonFragment = FindSonFragment.newInstance(categories.get(i).getEnglish(),categories.get(i).getName(),source);
            fragments.add(sonFragment);
        }

        // Keeps three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        categoryAdapter = new XxlCategorieAdapter<>(getChildFragmentManager(),fragments,categories);
        // fragments is non-empty here, because categoryList was non-empty, so this division cannot
        // be by zero. Under 5 tabs, each gets screenWidth/n in fixed mode: 1080 px with 3 tabs
        // gives 360. Otherwise each gets screenWidth/4 in scrollable mode: 270 for 1080 px.
        if (fragments.size() < 5)
        {
            tabLayout.setMinimumWidth(AppConstants.screenWidth/fragments.size());
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }else
        {
            tabLayout.setMinimumWidth(AppConstants.screenWidth/4);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(),fragments,categories);

        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(pagerAdapter);
    }

    //异步加载标签
    public void loadCategories()
    {
        // The cache is tied to a language. A missing date, no stored language, or a language other
        // than the device's resets the cache state flag to 0.
        long date = PreferenceUitl.getInstance(mContext).getLong("xxl_categorie_date", 0);
        String language = PreferenceUitl.getInstance(mContext).getString("xxl_categorie_language", "");
        boolean sameLanguage = ValueCheckUtils.isEqualNonEmpty(language, CommonUtils.getLanguageCode(mContext));
        LogUtils.showLog("XxlFragment:language:"+language+":getLangugae:"+CommonUtils.getLanguageCode(mContext));
        if (date == 0 || TextUtils.isEmpty(language) || !sameLanguage)
        {
            PreferenceUitl.getInstance(mContext).putInt("xxl_categorie_cache_satte", 0);
        }
        // With a matching language, "index_xxl_source" holds the name of another preference key,
        // and that key holds the cached category JSON. If either one is empty, the code falls back
        // to a network request.
        if (sameLanguage)
        {
            LogUtils.showLog("XxlFragment:1");
            String lastSource = PreferenceUitl.getInstance(mContext).getString("index_xxl_source","");
            if (!TextUtils.isEmpty(lastSource)){
                LogUtils.showLog("XxlFragment:2");
                String lastResult = PreferenceUitl.getInstance(mContext).getString(lastSource,"");
                if (!TextUtils.isEmpty(lastResult)){
                    LogUtils.showLog("XxlFragment:3");
                    BaseListBean<CategorieBaen>  result = JsonUtils.parseCategories(lastResult);
                    // Set before the direct call so that categorieSuccess takes the cached path.
                    loadState = 1;
                    categorieSuccess(0,result,"success");
                }else
                {
                    // The request map carries the device id, brand, model, package name and
                    // language; all three request branches build the same map.
                    loadState = 0;
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("uid", CommonUtils.getDeviceIdentifier(mContext));
                    map.put("brand", CommonUtils.getBrand());
                    map.put("model", CommonUtils.getModel());
                    map.put("appkey", CommonUtils.getAppPackageName());
                    map.put("language", CommonUtils.getLanguageCode(mContext));
                    mPresenter.loadCategories(map);
                }
            }else
            {
                loadState = 0;
                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", CommonUtils.getDeviceIdentifier(mContext));
                map.put("brand", CommonUtils.getBrand());
                map.put("model", CommonUtils.getModel());
                map.put("appkey", CommonUtils.getAppPackageName());
                map.put("language", CommonUtils.getLanguageCode(mContext));
                mPresenter.loadCategories(map);
            }

        } else
        {
            loadState = 0;
            HashMap<String, Object> map = new HashMap<>();
            map.put("uid", CommonUtils.getDeviceIdentifier(mContext));
            map.put("brand", CommonUtils.getBrand());
            map.put("model", CommonUtils.getModel());
            map.put("appkey", CommonUtils.getAppPackageName());
            map.put("language", CommonUtils.getLanguageCode(mContext));
            mPresenter.loadCategories(map);
        }

    }

    @Override
    public void categorieSuccess(int type, BaseListBean<CategorieBaen> result, String msg)
    {
        // Results with any code other than 200 are ignored and leave the pager as it was.
        if (result.getCode() == 200)
        {
            if (loadState == 1)
            {
                    // From cache, a label list saved under the source key plus "_existing_label"
                    // takes priority over the cached result.
                    String lastSource = PreferenceUitl.getInstance(mContext).getString("index_xxl_source","");
                    String labels = JsonUtils.getPreferenceString(mContext,lastSource+"_existing_label");
                    if (!TextUtils.isEmpty(labels))
                    {
                        showCategories(JsonUtils.parseCategoryList(labels));
                    }else
                    {
                        showCategories(result.getMsg());
                    }
            }else
            {
                // Network results are cut to the first AppConstants.pageSize categories. subList
                // shares storage with the result, but showCategories copies its elements into
                // categories.
                if (result.getMsg().size() > AppConstants.pageSize)
                {
                    showCategories(result.getMsg().subList(0,AppConstants.pageSize));
                }else
                {
                    showCategories(result.getMsg());
                }


            }

        }
    }

    //将最新标签更新到列表上
    public void updateCategories(List<CategorieBaen> categoryList)
    {
        // categories is replaced by the edited list, and fragments is rebuilt to match it one to
        // one.
        if (categoryList != null && categoryList.size() > 0)
        {
            categories.clear();
            categories.addAll(categoryList);
            viewPager.setVisibility(View.VISIBLE);

            // When no pages exist yet, pages, adapters and tabs are built as in showCategories.
            // The tab-width division is by a non-zero count because categoryList is non-empty.
            if (fragments.size() == 0)
            {
                for (int i = 0;i<categories.size();i++)
                {
                    FindSonFragment sonFragment = FindSonFragment.newInstance(categories.get(i).getEnglish(),categories.get(i).getName(),source);
                    fragments.add(sonFragment);
                }
                viewPager.setOffscreenPageLimit(3);
                categoryAdapter = new XxlCategorieAdapter<>(getChildFragmentManager(),fragments,categories);
                if (fragments.size() < 5)
                {
                    tabLayout.setMinimumWidth(AppConstants.screenWidth/fragments.size());
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                }else
                {
                    tabLayout.setMinimumWidth(AppConstants.screenWidth/4);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }

                pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(),fragments,categories);

                tabLayout.setupWithViewPager(viewPager);
                viewPager.setAdapter(pagerAdapter);

            }else
            {
                // Each category in the new order reuses the existing page whose getCategory equals
                // its English key, so that page keeps its content; only unmatched categories get a
                // new page, and pages for removed categories are dropped. For example, pages [a,
                // b, c] and an edit [c, d] give [old c, new d].
                List<LazyBaseFragment> groups = new ArrayList<>(categories.size());
                for (int i = 0; i < categories.size();i++)
                {
                    boolean isExiting = false;
                    for (int j = 0; j < fragments.size(); j++)
                    {

                        String category = ((FindSonFragment)fragments.get(j)).getCategory();
                        if (!TextUtils.isEmpty(category))
                        {
                            if (category.equals(categories.get(i).getEnglish()))
                            {
                                isExiting = true;
                                groups.add(fragments.get(j));
                                break;
                            }
                        }else
                        {
                            // A page with an empty category can never be matched, so it is logged
                            // instead.
                            LogUtils.showLog("param1+nullj==="+j);
                        }
                    }
                    if (!isExiting)
                    {
                        FindSonFragment sonFragment = FindSonFragment.newInstance(categories.get(i).getEnglish(),categories.get(i).getName(),source);
                        groups.add(sonFragment);
                    }
                }

                // Replaces the contents of fragments in place, then notifies both adapters.
                fragments.clear();
                fragments.addAll(groups);
                categoryAdapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
            }

        } else
        {
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * param1 becomes source; param2 is stored in the arguments as well.
     */
    public static XXLFragment newInstance(String param1, String param2) {
        XXLFragment fragment = new XXLFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
}
