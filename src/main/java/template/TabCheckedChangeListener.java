package template;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;

/**
 * Turns the page to match the checked tab in the state radio group.
 */
public final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener
{
    public final TempSettingActivity activity;

    public TabCheckedChangeListener(TempSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Every child is cast to RadioButton, so the group must hold only radio buttons, and a
        // child's index must equal its page index.
        for (int i = 0; i < group.getChildCount(); ++i)
            if (((RadioButton) group.getChildAt(i)).isChecked())
                this.activity.pager.setCurrentItem(i);
    }
}
