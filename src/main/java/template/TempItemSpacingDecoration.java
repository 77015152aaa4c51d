package template;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

/**
 * Adds vertical spacing to template rows: 10dp under every row and 10dp above the first one only.
 */
public final class TempItemSpacingDecoration extends RecyclerView.ItemDecoration
{
    public final TempSettingActivity activity;

    public TempItemSpacingDecoration(TempSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view,
                                     RecyclerView parent, RecyclerView.State state)
    {
        // The parent call clears outRect, so only the offsets set below apply.
        super.getItemOffsets(outRect, view, parent, state);
        final TempSettingActivity activity = this.activity;
        // A top gap only on the first row keeps the space between rows at 10dp rather than 20dp.
        // The position comes from the activity's current list, so that list must be the one being
        // laid out; a view with no adapter position gets no top gap.
        if (activity.recyclerView.getChildAdapterPosition(view) == 0)
            outRect.top = AppUtils.dpToPx(activity, 10f);
        outRect.bottom = AppUtils.dpToPx(activity, 10f);
    }
}
