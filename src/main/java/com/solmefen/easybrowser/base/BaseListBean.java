package com.solmefen.easybrowser.base;

import com.solmefen.easybrowser.Ui.mvp.main.MainData;

import java.util.List;

/**
 * An answer whose msg is a list, such as the feed categories; code 200 means OK.
 */
public class BaseListBean<T> extends MainData {

    private int code;
    private List<T> msg;

    public int getCode() {
        return code;
    }

    public List<T> getMsg() {
        return msg;
    }
}
