/*
 * Chooses the screen that follows the splash from the stored session token. The splash activity is
 * finished on both paths, so back does not return to it.
 */
package app.chat.listeners;

import android.content.Intent;
import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.ui.FirstActivity;
import com.calrolio.zhitaixin.doctor.ui.MainActivity;
import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;

import base.BaseActivity;
import session.UserSession;

/** 启动页结束：已登录进入首页（带上推送内容），否则进入登录页 */
public final class SplashRunnable implements Runnable {

    public SplashRunnable(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(UserSession.getInstance().token)) {
            // Only the logged-in path forwards intent_custom_string from the launching intent. If
            // the extra is absent, null is copied.
            intent.putExtra("intent_custom_string", activity.getIntent().getStringExtra("intent_custom_string"));
            BaseActivity.launch(activity, intent, MainActivity.class, false);
        } else {
            BaseActivity.launch(activity, intent, LoginActivity.class, false);
        }
        activity.finish();
    }

    public final FirstActivity activity;
}
