/*
 * Moves the income pager to the page for the checked radio button: the income button selects page
 * 0 and every other id selects page 1.
 */
package app.income;

import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;

public final class IncomeRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final IncomeActivity activity;

    public IncomeRadioListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rbIncome) {
            activity.recordPager.setCurrentItem(0);
        } else {
            activity.recordPager.setCurrentItem(1);
        }
    }
}
