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
        final EditTempActivity a = this.activity;
        final ArrayList<Param> params = new ArrayList<>();
        if (TextUtils.isEmpty(a.nameEdit.getText().toString()))
        {
            DialogHelper.showToastMessage(a.nameEdit.getHint().toString(), a);
            return;
        }
        else
            params.add(new Param("title", a.nameEdit.getText().toString()));
        if (TextUtils.isEmpty(a.contentEdit.getText().toString()))
        {
            DialogHelper.showToastMessage(a.contentEdit.getHint().toString(), a);
            return;
        }
        else
            params.add(new Param("content", a.contentEdit.getText().toString()));
        if (a.tempModel != null)
            params.add(new Param("template_id", a.tempModel.templateId));
        params.add(new Param("interpret_type", a.tempState));
        params.add(new Param("is_default", a.defaultCheck.isChecked() ? 0 : 1));
        DialogHelper.showLoadingMessage(a, R.string.waiting);
        ApiClient.request("https://api.example/service-web/doctor/app/fhm/interpret/saveOrUpdateTemplate.do",
                new SaveTemplateCallback(a), new RequestJson(params).toString(), true);
    }
}
