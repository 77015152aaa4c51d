/*
 * Item decoration for the legend list in BloodStatisticsFragment that puts a gap to the right of
 * and below every item.
 */
package app.blood;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public final BloodStatisticsFragment fragment;

    public ItemSpacingDecoration(BloodStatisticsFragment bloodStatisticsFragment) {
        this.fragment = bloodStatisticsFragment;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        BloodStatisticsFragment f = this.fragment;

        // Left and top stay at the zero the superclass sets; the 15 dp and 7 dp gaps go after
        // every item, including the last one.
        outRect.right = AppUtils.dpToPx(f.getContext(), 15.0F);
        outRect.bottom = AppUtils.dpToPx(f.getContext(), 7.0F);
    }
}
