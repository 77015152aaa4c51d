package template;

import android.content.Intent;

import base.BaseActivity;
import base.BaseListAdapter;
import com.calrolio.zhitaixin.doctor.ui.temp.EditTempActivity;
import com.calrolio.zhitaixin.doctor.ui.temp.TempAdapter;
import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;
import model.TemplateItem;

/**
 * Opens the template editor for the tapped row in update mode.
 */
public final class EditTemplateItemListener implements BaseListAdapter.IndexSelectedListener
{
    public final TempSettingActivity activity;

    public final TempAdapter adapter;

    public EditTemplateItemListener(TempSettingActivity activity, TempAdapter adapter)
    {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onIndexSelected(int index)
    {
        final TempSettingActivity activity = this.activity;
        // Reads from the adapter given at construction, not activity.currentAdapter.
        final TemplateItem template = (TemplateItem) this.adapter.getItem(index);
        final Intent intent = new Intent();
        // Passing the template puts the editor in update mode; SaveTemplateClickListener sends
        // template_id only when tempModel is set.
        intent.putExtra("intent_temp_model", template);
        BaseActivity.startForResult(activity, intent, EditTempActivity.class, 101);
    }
}
