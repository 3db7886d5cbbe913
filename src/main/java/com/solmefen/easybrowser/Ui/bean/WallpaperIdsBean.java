/*
 * Carries a list of wallpaper category strings; the setter stores the given list itself and the
 * getter hands back that same object.
 */
package com.solmefen.easybrowser.Ui.bean;

import com.solmefen.easybrowser.Ui.mvp.main.MainData;

import java.util.List;

public class WallpaperIdsBean extends MainData {

    private List<String> catagoryList;

    public List<String> getCatagoryList() {
        return catagoryList;
    }

    public void setCatagoryList(List<String> catagoryList) {
        this.catagoryList = catagoryList;
    }
}
