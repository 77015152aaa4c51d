// Stand-in for Baidu push's PushManager (the SDK is served by no registry): it keeps what the app
// tells it.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static boolean authorizedState;

    public static void setAuthorizedState(boolean authorized) {
        authorizedState = authorized;
    }

    public static int loginType;
    public static String apiKey;
    public static boolean started;

    /**
     * Only stores its arguments; the real SDK starts binding.
     */
    public static void startWork(Context context, int type, String key) {
        loginType = type;
        apiKey = key;
        started = true;
    }
}
