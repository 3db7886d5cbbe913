/*
 * Binds the bottom menu cells, with each bean's icon and label. Cells with flag 1 are drawn faded.
 * Item clicks go to a MenuItemClick with the bean of the clicked cell.
 */
package com.solmefen.easybrowser.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.Ui.bean.MenuItemBean;

import java.util.List;

/**
 * The bottom menu grid: icon over label, greyed for an item with flag 1.
 */
public class MenuAdapter extends BaseQuickAdapter<MenuItemBean, BaseViewHolder> {

    public MenuAdapter(List<MenuItemBean> data) {
        super(R.layout.item_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItemBean item) {
        helper.setText(R.id.item_menu_tv, item.getDescription());
        ImageView iconView = helper.getView(R.id.item_menu_iv);
        iconView.setImageResource(item.getIconResId());
        // flag 1 sets the whole cell to 40% opacity; any other flag shows it at full opacity.
        helper.itemView.setAlpha(item.getFlag() == 1 ? 0.4f : 1f);
    }

    /**
     * Calling this again replaces the item click listener that was set before.
     */
    public void setMenuItemClick(final MenuItemClick menuItemClick) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are not blocked for flag 1 items, so menuClick receives those beans too
                // and reads the flag itself.
                menuItemClick.menuClick(getItem(position));
            }
        });
    }

    public interface MenuItemClick {
        void menuClick(MenuItemBean item);
    }
}
