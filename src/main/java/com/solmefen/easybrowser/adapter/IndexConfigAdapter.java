/*
 * Binds each home quick link: its name as text and its icon loaded from the icon URL, with
 * ic_webpage as the placeholder.
 */
package com.solmefen.easybrowser.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.Ui.bean.Index2Bean;
import com.solmefen.easybrowser.Utils.ImageLoader;

import java.util.List;

/**
 * The home page quick links. Mode 1 draws them over a wallpaper, with light text.
 */
public class IndexConfigAdapter extends BaseQuickAdapter<Index2Bean, BaseViewHolder> {
    private int mode = 0;

    public IndexConfigAdapter(List<Index2Bean> data) {
        super(R.layout.item_index_link, data);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, Index2Bean item) {
        helper.setText(R.id.item_link_name_tv, item.getName());
        TextView nameView = helper.getView(R.id.item_link_name_tv);
        // Mode 1 reaches the view only as its selected state. setMode does not rebind rows that
        // are already shown.
        nameView.setSelected(mode == 1);
        ImageView iconView = helper.getView(R.id.item_link_icon_iv);
        ImageLoader.loadImageWithPlaceholder(mContext, item.getIcon(), iconView, R.drawable.ic_webpage);
    }
}
