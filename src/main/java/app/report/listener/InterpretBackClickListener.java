/*
 * Back button handler for the interpretation screen; a click finishes the held activity, and no
 * result is set here.
 */
package app.report.listener;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.report.InterpretActivity;

/**
 * back
 */
public final class InterpretBackClickListener implements View.OnClickListener {

    public final InterpretActivity activity;

    public InterpretBackClickListener(InterpretActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
