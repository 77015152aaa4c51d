/*
 * Timer task that ticks the login screen's code countdown. It posts messages 101 and 102 to the
 * activity's handler instead of touching views directly, because TimerTask runs on the timer's own
 * thread.
 */
package app.ui.login;

import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
    public final LoginActivity activity;

    public CountdownTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LoginActivity activity = this.activity;
        activity.countdownSeconds--;
        // Decrements first, then tests the new value. Starting from 2, the first run leaves 1 and
        // sends 101, and the second leaves 0 and sends 102. Any further run keeps sending 102.
        if    (activity.countdownSeconds > 0) activity.countdownHandler.sendEmptyMessage(101);
        else    activity.countdownHandler.sendEmptyMessage(102);
    }
}
