/*
 * Opens a new centered remark dialog on each tap, with cancel and confirm actions. Confirm trims
 * the text, raises a wait dialog and posts the remark with the detail's id. The remark string and
 * the dialog both go to SaveRemarkCallback, so it can apply the text and close this dialog.
 */
package accompany;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;
import com.calrolio.zhitaixin.doctor.ui.accompany.SaveRemarkCallback;

import app.dialog.CenteredDialog;
import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;

/**
 * Title bar right button of the detail screen: opens a dialog to write a remark on this order and
 * saves it. SaveRemarkCallback adds the remark to the summary list and closes the dialog on
 * success; on failure the dialog stays with the typed text.
 */
public final class DetailRightClickListener implements View.OnClickListener {
    public final AccompanyDetailActivity activity;

    public DetailRightClickListener(AccompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 添加备注
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_add_remark, null, false);
        final CenteredDialog dialog = new CenteredDialog(activity, contentView);
        // The field is held final so the confirm handler reads the text at tap time.
        final EditText remarkInput = contentView.findViewById(R.id.etRemark);

        contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the typed text; the next dialog starts empty.
                dialog.cancel();
            }
        });

        contentView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty: three spaces give an empty
                // string, and nothing is sent.
                String remark = remarkInput.getText().toString().trim();
                // An empty remark is not sent.
                if (remark.isEmpty()) {
                    return;
                }
                DialogHelper.showLoadingMessage(activity, R.string.waiting);
                // The same trimmed text is both sent and handed to the callback, so the local list
                // gets exactly what the server received.
                ApiClient.request("https://api.example/platform-web/doctor/accompany/appoint/saveRemark.do",
                        new SaveRemarkCallback(activity, remark, dialog),
                        new RequestJson(new Param[]{new Param("id", activity.detail.id),
                                new Param("remark", remark)}).toString(), true);
            }
        });

        dialog.show();
    }
}
