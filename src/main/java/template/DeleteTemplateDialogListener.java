package template;

import android.content.DialogInterface;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.RequestJson;
import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.temp.TempActionHandler;
import com.calrolio.zhitaixin.doctor.ui.temp.TempSettingActivity;
import model.TemplateItem;

public final class DeleteTemplateDialogListener implements DialogInterface.OnClickListener
{
    public final TempActionHandler adapter;

    public final int position;

    public DeleteTemplateDialogListener(TempActionHandler adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        final TempSettingActivity a = this.adapter.activity;
        DialogHelper.showLoadingMessage(a, R.string.waiting);
        ApiClient.request("https://api.example/service-web/doctor/app/fhm/interpret/deleteTemplate.do",
                new DeleteTemplateCallback(a, this.position), new RequestJson(true,
                        ((TemplateItem) a.currentAdapter.getItem(this.position)).templateId).toString(), true);
        dialog.cancel();
    }
}
