/*
 * Binds bookmarks to rows showing title and URL; in mode 1 each row also shows a check box. The
 * tick state lives in cbs, keyed by layout position; a click stores the new state and then hands
 * the position and the whole map to chooseCallback. setCbs(size) marks every position as unticked;
 * a position with no entry also shows unticked.
 */
package com.solmefen.easybrowser.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mzj.browser.easybrowser.R;
import com.solmefen.easybrowser.Ui.bean.BookmarkBean;
import com.solmefen.easybrowser.Utils.PageEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bookmark list. Mode 1 shows a check box per row; the ticks are kept by position.
 */
public class BookmarkAdapter extends BaseQuickAdapter<BookmarkBean, BaseViewHolder> {
    private int mode = 0;
    private Map<Integer, Boolean> cbs = new HashMap<>();
    private PageEventListener chooseCallback;

    public BookmarkAdapter(List<BookmarkBean> data, Context context) {
        super(R.layout.item_bookmark, data);
        // mContext is the base adapter's context field, set here from the caller.
        mContext = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Clears every tick, for a list of the given size.
     */
    public void setCbs(int size) {
        cbs.clear();
        for (int i = 0; i < size; i++) {
            cbs.put(i, false);
        }
    }

    public Map<Integer, Boolean> getCbs() {
        return cbs;
    }

    public void setChooseCallback(PageEventListener chooseCallback) {
        this.chooseCallback = chooseCallback;
    }

    @Override
    protected void convert(final BaseViewHolder helper, BookmarkBean item) {
        helper.setText(R.id.item_bookmark_title_tv, item.getTitle());
        helper.setText(R.id.item_bookmark_url_tv, item.getUrl());
        final CheckBox checkBox = helper.getView(R.id.item_bookmark_cb);
        checkBox.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        // Boolean.TRUE.equals treats a missing or null entry as unticked, so rows bound before
        // setCbs show empty boxes.
        checkBox.setChecked(Boolean.TRUE.equals(cbs.get(helper.getLayoutPosition())));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so it matches the row the
                // holder shows now.
                int position = helper.getLayoutPosition();
                cbs.put(position, checkBox.isChecked());
                if (chooseCallback != null) {
                    // The whole map goes to the listener, so it sees every tick, not just this
                    // one.
                    chooseCallback.onEvents(position, true, cbs);
                }
            }
        });
    }
}
