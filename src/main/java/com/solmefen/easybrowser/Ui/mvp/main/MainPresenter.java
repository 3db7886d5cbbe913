/*
 * Drives the main screen. It fetches the home config and feed source key through MainModelImpl and
 * stores them in PreferenceUitl, asks for storage and phone permissions, and toggles a bottom menu
 * popup over a mask view. It also saves and prunes page screenshots in StorageDirs.imageDir.
 * Network answers arrive on the main thread and reach the view only while getView() is non-null.
 * The popup and its adapter are built on the first showMenu and reused, so handlers wired in that
 * call keep the listener and mask passed to it.
 */
package com.solmefen.easybrowser.Ui.mvp.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmefen.easybrowser.Ui.bean.IndexBean;
import com.solmefen.easybrowser.Ui.bean.MenuItemBean;
import com.solmefen.easybrowser.Ui.helper.ItemEventListener;
import com.solmefen.easybrowser.Utils.BitmapSaver;
import com.solmefen.easybrowser.Utils.CommonUtils;
import com.solmefen.easybrowser.Utils.PreferenceUitl;
import com.solmefen.easybrowser.Utils.ResultCallback;
import com.solmefen.easybrowser.Utils.StorageDirs;
import com.solmefen.easybrowser.Utils.ViewBitmapUtils;
import com.solmefen.easybrowser.adapter.MenuAdapter;
import com.solmefen.easybrowser.base.BaseBean;
import com.solmefen.easybrowser.support.LogUtils;
import io.reactivex.functions.Consumer;
import com.brirator.mvp.MvpPresenter;
import com.google.gson.Gson;
import com.mzj.browser.easybrowser.R;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainPresenter extends MvpPresenter<MainView, MainModel> {

    /**
     * Null until the first showMenu; hideMenu treats null as closed.
     */
    PopupWindow popupWindow;

    /**
     * Built once around menuItems; later showMenu calls refill that same list and notify this
     * adapter instead of making a new one.
     */
    MenuAdapter menuAdapter;
    List<MenuItemBean> menuItems = new ArrayList<>();
    /**
     * Used for preference storage, menu strings and inflating the popup layout.
     */
    private Context context;

    public MainPresenter(Context context) {
        super(new MainModelImpl());
        this.context = context;
    }

    /**
     * Fetches the home config. An answer with code 200 is saved with its date under
     * "engine_config", its hot words under "search_hot_tag", and handed to the view.
     */
    public void loadData(HashMap<String, Object> params) {
        model.requestConfig(params, new ResultCallback<IndexBean>() {
            @Override
            public void success(IndexBean data) {
                // Answers with any other code are dropped: nothing is stored and the view is not
                // told, and failures are only logged.
                if (data.getCode() == 200) {
                    Gson gson = new Gson();
                    // The whole bean is stored as JSON, and the date key holds
                    // System.currentTimeMillis at the moment of saving.
                    PreferenceUitl.getInstance(context).putString("engine_config", gson.toJson(data));
                    PreferenceUitl.getInstance(context).putLong("engine_config_date", System.currentTimeMillis());
                    PreferenceUitl.getInstance(context).putString("search_hot_tag", gson.toJson(data.getHot_tags()));
                    // Saving happens even when the view has detached; only the view call is
                    // skipped.
                    if (getView() != null) {
                        getView().loadDataSuccess(data);
                    }
                }
            }

            @Override
            public void failed(Throwable e, String msg) {
                LogUtils.showLog("MainPresenter>>>loadData>>failed>>" + msg);
            }
        });
    }

    /**
     * Reports through the view whether storage write, storage read and phone state are all
     * granted, and asks only when at least one is missing.
     */
    public void requestPermissions(FragmentActivity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // RxPermissions asks for all three at once and emits a single Boolean that is true
            // only when every one is granted, so one denial reports permissionFail.
            RxPermissions rxPermission = new RxPermissions(activity);
            rxPermission.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            if (aBoolean) {
                                if (getView() != null) {
                                    getView().permissionSuccess();
                                }
                            } else {
                                if (getView() != null) {
                                    getView().permissionFail();
                                }
                            }
                        }
                    });

        } else {
            // All three are already granted, so success is reported at once without a dialog.
            if (getView() != null) {
                getView().permissionSuccess();
            }
        }
    }

    /**
     * Removes the image directory with all its contents, then recreates the storage directories;
     * if a delete fails partway, the remaining files stay and the directories are still recreated.
     */
    public void clearCache(){
        deleteRecursive(new File(StorageDirs.imageDir));
        StorageDirs.createDirectories();
    }

    /**
     * Toggles the bottom menu: a call while it is showing closes it, otherwise it opens above
     * bottomMenuLl with bottomMask shown behind it. The item list is rebuilt on each call, so the
     * favourites and refresh entries follow isFav every time.
     */
    public void showMenu(final Activity activity, final FrameLayout bottomMenuLl, final FrameLayout bottomMask, final boolean isFav, final ItemEventListener itemEventListener) {
        // Cleared and refilled in place because the adapter holds this very list.
        menuItems.clear();
        menuItems.add(new MenuItemBean(0, R.drawable.menu_icon_record_line_def_black, context.getString(R.string.index_menu_record), 0));
        // isFav selects the black icons with flag 0 for favourites and refresh; otherwise those
        // two entries get the other icons with flag 1.
        if (isFav) {
            menuItems.add(new MenuItemBean(1, R.drawable.menu_icon_collection_line_def_black, context.getString(R.string.index_menu_favorites), 0));
            menuItems.add(new MenuItemBean(2, R.drawable.menu_icon_refresh_line_def_black, context.getString(R.string.index_menu_refresh), 0));
        } else {
            menuItems.add(new MenuItemBean(1, R.drawable.menu_icon_collection_line_faul, context.getString(R.string.index_menu_favorites), 1));
            menuItems.add(new MenuItemBean(2, R.drawable.menu_icon_refresh_line_def, context.getString(R.string.index_menu_refresh), 1));
        }
        menuItems.add(new MenuItemBean(3, R.drawable.menu_icon_notrace_line_def_black, context.getString(R.string.index_menu_notrace), 0));

        menuItems.add(new MenuItemBean(4, R.drawable.menu_icon_share_line_def_black, context.getString(R.string.share), 0));

        menuItems.add(new MenuItemBean(5, R.drawable.menu_icon_setting_line_def_black, context.getString(R.string.index_menu_setting), 0));

        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter(menuItems);
        } else {
            menuAdapter.notifyDataSetChanged();
        }
        // This block runs once. The click handler and the dismiss and mask listeners capture
        // itemEventListener and bottomMask from this first call, so different arguments passed on
        // later calls never reach them.
        if (popupWindow == null) {
            View windowView = LayoutInflater.from(context).inflate(R.layout.window_bottom_menu, null);
            popupWindow = new PopupWindow(windowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RecyclerView menuRv = (RecyclerView) windowView.findViewById(R.id.bottom_menu_rv);
            // Four columns, so the six items lay out as a row of four and a row of two.
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            menuRv.setLayoutManager(manager);
            menuRv.setAdapter(menuAdapter);
            menuAdapter.setMenuItemClick(new MenuAdapter.MenuItemClick() {
                @Override
                public void menuClick(MenuItemBean item) {
                    LogUtils.i(item.getDescription());
                    if (itemEventListener == null) {
                        return;
                    }
                    // Each item index maps to an event with the same number and a fixed tag; an
                    // index outside 0 to 5 sends nothing, but the menu still closes below.
                    switch (item.getIndex()) {
                        case 0:
                            itemEventListener.onItenEvent(0, "bookmark");
                            break;
                        case 1:  //收藏
                            itemEventListener.onItenEvent(1, "add_bookmark");
                            break;
                        case 2: //刷新
                            itemEventListener.onItenEvent(2, "refresh");
                            break;
                        case 3: //无痕
                            itemEventListener.onItenEvent(3, "notrack");
                            break;
                        case 4: //分享
                            itemEventListener.onItenEvent(4, "share");
                            break;
                        case 5: //设置
                            itemEventListener.onItenEvent(5, "setting");
                            break;
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // However the popup closes, whether by an item, a mask tap or hideMenu, the mask is
            // hidden here.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bottomMask.setVisibility(View.GONE);
                }
            });

            bottomMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
        int popupHeight = 0;

        bottomMenuLl.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int[] popupLoc = new int[2];
        bottomMenuLl.getLocationOnScreen(popupLoc);
        popupHeight = bottomMenuLl.getHeight();
        if (popupWindow.isShowing()) {
            bottomMask.setVisibility(View.GONE);
            popupWindow.dismiss();
        } else {
            bottomMask.setVisibility(View.VISIBLE);
            // With Gravity.BOTTOM the offset is measured up from the screen bottom: the menu bar's
            // laid-out height plus the navigation bar, for example 144 px plus 126 px, places the
            // popup 270 px up.
            popupWindow.showAtLocation(bottomMenuLl, Gravity.BOTTOM, 0, popupHeight + CommonUtils.getNavigationBarHeight(activity));
        }

    }

    /**
     * Closes the menu if it is open and returns true; otherwise it returns false and changes
     * nothing, so the caller can tell whether there was a menu to close.
     */
    public boolean hideMenu(FrameLayout bottomMask) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            bottomMask.setVisibility(View.GONE);
            return true;
        }
        return false;
    }


    /**
     * Saves a one-third-size RGB_565 copy of the view as a timestamped PNG in the image directory
     * and returns its path at once; a 1080 by 2340 view gives a 360 by 780 bitmap. The write is
     * asynchronous, so the file may not exist yet when the path is returned.
     */
    public String saveScreenshot(View view, int index, String title) {
        int measuredWidth = view.getWidth();
        int measuredHeight = view.getHeight();
        int scale = 3;
        String path = StorageDirs.imageDir + "/browser_" + System.currentTimeMillis() + ".png";
        // A view with no size is not captured, but the path is still returned, so the caller can
        // hold a path with no file behind it.
        if (measuredWidth == 0 || measuredHeight == 0) {
            return path;
        }
        Bitmap bitmap = ViewBitmapUtils.createBitmap(view,
                Math.round(measuredWidth / (float) scale),
                Math.round(measuredHeight / (float) scale), true,
                Bitmap.Config.RGB_565);
        BitmapSaver.saveBitmapAsync(bitmap, path);
        return path;
    }


    /**
     * Deletes depth first and stops at the first entry that fails, returning false and leaving the
     * rest in place; a null argument counts as success, and a plain file is simply deleted.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            String[] list = fileOrDirectory.list();
            // list() gives null on an I/O error; the directory itself is then still tried, and
            // that fails if it is not empty.
            if (list != null) {
                for (String file : list) {
                    if (!deleteRecursive(new File(fileOrDirectory, file))) {
                        return false;
                    }
                }
            }
        }
        return fileOrDirectory == null || fileOrDirectory.delete();
    }



    // Deletes every screenshot file whose path is not in the given list.
    public void cleanOtherShots(List<String> exictBitmapPaths) {
        // A null or empty keep-list deletes nothing rather than everything.
        if (exictBitmapPaths != null && exictBitmapPaths.size() > 0) {
            final File mFileDir = new File(StorageDirs.imageDir);
            File[] files = mFileDir.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            // Only plain files at the top level are considered; subdirectories are left alone.
            for (int size = 0;size < files.length;size++) {
                LogUtils.showLog("cleanOtherShot-size:>>>>>>" + files.length + ":files.length>>" + files.length);
                boolean isNeedDel = true;
                if (files[size].isFile()) {
                    LogUtils.showLog("cleanOtherShot111:>>>>>>" + files[size].getPath());
                    for (int psize = 0;psize < exictBitmapPaths.size();psize++) {
                        LogUtils.showLog("cleanOtherShot222:>>>>>>" + exictBitmapPaths.get(psize));
                        // Paths are compared as exact strings, so kept paths must be built the way
                        // saveScreenshot builds them, from StorageDirs.imageDir plus "/" and the
                        // file name; the same file written another way does not match and is
                        // deleted.
                        if (files[size].getPath().equals(exictBitmapPaths.get(psize))) {
                            isNeedDel = false;
                            break;
                        }
                    }
                    if (isNeedDel) {
                        // The result of delete is ignored, so a file that cannot be removed just
                        // stays.
                        files[size].delete();
                    }
                }
            }


        }
    }

    /**
     * Fetches the feed source key and stores it under "index_xxl_source", the key under which the
     * feed keeps its categories.
     */
    public void refreshData(HashMap<String, Object> params) {
        model.requestSource(params, new ResultCallback<BaseBean>() {
            @Override
            public void success(BaseBean data) {
                // Only code 200 updates the stored key; other codes and failures keep the previous
                // value, and no view is notified.
                if (data.getCode() == 200) {
                    PreferenceUitl.getInstance(context).putString("index_xxl_source", data.getMsg());
                }
            }

            @Override
            public void failed(Throwable e, String msg) {
                LogUtils.showLog("MainPresenter>>>refreshData>>failed>>" + msg);
            }
        });
    }

    public void release() {

    }







}
