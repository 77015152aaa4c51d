/*
 * Timer task that decrements the activity's countdownSeconds on each run. It sends message 101 to
 * the activity's handler while seconds remain, and 102 once the count reaches zero or below.
 */
package app.settings;

import com.calrolio.zhitaixin.doctor.ui.setting.ModifyPasswordActivity;

import java.util.TimerTask;

public final class CountdownTask extends TimerTask {
    public final ModifyPasswordActivity activity;
    public CountdownTask(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The pre-decrement writes back to the activity field, so starting from 3 the runs send
        // 101, 101, then 102.
        int remaining = --this.activity.countdownSeconds;

        if (remaining > 0) {
            this.activity.messageHandler.sendEmptyMessage(101);
        } else {
            this.activity.messageHandler.sendEmptyMessage(102);
        }
    }
}
