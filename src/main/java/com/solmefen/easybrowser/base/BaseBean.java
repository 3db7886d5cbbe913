package com.solmefen.easybrowser.base;

import com.solmefen.easybrowser.Ui.mvp.main.MainData;

/**
 * The server's answer envelope: code 200 means OK, and msg carries a plain value such as the feed
 * source key.
 */
public class BaseBean extends MainData {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
