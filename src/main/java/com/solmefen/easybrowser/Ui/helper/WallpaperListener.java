package com.solmefen.easybrowser.Ui.helper;

import com.solmefen.easybrowser.Ui.bean.WallpaperInfoBean;
import com.solmefen.easybrowser.Ui.bean.WallpaperTagBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 获取壁纸回调
 * </pre>
 */
public interface WallpaperListener {

    /**
     * On failure msg holds the error or the rejected response text, and the list is null.
     */
    void wallpaperTag(boolean isSuccess, String msg,
                      List<WallpaperTagBean> wallpaperTagBeans);

    /**
     * Data is null whenever isSuccess is false.
     */
    void wallpaperList(boolean isSuccess, String msg, WallpaperInfoBean data);

}
