/*
 * Same add action as AddTemplateClickListener, kept as a separate listener for the text form of
 * the add control.
 */
package template;

import android.content.Intent;
import android.view.View;

import base.BaseActivity;
import com.calrolio.zhitaixin.doctor.ui.temp.EditTempActivity;
import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;

public final class AddTemplateTextClickListener implements View.OnClickListener
{
    public final TempSettingActivity activity;

    public AddTemplateTextClickListener(TempSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        final TempSettingActivity activity = this.activity;
        final Intent intent = new Intent();
        // The state extra with no template model is what tells the editor to create rather than
        // update.
        intent.putExtra("intent_temp_state", activity.tempState);
        BaseActivity.startForResult(activity, intent, EditTempActivity.class, 101);
    }
}
