/*
 * Acts as a table of contents: a click on one entry scrolls the fragment's scroll view so the
 * matching section sits at the top, and any click then cancels the dialog. Each entry id maps to
 * an anchor view in the fragment. The target offset is the anchor's top, plus the top of its
 * LinearLayout parent for the sport and guide sections nested one level deeper.
 */
package app.blood;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import app.dialog.CenteredDialog;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.blood.GuideTodayFragment;

public final class NutritionGuideClickListener implements View.OnClickListener {

    public final GuideTodayFragment fragment;

    public final CenteredDialog dialog;

    public NutritionGuideClickListener(GuideTodayFragment fragment, CenteredDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        GuideTodayFragment fragment = this.fragment;
        // An id that matches no branch scrolls nothing but still closes the dialog.
        int id = v.getId();
        if (id == R.id.tvNutritionGuide) {
            // This anchor comes from the fragment's nutritionTitleLayout field; the other branches
            // search rootView by id.
            View anchor = fragment.nutritionTitleLayout;
            // getTop is measured from the anchor's parent, so using it alone assumes the anchor
            // sits directly in the scrolled content.
            int y = anchor.getTop();
            fragment.scrollView.scrollTo(0, y);
        } else if (id == R.id.tvRecipeToday) {
            View anchor = fragment.rootView.findViewById(R.id.tvRecipeToday);
            int y = anchor.getTop();
            fragment.scrollView.scrollTo(0, y);
        } else if (id == R.id.tvFoodRatio) {
            View anchor = fragment.rootView.findViewById(R.id.tvFoodRatioToday);
            int y = anchor.getTop();
            fragment.scrollView.scrollTo(0, y);
        } else if (id == R.id.tvMaterialRatio) {
            View anchor = fragment.rootView.findViewById(R.id.layoutMaterialRatio);
            int y = anchor.getTop();
            fragment.scrollView.scrollTo(0, y);
        } else if (id == R.id.tvPregnantSportTherapy) {
            View anchor = fragment.rootView.findViewById(R.id.tvPregnantSport);
            int y = anchor.getTop();
            ScrollView view = fragment.scrollView;
            // The sport anchors sit inside a LinearLayout, so its top is added to reach
            // scroll-content coordinates: an anchor at 40 inside a layout at 1200 scrolls to 1240.
            // The cast needs that parent to be a LinearLayout.
            y += ((LinearLayout) anchor.getParent()).getTop();
            view.scrollTo(0, y);
        } else if (id == R.id.tvPregnantSportTime) {
            // Here the anchor is found in rootView under the same id as the clicked entry, so that
            // id must also name the section view in the page layout.
            View anchor = fragment.rootView.findViewById(R.id.tvPregnantSportTime);
            int y = anchor.getTop();
            ScrollView view = fragment.scrollView;
            y += ((LinearLayout) anchor.getParent()).getTop();
            view.scrollTo(0, y);
        } else if (id == R.id.tvPregnantSportPrecaution) {
            View anchor = fragment.rootView.findViewById(R.id.tvSportPrecaution);
            int y = anchor.getTop();
            ScrollView view = fragment.scrollView;
            y += ((LinearLayout) anchor.getParent()).getTop();
            view.scrollTo(0, y);
        } else if (id == R.id.tvPregnantSportAvoid) {
            View anchor = fragment.rootView.findViewById(R.id.tvSportAvoid);
            int y = anchor.getTop();
            ScrollView view = fragment.scrollView;
            y += ((LinearLayout) anchor.getParent()).getTop();
            view.scrollTo(0, y);
        } else if (id == R.id.tvStopSportSignal) {
            View anchor = fragment.rootView.findViewById(R.id.tvStopSportSignal);
            int y = anchor.getTop();
            ScrollView view = fragment.scrollView;
            y += ((LinearLayout) anchor.getParent()).getTop();
            view.scrollTo(0, y);
        } else if (id == R.id.tvUnsuitableSport) {
            View anchor = fragment.rootView.findViewById(R.id.tvUnsuitableSport);
            int y = anchor.getTop();
            ScrollView view = fragment.scrollView;
            y += ((LinearLayout) anchor.getParent()).getTop();
            view.scrollTo(0, y);
        } else if (id == R.id.tvGuideMonitor) {
            View anchor = fragment.rootView.findViewById(R.id.ivGuideMonitor);
            int y = anchor.getTop();
            ScrollView view = fragment.scrollView;
            y += ((LinearLayout) anchor.getParent()).getTop();
            view.scrollTo(0, y);
        } else if (id == R.id.tvAttention) {
            View anchor = fragment.rootView.findViewById(R.id.ivGuideAttention);
            int y = anchor.getTop();
            ScrollView view = fragment.scrollView;
            y += ((LinearLayout) anchor.getParent()).getTop();
            view.scrollTo(0, y);
        }
        // 隐藏弹窗
        dialog.cancel();
    }
}
