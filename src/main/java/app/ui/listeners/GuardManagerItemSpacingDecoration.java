package app.ui.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

/**
 * Gives items in the activity's list vertical spacing. Positions are read from
 * activity.reportList.
 */
public final class GuardManagerItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final GuardManagerActivity activity;

    public GuardManagerItemSpacingDecoration(GuardManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The default offsets are zero, so only the bottom changes and the first item keeps none.
        super.getItemOffsets(outRect, view, parent, state);
        // Every item except the first gets a 10dp bottom gap
        if (activity.reportList.getChildAdapterPosition(view) != 0) {
            // A view with no adapter position reports -1, so it also gets the gap.
            outRect.bottom = AppUtils.dpToPx(activity, 10f);
        }
    }
}
