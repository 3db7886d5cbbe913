/*
 * Shows wallpaper categories as a horizontal tag bar, with one WallpaperOnlineListFragment page
 * per tag in content_fl. loadData reuses the category JSON saved in preferences when
 * ValueCheckUtils.isWithinLastDay accepts its saved date and the saved language matches the device
 * language, and calls wallpaperTag with it directly. Otherwise it asks WallpaperLoader, which was
 * given this fragment as its listener, to load the tags. wallpaperTag fills tagList on the UI
 * thread and opens the first tag. Tapping a tag marks it chosen and clears the rest, then
 * showTagFragment shows that tag's cached page or creates a new one, hiding the previous page.
 */
package com.solmefen.easybrowser.Ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmefen.easybrowser.Ui.bean.WallpaperInfoBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperTagBean;
import com.solmefen.easybrowser.Ui.helper.WallpaperListener;
import com.solmefen.easybrowser.Ui.helper.WallpaperLoader;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.ValueCheckUtils;
import com.solmefen.easybrowser.Utils.CommonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.ToastUtils;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.adapter.WallpaperTagdapter;
import com.solmefen.easybrowser.base.LazyBaseFragment;
import com.solmefen.easybrowser.support.LogUtils;
import com.solmefen.easybrowser.ttad.MyApp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirator.mvp.MvpPresenter;
import com.mzj.browser.easybrowser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Wallpaper1Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Wallpaper1Fragment extends LazyBaseFragment implements View.OnClickListener, WallpaperListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private RecyclerView tagRecyclerView;
    private FragmentManager fragmentManager;
    /**
     * The tag page now visible. It is set whenever a page is shown and never reset to null, so
     * after the first page it is always set.
     */
    private WallpaperOnlineListFragment currentFragment;
    private WallpaperTagdapter tagAdapter;
    private WallpaperLoader wallpaperHelper;
    /**
     * Pages are keyed by tag name, not id, so two tags with the same name share one page.
     */
    private Map<String, WallpaperOnlineListFragment> fragmentMap = new HashMap<>();
    private List<WallpaperTagBean> tagList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
        return R.layout.layout_wallpaper_list;
    }

    @Override
    protected void initViews() {
        wallpaperHelper = new WallpaperLoader(mContext, this);
        tagRecyclerView = mContentView.findViewById(R.id.tag_rv);
        FrameLayout contentLayout = mContentView.findViewById(R.id.content_fl);
        fragmentManager = getChildFragmentManager();
        tagAdapter = new WallpaperTagdapter(tagList);
        tagRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tagRecyclerView.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.showLog("onItemClick:" + position);
                // Exactly one tag is marked "1"; for example, tapping position 2 of four tags
                // leaves the marks 0, 0, 1, 0.
                for (int i = 0; i < tagList.size(); i++) {
                    if (i == position) {
                        tagList.get(i).setChoose("1");
                    } else {
                        tagList.get(i).setChoose("0");
                    }
                }
                tagAdapter.notifyDataSetChanged();
                showTagFragment(tagList.get(position));
                Map<String, String> params = new HashMap<>();
                // The analytics value is the item event name followed by the tag's type name.
                params.put(AnalyticsUtils.EventIds.wallpaperCode3, AnalyticsUtils.EventIds.wallpaperItemEvent + tagList.get(position).getW_type_name());
                AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.wallpaperCode3, params);
            }
        });
    }

    @Override
    protected void loadData() {
        // The saved date defaults to 0 when no categories were ever stored.
        long date = PreferenceUitl.getInstance(mContext).getLong("wallpaper_categorie_date", 0L);
        boolean sameLanguage = ValueCheckUtils.isEqualNonEmpty(PreferenceUitl.getInstance(mContext)
                .getString("wallpaper_categorie_language", ""), CommonUtils.getLanguageCode(mContext));
        // use the cached categories only when they are current and match the language
        if (ValueCheckUtils.isWithinLastDay(date) && sameLanguage) {
            String json = PreferenceUitl.getInstance(mContext).getString("wallpaper_categorie", "");
            // An empty saved JSON falls back to a network load even when the date and language
            // checks pass.
            if (!TextUtils.isEmpty(json)) {
                wallpaperTag(true, "onSuccess", JsonUtils.parseWallpaperTags(json));
            } else {
                Map<String, String> params = new ArrayMap<>();
                params.put("language", CommonUtils.getLanguageCode(mContext));
                wallpaperHelper.loadTags(params);
            }
        } else {
            Map<String, String> params = new ArrayMap<>();
            params.put("language", CommonUtils.getLanguageCode(mContext));
            wallpaperHelper.loadTags(params);
        }
    }

    @Override
    public void wallpaperTag(boolean success, String message, List<WallpaperTagBean> list) {
        if (success) {
            if (list != null && list.size() > 0) {
                // The tag bar reads tagList on the main thread, so it changes there. Nothing is
                // shown if the fragment has already been detached.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tagList.clear();
                        tagList.addAll(list);
                        // The first tag is preselected and its page shown.
                        tagList.get(0).setChoose("1");
                        showTagFragment(tagList.get(0));
                        tagAdapter.notifyDataSetChanged();
                    }
                });
            }
        } else {
            // Failures only show the message as a toast, posted to the main handler because this
            // callback may arrive off the main thread; the tag bar keeps what it had.
            MyApp.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(message);
                }
            });
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Wallpaper1Fragment.
     */
    public static Wallpaper1Fragment newInstance(String param1, String param2) {
        Wallpaper1Fragment fragment = new Wallpaper1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void showTagFragment(WallpaperTagBean bean) {
        // A cached entry can exist only after an earlier page was added, so currentFragment is set
        // when this branch hides it.
        if (fragmentMap.size() != 0 && fragmentMap.get(bean.getW_type_name()) != null) {
            WallpaperOnlineListFragment fragment = fragmentMap.get(bean.getW_type_name());
            fragmentManager.beginTransaction().hide(currentFragment).show(fragment).commit();
            currentFragment = fragment;
        } else {
            // A new page gets the tag's id and name as its arguments.
            WallpaperOnlineListFragment fragment = WallpaperOnlineListFragment.newInstance(bean.getW_type_id(),
                    bean.getW_type_name());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            } else {
                // Pages restored with this fragment after a recreation would stay under the new one.
                for (Fragment restored : fragmentManager.getFragments()) {
                    transaction.remove(restored);
                }
            }
            // The tag name is also the fragment tag, matching the fragmentMap key.
            transaction.add(R.id.content_fl, fragment, bean.getW_type_name()).commit();
            currentFragment = fragment;
            fragmentMap.put(bean.getW_type_name(), fragment);
        }
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected MvpPresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void wallpaperList(boolean success, String message, WallpaperInfoBean bean) {
    }
}
