/*
 * Carries one IndexBean, which stays null until setBean stores it, for subscribers to read with
 * getBean.
 */
package com.solmefen.easybrowser.event;

import com.solmefen.easybrowser.Ui.bean.IndexBean;

public class LinkConfigEvent extends BusBaseEvent {
    private IndexBean bean;

    public IndexBean getBean() {
        return bean;
    }

    public void setBean(IndexBean bean) {
        this.bean = bean;
    }
}
