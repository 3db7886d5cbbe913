/*
 * Bookmark list screen backed by EasySP, which keeps a count under 书签数量 and one title and link per
 * index as bookmarkTitleN and bookmarkLinkN. loadBookmarks turns those keys into the list shown by
 * BookmarkAdapter, and tapping a row ends the screen with that URL as the result. The edit text
 * and the option bar switch the adapter between mode 0 and mode 1. Checkbox changes arrive through
 * onEvents to enable the delete button, and deleteSelected rewrites the stored keys so the kept
 * bookmarks stay numbered from 0 without gaps. initView must run before initData, which uses the
 * views and empty view it creates.
 */
package com.solmefen.easybrowser.Ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmefen.easybrowser.Ui.bean.BookmarkBean;
import com.solmefen.easybrowser.Utils.PageEventListener;
import com.solmefen.easybrowser.Utils.ToastUtils;
import com.solmefen.easybrowser.adapter.BookmarkAdapter;
import com.solmefen.easybrowser.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.heima.easysp.EasySP;
import com.mzj.browser.easybrowser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 书签界面
 */
public class Bookmark1Activity extends BaseActivity implements View.OnClickListener,PageEventListener {
    private ImageView backImage;
    private RecyclerView bookmarkRecyclerView;
    private BookmarkAdapter adapter;

    private LinearLayout optionLayout,editLayout1,editLayout2,editParentLayout;
    private TextView editText;
    private View emptyView;
    private TextView editDeleteText;
    private ImageView editDeleteImage;

    /**
     * Stored bookmark count as of the last loadBookmarks call.
     */
    private int bookmarkCount = 0;
    /**
     * Scratch values reused while reading each stored bookmark.
     */
    private String currentTitle = "";
    private String currentUrl = "";

    private List<BookmarkBean> bookmarks =new ArrayList<>();


    /**
     * Rebuilds the shared bookmarks list in place, so the adapter holding the same list sees the
     * change after a notify. Because it reads index i for every i below the stored count, the keys
     * must run from 0 with no gap.
     */
    private void loadBookmarks() {
        bookmarkCount = EasySP.init(this).getInt("书签数量");
        bookmarks.clear();
        for (int i=0;i <bookmarkCount; i++) {
            currentTitle = EasySP.init(this).getString("bookmarkTitle"+i);
            currentUrl = EasySP.init(this).getString("bookmarkLink"+i);
            System.out.println("当前书签的序号是:"+i+currentTitle);
            BookmarkBean bookmark = new BookmarkBean();
            bookmark.setTitle(currentTitle);
            bookmark.setUrl(currentUrl);
            bookmarks.add( bookmark);
        }
        // This is null on the first call from initView, which loads before the layout is looked
        // up; initData then sets the same visibility itself.
        if (editParentLayout!=null){
            if (bookmarks.size()==0){
                editParentLayout.setVisibility(View.GONE);
            }else {
                editParentLayout.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    protected void initData() {

        adapter = new BookmarkAdapter(bookmarks,this);
        adapter.setMode(0);
        adapter.setCbs(bookmarks.size());
        adapter.setEmptyView(emptyView);
        adapter.setChooseCallback(this);
        bookmarkRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bookmarkRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the same list the adapter displays, so the row's URL is handed
                // back directly.
                returnResult(bookmarks.get(position).getUrl());
            }
        });
        if (bookmarks.size()==0){
            editParentLayout.setVisibility(View.GONE);
        }else {
            editParentLayout.setVisibility(View.VISIBLE);

        }

    }

