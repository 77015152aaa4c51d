/*
 * Replays a request whose reply signalled an expired token, coordinating all replays through the
 * shared `RequestTask.loginState`. Only the runner that moves the state from 0 to 1 calls
 * `UserSession.refreshToken`. The others poll until the result is 2 or 3, then replay or drop
 * their own request. When the refresh fails, the refreshing runner shows a toast, cancels OkHttp
 * calls and opens LoginActivity with request code 20.
 */
package app.http;

import android.app.Activity;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.MainActivity;
import com.calrolio.zhitaixin.doctor.ui.login.LoginActivity;

import app.dialog.DialogHelper;
import base.BaseActivity;
import manager.AppManager;
import session.UserSession;

public final class PendingRequestRunner implements Runnable {

    public final TaskCallback callback;

    /**
     * 构造函数
     * @param senderCallback 上一次请求的回调引用，token 失效后用来获取待处理的请求数据
     */
    public PendingRequestRunner(TaskCallback senderCallback) {
        this.callback = senderCallback;
    }

    @Override
    public void run() {
        // 等待进行中的登录结束
        int state;
        // Polls every 100 ms on the executor thread while another runner is logging in. An
        // interrupt is only printed, and polling goes on.
        while ((state = claimLogin()) == 1) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // A failed login drops this request without any handler callback. The state is reset to 0,
        // so the next expired-token reply starts a new login.
        if (state == 3) {
            RequestTask.loginState = 0;
            return;
        }

        // The cast below cannot fail, because RequestTask only accepts ApiClient.RetryRequest. If
        // `retryInfo` is null, the state stays at 2.
        if (state == 2) {
            RetryInfo retryInfo = callback.task.retryInfo;
            if (retryInfo != null) {
                ApiClient.RetryRequest retry = (ApiClient.RetryRequest) retryInfo;
                //重发请求
                ApiClient.request(retry.url, retry.handler, retry.body, retry.withAuth);
                RequestTask.loginState = 0;
            }
            return;
        }

        // 尝试登录以获取新 token（claimLogin 已置为登录中）
        UserSession.refreshToken(null, new UserSession.ReLoginListener() {
            @Override
            public void onReLoginResult(boolean success) {
                if (success) {
                    RequestTask.loginState = 2;

                    // 重发请求
                    RetryInfo retryInfo = callback.task.retryInfo;
                    if (retryInfo != null) {
                        ApiClient.RetryRequest retry = (ApiClient.RetryRequest) retryInfo;
                        ApiClient.request(retry.url, retry.handler,
                                retry.body, retry.withAuth);
                    }
                } else {
                    RequestTask.loginState = 3;

                    if (callback.task.retryInfo != null) {
                        // 登录失败，提示用户并跳转到登录页
                        DialogHelper.showToast( MainActivity.instance, R.string.relogin);

                        // 停止请求
                        ApiClient.cancelAll();

                        if (AppManager.instance == null) {
                            AppManager.instance = new AppManager();
                        }
                        Activity activity = AppManager.activityStack.lastElement();
                        BaseActivity.startForResult(activity, LoginActivity.class, 20);
                    }
                }
            }
        });
    }

    /** 读取登录状态；空闲时同时置为登录中，只让一个线程去刷新 token */
    static synchronized int claimLogin() {
        // Static synchronized, so the read and the 0-to-1 change happen as one step and two
        // runners cannot both see 0.
        int state = RequestTask.loginState;
        if (state == 0) {
            RequestTask.loginState = 1;
        }
        return state;
    }
}
