/*
 * Lays out every adapter item left to right in rows, wrapping to a new row when the next item
 * would pass the layout's width. On each layout pass all attached views are scrapped, then each
 * position from 0 to getItemCount() - 1 is fetched, added, measured with its decorations and
 * placed at absolute coordinates. The running x offset, current row top and tallest height in the
 * row carry the placement from one item to the next, so items must be handled in adapter order.
 */
package com.calrolio.zhitaixin.doctor.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动排列条目 layoutManager
 */
public class AutoLineLayoutManager extends RecyclerView.LayoutManager {

    /**
     * New children get WRAP_CONTENT in both directions, so each item measures to its own content
     * size before it is placed.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrapping first lets the recycler hand the same views back from getViewForPosition, so
        // nothing is added twice on repeated passes.
        detachAndScrapAttachedViews(recycler);
        int width;
        int height;
        int used = 0;
        int top = 0;
        int rowHeight = 0;
        int childCount;
        childCount = getItemCount();
        // The layout's full width, with no padding subtracted, is the row limit.
        int screenWidth = getWidth();
        for (int i = 0; i < childCount; i++) {
            View viewForPosition = recycler.getViewForPosition(i);
            addView(viewForPosition);
            measureChildWithMargins(viewForPosition, 0, 0);
            // Decorated sizes include the item decoration insets, so used and rowHeight advance by
            // the item plus its decoration.
            width = getDecoratedMeasuredWidth(viewForPosition);
            height = getDecoratedMeasuredHeight(viewForPosition);
            // An item is placed to the right of the previous one while it fits in the row.
            // Otherwise it starts a new row at x = 0. Example: with screenWidth 300 and items 120 wide,
            // the first two share a row, and the third wraps because 240 + 120 > 300.
            if ((used + width) <= screenWidth) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewForPosition.getLayoutParams();
                // The view is placed inside its decorated slot: the slot starts at used and top,
                // and the insets are cut from each side.
                Rect insets = new Rect(getLeftDecorationWidth(viewForPosition), getTopDecorationHeight(viewForPosition), getRightDecorationWidth(viewForPosition), getBottomDecorationHeight(viewForPosition));
                //只能按顺序加载
                viewForPosition.layout(used + insets.left,
                        top + insets.top,
                        used + width - insets.right,
                        top + height - insets.bottom);
                rowHeight = Math.max(rowHeight, height);
                used += width;
            } else {
                rowHeight = rowHeight == 0 ? height : rowHeight;
                used = 0;
                // The new row starts below the finished row, moved down by that row's tallest
                // decorated height.
                top += rowHeight;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewForPosition.getLayoutParams();
                Rect insets = new Rect(getLeftDecorationWidth(viewForPosition), getTopDecorationHeight(viewForPosition), getRightDecorationWidth(viewForPosition), getBottomDecorationHeight(viewForPosition));
                //只能按顺序加载
                viewForPosition.layout(used + insets.left,
                        top + insets.top,
                        used + width - insets.right,
                        top + height - insets.bottom);
                used += width;
                // The wrapped item opens the new row, so the row height restarts from its own
                // height instead of the previous row's maximum.
                rowHeight = height;
            }
        }
    }
}
