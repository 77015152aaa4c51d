/*
 * Each run decrements the activity's countdownSeconds on the Timer's thread. It then posts message
 * 201 to countdownHandler while time remains, or 202 once the count reaches zero.
 */
package login;

import com.calrolio.zhitaixin.doctor.ui.login.RegisterActivity;

import java.util.TimerTask;

public final class RegisterCountdownTask extends TimerTask {
    public final RegisterActivity activity;

    public RegisterCountdownTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RegisterActivity activity = this.activity;
        // At 1 it becomes 0 and sends 202, ending the countdown.
        activity.countdownSeconds--;
        if (activity.countdownSeconds > 0) activity.countdownHandler.sendEmptyMessage(201);
        else activity.countdownHandler.sendEmptyMessage(202);
    }
}
