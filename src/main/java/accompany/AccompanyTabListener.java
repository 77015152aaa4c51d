/*
 * Keeps the pager in step with a radio-button tab bar. When the checked button changes, the pager
 * moves to the page whose index matches that button's position in the group.
 */
package accompany;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyActivity;

public final class AccompanyTabListener implements RadioGroup.OnCheckedChangeListener {
    public final AccompanyActivity activity;

    public AccompanyTabListener(AccompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Every child is cast to RadioButton, so the group must hold only radio buttons; the page
        // is picked by position, not by checkedId.
        for (int i = 0; i < radioGroup.getChildCount(); ++i) {
            if (((RadioButton) radioGroup.getChildAt(i)).isChecked()) {
                activity.viewPager.setCurrentItem(i);
            }
        }
    }
}
