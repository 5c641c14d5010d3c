/*
 * Gives each cell left and right offsets from its column so that the two sum to the same share of
 * space, and gives a top offset to every cell except those in the first row.
 */
package com.pelratec.customer.widget.grid;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid with spanCount columns, none at its outer edges. Each cell
 * gives up the same width, so the columns stay equal.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public GridSpaceDecoration(Context context, int spanCount) {
        this.space = (int) (8 * context.getResources().getDisplayMetrics().density);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With space 24 and 3 columns, column 0 gets 0 and 16, column 1 gets 8 and 8, and column 2
        // gets 16 and 0, so every gap is 24.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.top = position < spanCount ? 0 : space;
    }
}
