package com.solmefen.easybrowser.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.Ui.bean.CategorieBaen;

import java.util.List;

/**
 * A grid of news categories. In edit mode each cell shows a mark: remove in the shown grid
 * (mode 0), add in the more grid (mode 1). The first two cells of the shown grid are fixed and get
 * no mark.
 */
public class CategoryEditAdapter extends BaseItemDraggableAdapter<CategorieBaen, BaseViewHolder> {
    private String tag;
    private int mode = 0;
    private int editMode = 0;

    public CategoryEditAdapter(List<CategorieBaen> data, String tag) {
        super(R.layout.item_category_edit, data);
        this.tag = tag;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategorieBaen item) {
        helper.setText(R.id.item_name_tv, item.getName());
        boolean fixed = "show".equals(tag) && helper.getLayoutPosition() < 2;
        ImageView closeView = helper.getView(R.id.item_close_iv);
        closeView.setVisibility(editMode == 1 && !fixed ? View.VISIBLE : View.GONE);
        closeView.setSelected(mode == 1);
        helper.addOnClickListener(R.id.item_close_iv);
    }
}
