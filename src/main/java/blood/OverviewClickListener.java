/*
 * Builds and shows the guide overview dialog on a tap. The dialog is inflated from
 * dialog_guide_overview and shown. Then the close icon gets a DialogCloseListener, and all twelve
 * section entries share one NutritionGuideClickListener tied to the fragment and this dialog. The
 * window width is set last.
 */
package blood;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.blood.DialogCloseListener;
import app.blood.NutritionGuideClickListener;
import app.dialog.CenteredDialog;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.blood.GuideTodayFragment;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

/**
 * Opens the guide's table of contents; each entry scrolls the guide to its section and closes the
 * dialog. Sized like the other guide dialogs: screen width minus 50dp.
 */
public final class OverviewClickListener implements View.OnClickListener {

    public final GuideTodayFragment fragment;

    public OverviewClickListener(GuideTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View layout = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_guide_overview,
                null, false);
        final CenteredDialog dialog = new CenteredDialog(fragment.getContext(), layout);
        dialog.show();
        layout.findViewById(R.id.ivClose).setOnClickListener(new DialogCloseListener(dialog));
        NutritionGuideClickListener listener = new NutritionGuideClickListener(fragment, dialog);
        // Each id must exist in the inflated layout, or findViewById returns null and
        // setOnClickListener throws.
        int[] ids = {R.id.tvNutritionGuide, R.id.tvRecipeToday, R.id.tvFoodRatio, R.id.tvMaterialRatio,
                R.id.tvPregnantSportTherapy, R.id.tvPregnantSportTime, R.id.tvPregnantSportPrecaution,
                R.id.tvPregnantSportAvoid, R.id.tvStopSportSignal, R.id.tvUnsuitableSport,
                R.id.tvGuideMonitor, R.id.tvAttention};
        for (int id : ids) {
            layout.findViewById(id).setOnClickListener(listener);
        }
        // On a screen 1080 px wide where 50dp is 150 px, the dialog is 930 px wide.
        int width = fragment.getResources().getDisplayMetrics().widthPixels - AppUtils.dp2px(fragment.getContext(), 50);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
