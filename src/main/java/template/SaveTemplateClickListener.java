package template;

import android.text.TextUtils;
import android.view.View;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.temp.EditTempActivity;

import java.util.ArrayList;

/**
 * Checks the editor fields, builds the save parameters and sends one save-or-update request.
 */
public final class SaveTemplateClickListener implements View.OnClickListener
{
    public final EditTempActivity activity;

    public SaveTemplateClickListener(EditTempActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        final EditTempActivity activity = this.activity;
        final ArrayList<Param> params = new ArrayList<>();
        // An empty name stops the save, and the field's hint is shown as the prompt; the content
        // is checked the same way below.
        if (TextUtils.isEmpty(activity.nameEdit.getText().toString()))
        {
            DialogHelper.showToastMessage(activity.nameEdit.getHint().toString(), activity);
            return;
        }
        else
            params.add(new Param("title", activity.nameEdit.getText().toString()));
        if (TextUtils.isEmpty(activity.contentEdit.getText().toString()))
        {
            DialogHelper.showToastMessage(activity.contentEdit.getHint().toString(), activity);
            return;
        }
        else
            params.add(new Param("content", activity.contentEdit.getText().toString()));
        // When tempModel is set, template_id makes the request an update of that template; without
        // it a new template is created.
        if (activity.tempModel != null)
            params.add(new Param("template_id", activity.tempModel.templateId));
        // The type comes from tempState, the value the list screen passed in.
        params.add(new Param("interpret_type", activity.tempState));
        // A checked box sends 0 and an unchecked box sends 1.
        params.add(new Param("is_default", activity.defaultCheck.isChecked() ? 0 : 1));
        // SaveTemplateCallback closes this loading dialog on success, failure and parse errors.
        DialogHelper.showLoadingMessage(activity, R.string.waiting);
        ApiClient.request("https://api.example/service-web/doctor/app/fhm/interpret/saveOrUpdateTemplate.do",
                new SaveTemplateCallback(activity), new RequestJson(params).toString(), true);
    }
}