    @Override
    protected void initView() {
        loadBookmarks();
        bookmarkRecyclerView = findViewById(R.id.bookmark_rv);
        backImage = findViewById(R.id.back_iv);
        backImage.setOnClickListener(this);
        bookmarkRecyclerView = findViewById(R.id.bookmark_rv);
        editText = findViewById(R.id.edit_tv);
        optionLayout = findViewById(R.id.option_ll);
        editLayout1 = findViewById(R.id.edit_ll1);
        editLayout2 = findViewById(R.id.edit_ll2);
        editParentLayout = findViewById(R.id.edit_parent_ll);
        editDeleteText = findViewById(R.id.edit_ll1_del_tv);
        editDeleteImage = findViewById(R.id.edit_ll1_del_iv);
        editText.setOnClickListener(this);
        optionLayout.setOnClickListener(this);
        editLayout1.setOnClickListener(this);
        editLayout2.setOnClickListener(this);
        // The empty view is created here and handed to the adapter in initData, which is why
        // initView has to come first.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_bookmark, null,false);
        //默认设置删除不可用
        editDeleteImage.setSelected(false);
        editDeleteText.setSelected(false);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_bookmark1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            //删除选中
            case R.id.edit_ll1:
                deleteSelected();
                break;
            case R.id.edit_ll2:
                //设置编辑隐藏,编辑框显示
                setEditMode(0);
                break;
            case R.id.edit_tv:
                //设置编辑框显示,选择框的隐藏
                setEditMode(1);
                break;
            case R.id.option_ll:
                // Switches to checkbox mode only when stored bookmarks existed at the last load.
                if (bookmarkCount > 0) {
                    adapter.setMode(1);
                    adapter.setCbs(bookmarks.size());
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 当选择多选框有选中的,设置删除可用
     */
    @Override
    public void onEvents(int index, boolean manual, Map<Integer, Boolean> states) {
        if(states==null){
            return;
        }

        // Delete is shown as enabled (selected state) when any position from 0 to size-1 in the
        // map is checked; an empty map disables it.
        boolean isCanDelete = false;
        if(states.size()>0){
            for (int i = 0; i<states.size(); i++){
                if(states.get(i)){
                    isCanDelete = true;
                    break;
                }
            }
            if(isCanDelete){
                editDeleteImage.setSelected(true);
                editDeleteText.setSelected(true);
            }else{
                editDeleteImage.setSelected(false);
                editDeleteText.setSelected(false);
            }
        }else{
            editDeleteImage.setSelected(false);
            editDeleteText.setSelected(false);
        }

    }

    /**
     * Hands the URL back to the caller under the extra targetUrl with RESULT_OK and closes the
     * screen.
     */
    public void returnResult(String url) {
       Intent i = new Intent();
       i.putExtra("targetUrl",url);
        setResult(RESULT_OK,i);
        finish();
    }

    /**
     * 设置编辑状态
     * @param mode 0隐藏操作栏,1显示操作栏
     */
    private void setEditMode(int mode) {
        // Any mode other than 0 or 1 leaves both views as they are, but the value is still passed
        // to the adapter.
        if (mode == 0) {
            editText.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(View.GONE);
        } else if(mode == 1){
            editText.setVisibility(View.GONE);
            optionLayout.setVisibility(View.VISIBLE);
        }
        adapter.setMode(mode);
        adapter.setCbs(bookmarks.size());
        adapter.notifyDataSetChanged();
    }



    public void deleteSelected() {
        // Every index in the map has its stored keys removed. Unchecked bookmarks are first copied
        // into tempBookmark and then written back at new indexes 0, 1, and so on. For example,
        // with three bookmarks and only index 1 checked, the result is two bookmarks: the old
        // index 0 stays at 0, the old index 2 moves to 1, and the count becomes 2.
        List<BookmarkBean> tempBookmark = new ArrayList<>();
        Map<Integer, Boolean> stateMap = adapter.getCbs();
        // With an empty map nothing changes and no toast is shown; otherwise the toast appears
        // even when no box was checked.
        if(stateMap.size() > 0){
            for (int i = 0; i<stateMap.size(); i++){
                if(stateMap.get(i)){
                    EasySP.init(this).remove("bookmarkTitle" + i);
                    EasySP.init(this).remove("bookmarkLink" + i);
                } else{
                    BookmarkBean bookmark = new BookmarkBean();

                    currentTitle = EasySP.init(this).getString("bookmarkTitle" + i);
                    currentUrl = EasySP.init(this).getString("bookmarkLink"+Integer.toString(i));
                    bookmark.setUrl(currentUrl);
                    bookmark.setTitle(currentTitle);
                    tempBookmark.add(bookmark);
                    EasySP.init(this).remove("bookmarkTitle" + i);
                    EasySP.init(this).remove("bookmarkLink" + i);
                }
            }

            EasySP.init(this).putInt("书签数量", tempBookmark.size());
            if(tempBookmark.size()>0){
                for (int j= 0; j< tempBookmark.size();j++){
                    EasySP.init(this).putString("bookmarkTitle" + j, tempBookmark.get(j).getTitle())
                            .putString("bookmarkLink" + j, tempBookmark.get(j).getUrl());
                }
            }

            ToastUtils.showToast(getString(R.string.toast_tip_text3),R.drawable.menu_icon_record_line_cancel_black, Toast.LENGTH_LONG);
            // Reloading from storage and passing the new size to setCbs keeps the list and the
            // adapter's checkbox state in step with the rewritten keys.
            loadBookmarks();
            adapter.setCbs(bookmarks.size());
            adapter.notifyDataSetChanged();
        }
    }


}
