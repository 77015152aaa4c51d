/*
 * Adds spacing under each row of a RecyclerView inside the package service settings screen,
 * measured in density-independent pixels through AppUtils.dp2px on the owning activity.
 */
package app.inquiry;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolio.zhitaixin.doctor.ui.inquiry.PkgServiceSettingActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class BottomDividerDecoration extends RecyclerView.ItemDecoration {

    public final PkgServiceSettingActivity activity;

    public BottomDividerDecoration(PkgServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Half a dp leaves a thin gap under every item, so the list background shows through as a
        // divider line.
        float height = 0.5f;
        outRect.bottom = AppUtils.dp2px(activity, height);
    }
}
