package com.solmefen.easybrowser.Ui.bean;

/**
 * One cell of the bottom menu. flag 1 marks an item that has nothing to act on (shown greyed).
 */
public class MenuItemBean {
    private int index;
    private int iconResId;
    private String description;
    private int flag;

    public MenuItemBean(int index, int iconResId, String description, int flag) {
        this.index = index;
        this.iconResId = iconResId;
        this.description = description;
        this.flag = flag;
    }

    public int getIndex() {
        return index;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getDescription() {
        return description;
    }

    public int getFlag() {
        return flag;
    }
}
