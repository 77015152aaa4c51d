/*
 * Gives each row of the daily order list a bottom gap through RecyclerView's item offsets, the
 * same as AccompanySpacingDecoration does for the order lists.
 */
package accompany;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.ui.accompany.DailyOrderActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

/**
 * Leaves 10dp under every order card of the daily list, as on the order list pages.
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final DailyOrderActivity activity;

    public ItemSpacingDecoration(DailyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The gap is converted with the activity's display metrics on each call, so 10dp becomes
        // 30px at density 3. The other sides stay zero from the super call.
        outRect.bottom = AppUtils.dpToPx(activity, 10f);
    }
}
