/*
 * Adds spacing around each item in the activity's summary list: 10dp above, 16dp on both sides,
 * and extra space under the last item only.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class AccompanyDetailSpacingDecoration extends RecyclerView.ItemDecoration {

    public final AccompanyDetailActivity activity;

    public AccompanyDetailSpacingDecoration(AccompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = AppUtils.dp2px(activity, 10);
        outRect.left = AppUtils.dp2px(activity, 16);
        outRect.right = AppUtils.dp2px(activity, 16);

        int position = parent.getChildAdapterPosition(view);
        // The count comes from the activity's summaryAdapter, so that adapter must back the
        // decorated list. With 5 items, position 4 gets 15dp below and positions 0 to 3 get 0.
        int totalSize = activity.summaryAdapter.getItemCount();
        if (position == totalSize - 1) {
            outRect.bottom = AppUtils.dp2px(activity, 15);
        } else {
            outRect.bottom = AppUtils.dp2px(activity, 0);
        }
    }
}
