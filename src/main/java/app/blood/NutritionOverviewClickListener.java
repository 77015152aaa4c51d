/*
 * Opens the nutrition-overview dialog. It inflates the layout into a CenteredDialog, shows it and
 * wires the close icon to a DialogCloseListener. It then bolds the title through its paint and
 * sets the window to the screen width less 50dp, with the height wrapping the content.
 */
package app.blood;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import app.dialog.CenteredDialog;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.blood.GuideTodayFragment;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class NutritionOverviewClickListener implements View.OnClickListener {

    public final GuideTodayFragment fragment;

    public NutritionOverviewClickListener(GuideTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View layout = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_nutrition_overview,
                null, false);
        final CenteredDialog dialog = new CenteredDialog(fragment.getContext(), layout);
        dialog.show();
        layout.findViewById(R.id.ivClose).setOnClickListener(new DialogCloseListener(dialog));
        TextView tvNutrition = layout.findViewById(R.id.tvNutritionCtrlTitle);
        tvNutrition.getPaint().setFakeBoldText(true);
        // Screen width comes in pixels, so the 50dp margin is converted with AppUtils.dp2px before
        // subtracting.
        int width = fragment.getResources().getDisplayMetrics().widthPixels - AppUtils.dp2px(fragment.getContext(), 50);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
