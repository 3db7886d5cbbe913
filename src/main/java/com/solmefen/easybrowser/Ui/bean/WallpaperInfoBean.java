/*
 * Carries a list of WallpaperInfoDetailBean records under detail; the list is stored and returned
 * as the same object and stays null until set.
 */
package com.solmefen.easybrowser.Ui.bean;

import com.solmefen.easybrowser.Ui.mvp.main.MainData;

import java.util.List;

public class WallpaperInfoBean extends MainData{


    private List<WallpaperInfoDetailBean> detail;

    public List<WallpaperInfoDetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<WallpaperInfoDetailBean> detail) {
        this.detail = detail;
    }
}
