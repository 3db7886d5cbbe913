package com.solmefen.easybrowser.Ui.mvp.main;

import com.solmefen.easybrowser.net.BrowserApi;

/**
 * Main-screen model with no request methods beyond MainModel's.
 */
public class MainModelImpl implements MainModel {

    public MainModelImpl() {
        new BrowserApi();
    }
}
