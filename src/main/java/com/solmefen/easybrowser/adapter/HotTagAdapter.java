/*
 * Sets each HotTagBean's keyword as the text of item_hot_tag_tv in its cell; the item_hot_tag
 * layout decides how the cell looks.
 */
package com.solmefen.easybrowser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.Ui.bean.HotTagBean;

import java.util.List;

/**
 * One hot search word per cell.
 */
public class HotTagAdapter extends BaseQuickAdapter<HotTagBean, BaseViewHolder> {

    public HotTagAdapter(List<HotTagBean> data) {
        super(R.layout.item_hot_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTagBean item) {
        helper.setText(R.id.item_hot_tag_tv, item.getKeyword());
    }
}
