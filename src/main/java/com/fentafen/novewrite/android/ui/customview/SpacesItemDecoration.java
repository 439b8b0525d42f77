/*
 * Gives every RecyclerView item a fixed gap on the left, right and bottom, and adds a top gap only
 * to items in the first row. The row is found by dividing the adapter position by spanCount.
 */
package com.fentafen.novewrite.android.ui.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public final int space;
    /**
     * Must not be zero, or the row division throws.
     */
    public int spanCount;

    public SpacesItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int space = this.space;
        rect.left = space;
        rect.right = space;
        rect.bottom = space;
        // This dereferences the list, so a null RecyclerView fails here.
        recyclerView.getClass();
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        // With spanCount 3, positions 0 to 2 give row 0 and get a top gap, while position 4 gives
        // row 1 and gets 0. A missing holder gives -1, and -1/3 is 0, so that item also gets the
        // top gap.
        if ((holder != null ? holder.getAdapterPosition() : -1) / this.spanCount == 0) {
            rect.top = space;
        } else {
            rect.top = 0;
        }
    }
}
