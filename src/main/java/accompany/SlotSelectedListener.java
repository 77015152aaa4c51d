/*
 * Adjusts the change-date dialog's period buttons to the tapped day's availability, read from the
 * CalendarDate's status. For statuses 0 to 2 it checks a button and hides any period the day
 * lacks. As a result, the checked button is always one that is shown, and the submit listener
 * later reads the period from that checked button.
 */
package accompany;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import model.CalendarDate;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.widget.CalendarView;

/**
 * Day tapped in the change-date calendar: shows the morning/afternoon options the day allows and
 * checks a visible one. 0 morning only, 1 afternoon only, 2 both.
 */
public final class SlotSelectedListener implements CalendarView.OnDateSelectedListener {
    public final RadioButton afternoon;
    public final RadioButton morning;
    /**
     * The group both buttons belong to. check selects by resource id, not through the two button
     * fields.
     */
    public final RadioGroup group;

    public SlotSelectedListener(RadioButton afternoon, RadioButton morning, RadioGroup group) {
        this.afternoon = afternoon;
        this.morning = morning;
        this.group = group;
    }

    @Override
    public void onDateSelected(CalendarDate date) {
        // A status other than 0, 1 or 2 leaves the options as they were.
        switch (date.status) {
            case 0:
                group.check(R.id.rbMorning);
                morning.setVisibility(View.VISIBLE);
                afternoon.setVisibility(View.GONE);
                break;
            case 1:
                group.check(R.id.rbAfternoon);
                morning.setVisibility(View.GONE);
                afternoon.setVisibility(View.VISIBLE);
                break;
            case 2:
                // When both periods are open, morning is the default choice.
                group.check(R.id.rbMorning);
                morning.setVisibility(View.VISIBLE);
                afternoon.setVisibility(View.VISIBLE);
                break;
        }
    }
}
