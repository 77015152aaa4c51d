/*
 * Click handler for the income screen's back control that routes to the activity's back-press
 * handling, so it acts like the system back key.
 */
package app.income;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;

public final class IncomeBackClickListener implements View.OnClickListener {
    public final IncomeActivity activity;

    public IncomeBackClickListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
