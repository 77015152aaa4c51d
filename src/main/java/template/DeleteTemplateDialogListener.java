/*
 * Confirm action of the delete dialog: shows a loading dialog, sends the delete request for the
 * chosen template and closes the dialog.
 */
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
    public final TempActionHandler handler;

    public final int position;

    public DeleteTemplateDialogListener(TempActionHandler handler, int position)
    {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The activity is reached through the handler, so this listener works on whatever list
        // that activity shows now.
        final TempSettingActivity activity = this.handler.activity;
        DialogHelper.showLoadingMessage(activity, R.string.waiting);
        // The template id is read from currentAdapter at click time, so position must still index
        // that adapter; DeleteTemplateCallback later removes the same index.
        ApiClient.request("https://api.example/service-web/doctor/app/fhm/interpret/deleteTemplate.do",
                new DeleteTemplateCallback(activity, this.position), new RequestJson(true,
                        ((TemplateItem) activity.currentAdapter.getItem(this.position)).templateId).toString(), true);
        // The dialog closes at once and does not wait for the reply; the loading dialog covers the
        // wait.
        dialog.cancel();
    }
}
