/*
 * Asks for confirmation, then runs the start-service request for the order on the detail screen.
 * The confirm action raises a wait dialog and posts the detail's id. The reply handler then marks
 * the detail as in service and rebinds the screen, or shows the server's message or the timeout
 * text. Cancel goes to DialogCancelListener.
 */
package accompany;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyDetailActivity;

import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.RequestJson;

import org.json.JSONException;

/**
 * "Start service" of the detail screen: asks for confirmation, then starts the service of this
 * order, like the start button of a list row. On success the order is shown in service (status 1),
 * which brings up the complete buttons.
 */
public final class StartServiceButtonListener implements View.OnClickListener {
    public final AccompanyDetailActivity activity;

    public StartServiceButtonListener(AccompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The prompt and button labels come from string resources, and the positive action carries
        // the whole request.
        DialogHelper.createTwoButtonDialog(activity, activity.getString(R.string.start_service_tips),
                activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.showLoadingMessage(activity, R.string.waiting);
                        // The body holds the detail's id with the true flag, the same as the
                        // finish-service request.
                        ApiClient.request("https://api.example/web/doctor/accompany/appoint/startService.do",
                                new MainThreadHandler() {
                                    @Override
                                    public void onSuccess(String json) {
                                        // A reply that arrives while the screen is finishing is
                                        // dropped. Because this return comes before the try, the
                                        // dismiss in finally is skipped too.
                                        if (activity.isFinishing()) {
                                            return;
                                        }
                                        try {
                                            LenientJsonObject jsonResponse = new LenientJsonObject(json);
                                            if (jsonResponse.optBoolean("success")) {
                                                // Only the local model changes: the status is set to
                                                // 1 rather than reloaded from the server, and
                                                // bindDetail redraws the screen from it.
                                                activity.detail.accompanyStatus = 1;
                                                AccompanyDetailActivity.bindDetail(activity);
                                            } else if (!TextUtils.isEmpty(jsonResponse.optString("msg"))) {
                                                // A refusal with a non-empty msg shows that text. An
                                                // empty or absent msg falls through to the timeout
                                                // text.
                                                DialogHelper.showToastMessage(jsonResponse.optString("msg"), activity);
                                            } else {
                                                DialogHelper.showToast(activity, R.string.time_out);
                                            }
                                        } catch (JSONException e) {
                                            DialogHelper.showToast(activity, R.string.time_out);
                                        } finally {
                                            // The dialog is dismissed whether the reply succeeded,
                                            // was refused or failed to parse.
                                            DialogHelper.dismissLoading();
                                        }
                                    }

                                    @Override
                                    public void onFailure(String error, Throwable throwable) {
                                        // As in onSuccess, the check comes first, so a finishing
                                        // screen skips both the toast and the dismiss.
                                        if (activity.isFinishing()) {
                                            return;
                                        }
                                        DialogHelper.showToast(activity, R.string.time_out);
                                        DialogHelper.dismissLoading();
                                    }
                                }, new RequestJson(true, activity.detail.id).toString(), true);
                        // The dialog closes right after the request is sent.
                        dialog.cancel();
                    }
                }, activity.getString(R.string.cancel), new DialogCancelListener());
    }
}
