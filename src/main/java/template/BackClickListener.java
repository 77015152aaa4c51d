/*
 * Closes the template list screen and reports whether anything changed.
 */
package template;

import android.app.Activity;
import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;

public final class BackClickListener implements View.OnClickListener
{
    public final TempSettingActivity activity;

    public BackClickListener(TempSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        final TempSettingActivity activity = this.activity;
        // needRefresh is set after a successful delete; without it the caller gets the default
        // cancelled result. setResult must come before finish to reach the caller.
        if (activity.needRefresh)
            activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
