/*
 * Keeps the income screen in step when the user moves between its record pages, with page 0 for
 * income and any other page for withdrawals. On selection it checks the matching radio button and
 * points the activity's current list, empty image and adapter at the selected page. It then resets
 * the loading counter to 1 and reloads that page's records.
 */
package app.income;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.income.IncomeActivity;

public final class IncomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final IncomeActivity activity;

    public IncomePageChangeListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        IncomeActivity incomeActivity = activity;
        if (position == 0) {
            incomeActivity.recordTypeGroup.check(R.id.rbIncome);
        } else {
            incomeActivity.recordTypeGroup.check(R.id.rbWithdraw);
        }
        // pageViews and recordAdapters are both indexed by page position, so each list must hold
        // an entry for every page the pager can select.
        View view = (View) incomeActivity.pageViews.get(position);
        incomeActivity.recordList = view.findViewById(R.id.rvList);
        incomeActivity.emptyImage = view.findViewById(R.id.ivMessageNull);
        incomeActivity.recordAdapter = (IncomeRecordAdapter) incomeActivity.recordAdapters.get(position);
        incomeActivity.loadingCount = 1;
        incomeActivity.loadIncomeRecords(position, true, false);
    }
}
