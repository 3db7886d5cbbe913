package com.solmefen.easybrowser.Utils;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

/**
 * Drag callback for the home grid that keeps the first two items fixed in place.
 */
public class HomeItemDragAndSwipeCallback extends ItemDragAndSwipeCallback {

    public HomeItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    /**
     * Refuses the move when either holder sits at position 0 or 1, or has no adapter position,
     * so nothing is dragged into or out of the first two slots.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // 前两项和无效位置不参与拖动
        if (source.getAdapterPosition() != 0 && source.getAdapterPosition() !=1 && source.getAdapterPosition() !=RecyclerView.NO_POSITION
                && target.getAdapterPosition() !=0 && target.getAdapterPosition() !=1 && target.getAdapterPosition() !=RecyclerView.NO_POSITION){
            return true;
        }else{
            return false;
        }
    }
}
