/*
 * Adds spacing pixels above every RecyclerView item, the first one included, and sets no other
 * side of the offset.
 */
package com.example.newframtool.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 只设置上间距
        outRect.top = spacing;
    }
}
