package app.income;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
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
    public void onPageSelected(int i) {
        IncomeActivity incomeActivity = activity;
        if (i == 0) {
            incomeActivity.recordTypeGroup.check(R.id.rbIncome);
        } else {
            incomeActivity.recordTypeGroup.check(R.id.rbWithdraw);
        }
        View view = (View) incomeActivity.pageViews.get(i);
        incomeActivity.recordList = (RecyclerView) view.findViewById(R.id.rvList);
        incomeActivity.emptyImage = (ImageView) view.findViewById(R.id.ivMessageNull);
        incomeActivity.recordAdapter = (IncomeRecordAdapter) incomeActivity.recordAdapters.get(i);
        incomeActivity.loadingCount = 1;
        incomeActivity.loadIncomeRecords(i, true, false);
    }
}
