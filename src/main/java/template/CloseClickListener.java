package template;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.temp.EditTempActivity;

/**
 * Closes the template editor without setting a result, so any unsaved edits are dropped.
 */
public final class CloseClickListener implements View.OnClickListener
{
    public final EditTempActivity activity;

    public CloseClickListener(EditTempActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        this.activity.finish();
    }
}
