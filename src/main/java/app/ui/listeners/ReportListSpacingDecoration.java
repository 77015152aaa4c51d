/*
 * Spaces the fragment's report list through bottom item offsets, reading positions from
 * fragment.reportList rather than the parent argument.
 */
package app.ui.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class ReportListSpacingDecoration extends RecyclerView.ItemDecoration {

    public final GuardReportFragment fragment;

    public ReportListSpacingDecoration(GuardReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call sets outRect to all zeros, so an item skipped below keeps no offset.
        super.getItemOffsets(outRect, view, parent, state);
        // Every item except the first gets a 10dp bottom gap
        if (fragment.reportList.getChildAdapterPosition(view) != 0) {
            // getChildAdapterPosition returns NO_POSITION (-1) for a view with no bound adapter
            // position, so such a view also gets the gap.
            outRect.bottom = AppUtils.dpToPx(fragment.getContext(), 10f);
        }
    }
}
