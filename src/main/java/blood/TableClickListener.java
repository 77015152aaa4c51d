/*
 * Click handler that scrolls the fragment's scroll view to the vertical offset of the today's
 * recipe heading, leaving the horizontal scroll at zero.
 */
package blood;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.blood.GuideTodayFragment;

/**
 * Scrolls the guide to today's recipe table.
 */
public final class TableClickListener implements View.OnClickListener {

    public final GuideTodayFragment fragment;

    public TableClickListener(GuideTodayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Looked up through the fragment's root view on every click, so rootView must be set by
        // then.
        View anchor = fragment.rootView.findViewById(R.id.tvRecipeToday);
        fragment.scrollView.scrollTo(0, anchor.getTop());
    }
}
