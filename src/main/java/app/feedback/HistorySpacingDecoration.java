/*
 * Spaces feedback history rows 25 dp apart vertically, with the same 25 dp gap above the first
 * row.
 */
package app.feedback;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackHistoryActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

/**
 * 反馈历史间距
 */
public final class HistorySpacingDecoration extends RecyclerView.ItemDecoration {

    public final FeedbackHistoryActivity activity;

    public HistorySpacingDecoration(FeedbackHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only position 0 gets a top offset, and each later row relies on the 25 dp bottom of the
        // row above. A top offset on every row would double the gaps to 50 dp.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = AppUtils.dp2px(activity, 25.0F);
        }
        outRect.bottom = AppUtils.dp2px(activity, 25.0F);
    }

}
