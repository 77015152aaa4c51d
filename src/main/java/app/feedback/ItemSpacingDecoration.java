/*
 * Gives every list item 5 dp on each side and 7.5 dp above and below.
 */
package app.feedback;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.ui.feedback.FeedbackActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

/**
 * 列表项间距
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final FeedbackActivity activity;

    public ItemSpacingDecoration(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The offsets of neighbours add up, so adjacent items sit 10 dp apart horizontally and 15
        // dp apart vertically. The list edges keep only 5 dp and 7.5 dp.
        outRect.left = AppUtils.dp2px(activity, 5.0F);
        outRect.right = AppUtils.dp2px(activity, 5.0F);
        outRect.top = AppUtils.dp2px(activity, 7.5F);
        outRect.bottom = AppUtils.dp2px(activity, 7.5F);
    }

}
