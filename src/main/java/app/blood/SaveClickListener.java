/*
 * Save button handler for the message template screen. It collects the title and content fields
 * into a JSON request, shows a loading dialog and posts to the URL passed in the activity's
 * intent, with TempSaveCallback handling the reply.
 */
package app.blood;

import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.blood.MessageTempActivity;
import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

import java.util.ArrayList;

public final class SaveClickListener implements View.OnClickListener {
    public final MessageTempActivity activity;

    public SaveClickListener(MessageTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ArrayList<Param> list = new ArrayList<>();
        list.add(new Param("content", activity.contentEdit.getText().toString()));
        list.add(new Param("title", activity.titleEdit.getText().toString()));
        // an existing template is updated by its id
        if (activity.tempModel != null && activity.tempModel.id != 0) {
            list.add(new Param("id", activity.tempModel.id));
        }
        list.add(new Param("subject_type", 0));


        DialogHelper.showLoadingMessage(activity, R.string.waiting);
        // The URL comes from the "intent_create_temp_url" extra; TempSaveCallback dismisses the
        // loading dialog on every reply.
        ApiClient.request(activity.getIntent().getStringExtra("intent_create_temp_url"), new TempSaveCallback(activity), new RequestJson(list).toString(), true);
    }
}
