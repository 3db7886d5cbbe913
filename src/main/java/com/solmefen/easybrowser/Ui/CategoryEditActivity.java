/*
 * Lets the user arrange categories in two three-column grids: a shown list and a list of more
 * categories. loadData fills the lists from preferences, under keys prefixed by the stored
 * index_xxl_source value, when the cache passes its date and language checks. Otherwise it asks
 * XxlPresenter to load categories, and a successful result fills only the shown grid. The edit
 * button toggles editMode, and editMode gates every change: removing shown items into the more
 * list, adding more items to the shown list, and dragging shown items to reorder them. Each change
 * sets dataChanged, and onDestroy then writes both lists back to preferences and posts an
 * EditLabelEvent carrying the shown list.
 */
package com.solmefen.easybrowser.Ui;

import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.solmefen.easybrowser.Ui.bean.CategorieBaen;
import com.solmefen.easybrowser.Ui.mvp.xxl.XxlPresenter;
import com.solmefen.easybrowser.Ui.mvp.xxl.XxlView;
import com.solmefen.easybrowser.Utils.AnalyticsUtils;
import com.solmefen.easybrowser.Utils.CommonUtils;
import com.solmefen.easybrowser.Utils.HomeItemDragAndSwipeCallback;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.ScrollGridViewLayoutManager;
import com.solmefen.easybrowser.Utils.ValueCheckUtils;
import com.solmefen.easybrowser.adapter.CategoryEditAdapter;
import com.solmefen.easybrowser.base.BaseActivity;
import com.solmefen.easybrowser.base.BaseListBean;
import com.solmefen.easybrowser.event.EditLabelEvent;
import com.solmefen.easybrowser.support.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.mzj.browser.easybrowser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类目编辑页面
 */

public class CategoryEditActivity extends BaseActivity implements XxlView<BaseListBean<CategorieBaen>>, View.OnClickListener {


