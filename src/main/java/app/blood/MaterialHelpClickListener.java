/*
 * Opens the material-ratio help dialog. It inflates the dialog layout into a CenteredDialog, shows
 * it and wires the close icon to cancel it. It then bolds the protein, fat and carbohydrate
 * headings and sizes the window to the screen width less 50dp, with the height following the
 * content.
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

public final class MaterialHelpClickListener implements View.OnClickListener {

    public final GuideTodayFragment fragment;

    public MaterialHelpClickListener(GuideTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View layout = LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_material_help,
                null, false);
        final CenteredDialog dialog = new CenteredDialog(fragment.getContext(), layout);
        dialog.show();
        layout.findViewById(R.id.ivClose).setOnClickListener(new MaterialDialogCloseListener(dialog));

        TextView tvProtein = layout.findViewById(R.id.tvMaterialProtein);
        // setFakeBoldText thickens the drawn glyphs through the paint, so the heading looks bold
        // without a bold typeface.
        tvProtein.getPaint().setFakeBoldText(true);

        TextView tvFat = layout.findViewById(R.id.tvMaterialFat);
        tvFat.getPaint().setFakeBoldText(true);

        TextView tvCarbohydrate = layout.findViewById(R.id.tvMaterialCarbohydrate);
        tvCarbohydrate.getPaint().setFakeBoldText(true);

        // Both terms are pixels: the screen width from display metrics, and 50dp converted by
        // AppUtils.dp2px.
        int width = fragment.getResources().getDisplayMetrics().widthPixels - AppUtils.dp2px(fragment.getContext(), 50);
        dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
