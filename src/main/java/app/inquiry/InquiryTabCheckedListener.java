/*
 * Moves the view pager to the page whose radio button is checked. This relies on child order in
 * the group matching page order.
 */
package app.inquiry;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryActivity;

public final class InquiryTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final InquiryActivity activity;

    public InquiryTabCheckedListener(InquiryActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checkedId is ignored. The loop scans every child and uses the index of the checked
        // button, so button ids need not follow any pattern.
        for (int i = 0; i < group.getChildCount(); ++i) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.isChecked()) {
                this.activity.viewPager.setCurrentItem(i);
            }
        }
    }
}