    private XxlPresenter presenter;
    private RecyclerView showRecyclerView;
    private RecyclerView moreRecyclerView;
    private ScrollGridViewLayoutManager showLayoutManager;
    private ScrollGridViewLayoutManager moreLayoutManager;
    private ImageView closeButton;
    private TextView editButton;
    private CategoryEditAdapter showAdapter;
    private CategoryEditAdapter moreAdapter;
    /**
     * Categories in the shown grid; replaced when data loads, then changed by the remove and add
     * handlers, and saved by saveChanges.
     */
    private List<CategorieBaen> showList = new ArrayList<>();
    /**
     * Categories offered for adding; filled only from the cache in loadData or by removals from
     * showList, so it stays empty after a network load until something is removed.
     */
    private List<CategorieBaen> moreList = new ArrayList<>();
    private BaseListBean<CategorieBaen> categorieResult;
    /**
     * Mirrors the edit button; while false, the click handlers of both grids return without
     * changing anything.
     */
    private boolean editMode = false;
    /**
     * Set by any add, remove or drag end; saveChanges writes and broadcasts only when it is true.
     */
    private boolean dataChanged = false;
    private Vibrator vibrator;
    /**
     * Kept so that enableDrag can detach the previous helper before attaching a new one.
     */
    private ItemTouchHelper itemTouchHelper;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_edit;
    }

    @Override
    protected void initView() {
        // attachView links this activity as the XxlView; onDestroy detaches it after saving.
        presenter = new XxlPresenter(this);
        if (presenter != null) {
            presenter.attachView(this);
        }
        ScrollView categorie_scv = (ScrollView) findViewById(R.id.categorie_scv);
        closeButton = (ImageView) findViewById(R.id.page_close_iv);
        editButton = (TextView) findViewById(R.id.edit_tv);
        showRecyclerView = (RecyclerView) findViewById(R.id.tag_rv1);
        moreRecyclerView = (RecyclerView) findViewById(R.id.tag_rv2);

        closeButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        // Used only for the short buzz when a drag starts.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public void categorieSuccess(int type, BaseListBean<CategorieBaen> result, String msg) {
        // Any code other than 200 leaves the lists and grids untouched; moreList is not filled
        // here.
        if (result.getCode() == 200) {
            categorieResult = result;
            showList = result.getMsg();

            setupShowView(result.getMsg());
        }
    }

    @Override
    public void categorieFail(int type, int code, String msg) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close logs its analytics event before finishing; saving happens later in onDestroy.
        if (id == R.id.page_close_iv) {
            Map<String, String> map = new HashMap<>();
            map.put(AnalyticsUtils.EventIds.headlinesCode6, AnalyticsUtils.EventIds.labelCloseEvent);
            AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.headlinesCode6, map);
            finish();

        } else if (id == R.id.edit_tv) {

            // setEditMode gets the new mode before editMode is flipped: when leaving (editMode
            // true), the button shows the normal title and mode 0 is applied; when entering, it
            // shows the completed label and mode 1 turns on dragging.
            if(editMode){
                editButton.setText(R.string.label_title_text3);
                setEditMode(0);
            }else{
                editButton.setText(R.string.category_edit_completed);
                setEditMode(1);
            }
            editMode = !editMode;


        }

    }

    @Override
    protected void onDestroy() {
        // saveChanges runs before super.onDestroy and before the presenter is detached, so the
        // lists are written and the event posted while the activity is still set up.
        saveChanges();
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
    /**
     * Builds the more grid over datalist, or nothing for a null or empty list, which is why the
     * remove handler calls this again once moreList reaches one item. The new adapter takes the
     * current editMode, so a grid created during editing responds to taps at once.
     */
    private void setupMoreView(List<CategorieBaen> datalist){
        if(null!=datalist&&datalist.size()>0){
            moreAdapter = new CategoryEditAdapter(datalist,"more");
            moreAdapter.setMode(1);

            if(editMode) {
                moreAdapter.setEditMode(1);
            }else{
                moreAdapter.setEditMode(0);
            }

             moreLayoutManager = new ScrollGridViewLayoutManager(this,3,OrientationHelper.VERTICAL,false);
            moreLayoutManager.setScrollEnabled(false);
            moreRecyclerView.setLayoutManager(moreLayoutManager);
            moreRecyclerView.setAdapter(moreAdapter);

            //item点击事件
            moreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Adding works only in edit mode: the tapped item moves from moreList to the
                    // end of showList, e.g. tapping position 0 of [X, Y] leaves moreList as [Y]
                    // and appends X to the shown grid.
                    if(!editMode){
                        return;
                    }
                    dataChanged = true;
                    //点击item 添加
                    CategorieBaen categorieBaen = moreList.get(position);
                    moreList.remove(categorieBaen);
                    showList.add(categorieBaen);
                    // Both grids are refreshed because an item left one list and joined the other.
                    showAdapter.notifyDataSetChanged();
                    if (moreAdapter != null) {
                        moreAdapter.notifyDataSetChanged();
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put(AnalyticsUtils.EventIds.headlinesCode5, AnalyticsUtils.EventIds.labelAddEvent);
                    AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.headlinesCode5, map);
                }
            });

        }
    }



    /**
     * Only the shown grid can be dragged. The listener vibrates for 60 ms when a drag starts and
     * sets dataChanged when it ends, so a reorder is saved on exit even though this code never
     * touches the lists itself.
     */
    private  void enableDrag(){

        //拖拽 条目
        HomeItemDragAndSwipeCallback itemDragAndSwipeCallback = new HomeItemDragAndSwipeCallback(showAdapter);
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(showRecyclerView);
        showAdapter.enableDragItem(itemTouchHelper);
        showAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                //震动
                vibrator.vibrate(60L);
                LogUtils.showLog("onItemDragStart:" + pos);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                LogUtils.showLog("onItemDragMoving:" + "i:" + from + ":i1:" + to);
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                LogUtils.showLog("onItemDragEnd:" + pos);
                dataChanged = true;
            }
        });
    }



    /**
     * The cache is used only when the stored xxl_categorie_date passes isWithinLastDay and the
     * stored xxl_categorie_language matches the current language code through isEqualNonEmpty. It
     * also needs a non-empty index_xxl_source and a non-empty string stored under that source as
     * key. Each failed check falls through to the same request, built from the device identifier,
     * brand, model, package name and language code.
     */
    public void loadData() {

        //获取本地缓存
        long date = PreferenceUitl.getInstance(mContext).getLong("xxl_categorie_date", 0L);
        String language = PreferenceUitl.getInstance(mContext).getString("xxl_categorie_language", "");
        if (ValueCheckUtils.isWithinLastDay(date) && ValueCheckUtils.isEqualNonEmpty(language, CommonUtils.getLanguageCode(mContext))) {
            String source = PreferenceUitl.getInstance(mContext).getString("index_xxl_source", "");
            if (!TextUtils.isEmpty(source)) {
                String result = PreferenceUitl.getInstance(mContext).getString(source, "");
                if (!TextUtils.isEmpty(result)) {
                    //已显示标签
                    String existing_label = JsonUtils.getPreferenceString(CategoryEditActivity.this, source + "_existing_label");
                    //更多标签列表
                    String more_label = JsonUtils.getPreferenceString(CategoryEditActivity.this, source + "_more_label");
                    categorieResult = JsonUtils.parseCategories(result);
                    // Without a saved shown list, the cached full result goes through
                    // categorieSuccess as if just fetched, so it is shown only when its code is
                    // 200.
                    if (!TextUtils.isEmpty(existing_label)) {
                        showList = JsonUtils.parseCategoryList(existing_label);
                        //已订阅频道列表
                        setupShowView(showList);

                    } else {
                        categorieSuccess(0, categorieResult, "success");
                    }
                    // The more grid is built only from a saved more list; without one, moreList
                    // stays empty.
                    if (!TextUtils.isEmpty(more_label)) {
                        moreList = JsonUtils.parseCategoryList(more_label);
                        //添加更多列表
                        setupMoreView(moreList);

                    }
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("uid", CommonUtils.getDeviceIdentifier(mContext));
                    map.put("brand", CommonUtils.getBrand());
                    map.put("model", CommonUtils.getModel());
                    map.put("appkey", CommonUtils.getAppPackageName());
                    map.put("language", CommonUtils.getLanguageCode(mContext));
                    presenter.loadCategories(map);
                }
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", CommonUtils.getDeviceIdentifier(mContext));
                map.put("brand", CommonUtils.getBrand());
                map.put("model", CommonUtils.getModel());
                map.put("appkey", CommonUtils.getAppPackageName());
                map.put("language", CommonUtils.getLanguageCode(mContext));
                presenter.loadCategories(map);
            }
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("uid", CommonUtils.getDeviceIdentifier(mContext));
            map.put("brand", CommonUtils.getBrand());
            map.put("model", CommonUtils.getModel());
            map.put("appkey", CommonUtils.getAppPackageName());
            map.put("language", CommonUtils.getLanguageCode(mContext));
            presenter.loadCategories(map);
        }

    }

    /**
     * Writes both lists under keys made from the current source, namely source plus
     * _existing_label and source plus _more_label, which loadData reads back next time. With an
     * empty source, nothing is saved, but the event with showList is still posted.
     */
    private void saveChanges(){
        if(dataChanged){
            //退出 通知刷新
            String source = PreferenceUitl.getInstance(mContext).getString("index_xxl_source", "");
            if(!TextUtils.isEmpty(source)){
                JsonUtils.saveList(CategoryEditActivity.this, showList, source + "_existing_label");
                JsonUtils.saveList(CategoryEditActivity.this, moreList, source + "_more_label");

            }
            EditLabelEvent event = new EditLabelEvent();
            event.setData(showList);
            org.greenrobot.eventbus.EventBus.getDefault().post(event);
        }
    }

    /**
     * Builds the shown grid over dataList with edit mode off; a null or empty list leaves the grid
     * as it was.
     */
    private void setupShowView(List<CategorieBaen> dataList) {
        if(null!=dataList&&dataList.size()>0){

            showAdapter = new CategoryEditAdapter(dataList,"show");
            showAdapter.setMode(0);
            showAdapter.setEditMode(0);

            showLayoutManager = new ScrollGridViewLayoutManager(this,3,OrientationHelper.VERTICAL,false);
            showLayoutManager.setScrollEnabled(false);
            showRecyclerView.setLayoutManager(showLayoutManager);
            showRecyclerView.setAdapter(showAdapter);

            showAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the close icon of an item acts, and only in edit mode; positions 0 and
                    // 1 cannot be removed, so the first two categories stay in the shown grid.
                    if(!editMode){
                        return;
                    }
                    if(view.getId()==R.id.item_close_iv){
                        if(position==0||position==1){
                            return;
                        }
                        dataChanged = true;
                        // With showList [A, B, C, D] and a tap on C's close icon at position 2,
                        // showList becomes [A, B, D] and C is appended to moreList. If that makes
                        // moreList size 1, the more grid was not built before, so it is built now.
                        CategorieBaen categorieBaen = showList.get(position);
                        showList.remove(categorieBaen);
                        moreList.add(categorieBaen);
                        if(moreList.size()==1){
                            setupMoreView(moreList);
                        }

                        //列表2数据变化
                        showAdapter.notifyDataSetChanged();
                        if(moreAdapter!=null){
                            moreAdapter.notifyDataSetChanged();
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put(AnalyticsUtils.EventIds.headlinesCode4, AnalyticsUtils.EventIds.labelRemoveEvent);
                        AnalyticsUtils.logEvent(AnalyticsUtils.EventIds.headlinesCode4, map);
                    }
                }
            });


        }
    }
    /**
     * Applies mode (0 off, 1 on) to each adapter that exists, redrawing it so its items reflect
     * the new mode.
     */
    private void setEditMode(int mode){
        if(showAdapter!=null){
            showAdapter.setEditMode(mode);
            showAdapter.notifyDataSetChanged();
            if(mode==0){
                showAdapter.disableDragItem();
            }else{
                // Each entry into edit mode attaches a new ItemTouchHelper to showRecyclerView in
                // place of the last one, and leaving edit mode turns dragging off.
                enableDrag();
            }


        }
        // The more adapter does not exist until moreList has had an item, hence the null check.
        if(moreAdapter!=null){
            moreAdapter.setEditMode(mode);
            moreAdapter.notifyDataSetChanged();


        }
    }
}
