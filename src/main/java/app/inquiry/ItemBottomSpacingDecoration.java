/*
 * Adds a fixed gap below every inquiry list row.
 */
package app.inquiry;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class ItemBottomSpacingDecoration extends RecyclerView.ItemDecoration {

    public ItemBottomSpacingDecoration(InquiryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom offset is overridden, converted from 10dp to pixels on each call. For
        // example, at density 3 that gives 30px. The other sides keep whatever the superclass set.
        outRect.bottom = AppUtils.dpToPx(this.activity, 10f);
    }

    public final InquiryActivity activity;
}
