package com.solmefen.easybrowser.Ui.bean;

import com.solmefen.easybrowser.base.BaseBean;

import java.util.List;

/**
 * The home config: the quick links, and the search screen's hot words.
 */
public class IndexBean extends BaseBean {

    private List<Index2Bean> links;
    private List<HotTagBean> hot_tags;

    public List<Index2Bean> getLinks() {
        return links;
    }

    public List<HotTagBean> getHot_tags() {
        return hot_tags;
    }
}
