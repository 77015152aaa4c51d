/*
 * Pads a horizontal list with 18 dp before the first item and 5 dp after each item, so the items
 * sit 5 dp apart.
 */
package app.feedback;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {

    public final FeedbackActivity activity;

    public HorizontalSpacingDecoration(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition ties the leading inset to the adapter's first item rather than
        // to whichever view is leftmost on screen after scrolling.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = AppUtils.dp2px(activity, 18.0F);
        }
        outRect.right = AppUtils.dp2px(activity, 5.0F);
    }

}
