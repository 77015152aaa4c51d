/*
 * Click listener that forwards every click to the held MessageTempActivity's onBackPressed, so a
 * view acts like the system back key.
 */
package app.blood;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.blood.MessageTempActivity;

public final class BackClickListener implements View.OnClickListener {
    public final MessageTempActivity activity;

    public BackClickListener(MessageTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
