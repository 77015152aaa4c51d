// Stand-in for Baidu push's PushMessageReceiver (the SDK is served by no registry): a
// BroadcastReceiver that hands a received push Intent to the callbacks its subclass overrides.
// Extras: "message", "custom_content", "title", "description", "method", "error_code",
// "app_id", "user_id", "channel_id", "request_id".
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    /**
     * Never calls onSetTags, onDelTags, onListTags or onNotificationArrived, which the SDK's
     * receiver dispatches for their own events; an action other than the three constants does
     * nothing here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String custom = intent.getStringExtra("custom_content");
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message"), custom, intent.getIntExtra("notify_id", 0), 0);
        } else if (ACTION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"), custom);
        } else if (ACTION_RECEIVE.equals(action)) {
            int error = intent.getIntExtra("error_code", 0);
            String requestId = intent.getStringExtra("request_id");
            if ("unbind".equals(intent.getStringExtra("method"))) {
                onUnbind(context, error, requestId);
            } else {
                onBind(context, error, intent.getStringExtra("app_id"), intent.getStringExtra("user_id"),
                        intent.getStringExtra("channel_id"), requestId);
            }
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString, int notifyId, int source);

    public abstract void onNotificationArrived(Context context, String title, String description, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);
}
