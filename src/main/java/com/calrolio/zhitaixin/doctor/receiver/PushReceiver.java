/*
 * Receives Baidu push callbacks and reacts to them. A successful bind posts the push identifiers
 * to the server, while the tag, list and unbind callbacks only log. Pass-through messages are
 * logged and shown as a long toast, and arriving notifications are logged and have their custom
 * JSON parsed. A notification click checks which activity is at the base of the newest task. If it
 * is MainActivity, the screen matching the custom JSON's action_type opens at once; otherwise
 * FirstActivity starts and is given the raw JSON.
 */
package com.calrolio.zhitaixin.doctor.receiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.callback.ResponseCallback;
import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.Param;
import app.http.RequestJson;
import app.inquiry.InquiryModel;
import activity.ActivityHolder;
import base.BaseActivity;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.calrolio.zhitaixin.doctor.ui.FirstActivity;
import com.calrolio.zhitaixin.doctor.ui.MainActivity;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyActivity;
import com.calrolio.zhitaixin.doctor.ui.accompany.AccompanyChatActivity;
import com.calrolio.zhitaixin.doctor.ui.blood.ConsultActivity;
import com.calrolio.zhitaixin.doctor.ui.guard.GuardManagerActivity;
import com.calrolio.zhitaixin.doctor.ui.inquiry.InquiryChatActivity;
import com.calrolio.zhitaixin.doctor.ui.report.ReportDetailActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import model.ReportModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends PushMessageReceiver {

    @Override
    public final void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        Log.e("PushMessageReceiver", "onBind errorCode=" + errorCode + " appid=" + appid
                + " userId=" + userId + " channelId=" + channelId + " requestId=" + requestId);
        // Only a zero errorCode leads to the identifiers being sent to the server; any other code
        // is just logged above.
        if (errorCode == 0) {
            //绑定ID
            String latitude = null;
            String longitude = null;
            List<Param> params = new ArrayList<Param>();
            params.add(new Param("app_id", appid));
            params.add(new Param("baidu_user_id", userId));
            params.add(new Param("channel_id", channelId));
            params.add(new Param("request_id", requestId));
            params.add(new Param("device_type", 1));//设备（1.安卓 2.IOS）
            if (!AppUtils.isEmpty(latitude) && !AppUtils.isEmpty(longitude)) {
                params.add(new Param("latitude", latitude));//纬度
                params.add(new Param("longitude", longitude));//经度
            }
            // Posts the parameter list, serialised to a JSON string by RequestJson, to the
            // channel-binding endpoint.
            ApiClient.request("https://api.example/web/doctor/app/push/bindingChannelId.do", new ResponseCallback(), new RequestJson(params).toString(), true);
        }
    }

    @Override
    public final void onDelTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {
        // Tag deletion results are only logged; no state is kept.
        Log.e("PushMessageReceiver", "onDelTags errorCode=" + errorCode + " successTags=" + successTags
                + " failTags=" + failTags + " requestId=" + requestId);
    }

    @Override
    public final void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        // The tag list is only logged.
        Log.e("PushMessageReceiver", "onListTags errorCode=" + errorCode + " tags=" + tags);
    }

    @Override
    public final void onMessage(Context context, String message,
                          String customContentString, int notifyId, int source) {
        String text = "透传消息 onMessage" + "=\"" + message + "\" customContentString=" + customContentString;
        Log.e("PushMessageReceiver", text);
        // The toast shows the same text that was logged, so the raw custom content is visible to
        // the user as well.
        DialogHelper.showToastText(context, text, customContentString, Toast.LENGTH_LONG);
        // 自定义内容获取方式，mykey对应透传消息推送时自定义内容中设置的键
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                // isNull guards getString, which throws JSONException for a missing key; malformed
                // JSON is caught and only printed, so a bad payload never stops the receiver.
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        Log.e("PushMessageReceiver", "通知到达 onNotificationArrived "
                + " title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString);

        // Same parse as in onMessage: an empty string skips it, and invalid JSON is printed and
        // ignored.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson = null;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        Log.e("PushMessageReceiver", "通知点击 onNotificationClicked" + " title=\""
                + title + "\" description=\"" + description
                + "\" customContent=" + customContentString);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Entry 0 is the most recent task; on Android 5.0 and later getRunningTasks lists only
        // this app's own tasks. With no task (the app is closed) the app starts afresh below.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(20);
        ActivityManager.RunningTaskInfo runningTaskInfo = tasks.isEmpty() ? null : tasks.get(0);
        // className falls back to an empty string when there is no task or no base activity, which
        // sends the click to the FirstActivity branch below.
        String className = runningTaskInfo == null || runningTaskInfo.baseActivity == null ? "" : runningTaskInfo.baseActivity.getClassName();

        // Routing happens only when MainActivity is the base of the newest task; any other base
        // activity, or none, takes the else branch.
        if (className.equals(MainActivity.class.getName())) {
            if (!AppUtils.isEmpty(customContentString)) {
                try {
                    JSONObject customJson = new JSONObject(customContentString);
                    // optInt returns 0 for a missing or non-numeric action_type, which matches no
                    // branch, so nothing opens; an action_type such as 99 is ignored the same way.
                    int action_type = customJson.optInt("action_type");
                    if (action_type == 24) {//随访单据的跳转
                        // Type 24 reads action_id as an int (0 if absent), while the other types
                        // read it as a string.
                        AccompanyChatActivity.start(context.getApplicationContext(), true, customJson.optInt("action_id"));
                    } else if (action_type == 16) {//门诊消息的跳转
                        Intent intent = new Intent();
                        intent.putExtra("intent_clinic_order_id", customJson.optString("action_id"));
                        intent.putExtra("intent_is_need_request", true);
                        // Starting an activity from the application context needs
                        // FLAG_ACTIVITY_NEW_TASK on Android.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseActivity.launch(context.getApplicationContext(), intent, ConsultActivity.class, true);
                    } else if (action_type == 10) {
                        // The report screen receives a ReportModel that holds only the reportId,
                        // together with a flag telling it a request is needed.
                        ReportModel record = new ReportModel();
                        record.reportId = customJson.optString("action_id");
                        Intent intent = new Intent();
                        intent.putExtra("intent_report_model", record);
                        intent.putExtra("intent_report_need_request", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseActivity.launch(context.getApplicationContext(), intent, ReportDetailActivity.class, true);
                    } else if (action_type == 21) {
                        // The inquiry chat receives a model carrying only the id.
                        InquiryModel inquiryModel = new InquiryModel();
                        inquiryModel.id = customJson.optString("action_id");
                        InquiryChatActivity.start(context.getApplicationContext(), inquiryModel, true);
                    } else if (action_type == 25) {
                        // If the activity held by ActivityHolder is already AccompanyActivity, its
                        // pager switches to page 1 instead of opening a second copy; otherwise it
                        // is launched with intent_frag_index 1.
                        if (ActivityHolder.instance.getActivity() instanceof AccompanyActivity) {
                            ((AccompanyActivity) ActivityHolder.instance.getActivity()).viewPager.setCurrentItem(1);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("intent_frag_index", 1);
                            BaseActivity.launch(context.getApplicationContext(), intent, AccompanyActivity.class, true);
                        }
                    } else if (action_type == 26) {
                        // Type 26 opens the guard manager screen with no extras.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseActivity.launch(context.getApplicationContext(), intent, GuardManagerActivity.class, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            //进入到首页
            Intent intent = new Intent();
            // The raw JSON travels under intent_custom_string, the same key MainActivity reads in
            // onCreate to run its own copy of this action_type table.
            intent.putExtra("intent_custom_string", customContentString);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseActivity.launch(context.getApplicationContext(), intent, FirstActivity.class, true);
        }
    }

    @Override
    public final void onSetTags(Context context, int errorCode, List<String> sucessTags,
                          List<String> failTags, String requestId) {
        // Tag setting results are only logged.
        Log.e("PushMessageReceiver", "onSetTags errorCode=" + errorCode
                + " successTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId);
    }

    @Override
    public final void onUnbind(Context context, int error, String requestId) {
        Log.e("PushMessageReceiver", "onUnbind errorCode=" + error + " requestId = " + requestId);
        // A zero error code is logged as a successful unbind; nothing else changes.
        if (error == 0) {
            Log.e("PushMessageReceiver", "解绑成功");
        }
    }
}
