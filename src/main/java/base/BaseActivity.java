/*
 * Base for every screen: each instance is added to AppManager's stack when created, removed when
 * destroyed, and stored in ActivityHolder as the current activity whenever it resumes. Subclasses
 * get shared paging counters and helpers that set the status bar colour, the status bar text shade
 * and full-screen mode. The static launchers all end in launch or launchForResult. Both fill in a
 * target class on a caller's intent or a new one, start the page, then set the open animation.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import activity.ActivityHolder;
import manager.AppManager;

/**
 * 所有页面的基类：登记到AppManager的栈和ActivityHolder，提供分页字段、状态栏设置和启动页面的静态方法。
 */
public class BaseActivity extends AppCompatActivity {
    // 分页：页码从1开始
    public int page = 1;
    /**
     * Page size shared by all paged lists; each request is expected to ask for this many rows per
     * page.
     */
    public int pageSize = 10;
    // 个别页面用的页码名
    public int pageNo = 1;
    public int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only after super.onCreate, so the stack never holds an activity whose creation
        // failed in the parent class.
        AppManager.activityStack.add(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A weak reference lets the holder point at the foreground activity without keeping it
        // alive after it is destroyed; it is only replaced on the next resume, never cleared here.
        ActivityHolder.instance.activityRef = new WeakReference<Activity>(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this instance again so the stack only lists activities that have not been
        // destroyed.
        AppManager.activityStack.remove(this);
    }

    /**
     * 状态栏不再半透明，由窗口画成白色
     */
    public void initWindow() {
        Window window = getWindow();
        // The status bar colour is ignored while the translucent flag is set, and the window must
        // draw the system bar backgrounds itself, so both flags change before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
    }

    /**
     * light为true时状态栏用深色文字和图标（浅色背景）
     */
    public void setStatusBarMode(boolean light) {
        // The light status bar flag exists only from API 23, so older devices keep their default
        // icon shade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            // Read, change one bit, write back, so other system UI flags already set on the decor
            // view are kept.
            int flags = decorView.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    public void setLightStatusBar(boolean light) {
        setStatusBarMode(light);
    }

    public void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 页面关闭时的动画：true淡出，false不要动画
     */
    public void setExitAnimation(boolean animation) {
        if (animation) {
            // overridePendingTransition applies to the transition that was just requested, so this
            // is meant to run right after finish.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * 打开cls页面。intent可为空；context不是Activity时intent里应已有NEW_TASK；animation为true时淡入淡出
     */
    public static void launch(Context context, Intent intent, Class<?> cls, boolean animation) {
        // A null intent means the caller passes no extras; setClass then only fills in the target.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, cls);
        // A non-Activity context cannot take an animation override, so for it only the start is
        // done.
        context.startActivity(intent);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (animation) {
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * 打开cls页面并等待结果
     */
    public static void launchForResult(Activity activity, Intent intent, Class<?> cls, int requestCode) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, cls);
        activity.startActivityForResult(intent, requestCode);
        // Always fades; the result variant takes no animation flag.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Short form: no extras, with the fade animation.
     */
    public static void launch(Context context, Class<?> cls) {
        launch(context, null, cls, true);
    }

    /**
     * Short form with no extras.
     */
    public static void launchForResult(Activity activity, Class<?> cls, int requestCode) {
        launchForResult(activity, null, cls, requestCode);
    }

    /**
     * This and every launcher below only forward to launch or launchForResult under another name;
     * changing behaviour belongs in those two methods.
     */
    public static void launchWithIntent(Activity activity, Intent intent, Class<?> cls, boolean animation) {
        launch(activity, intent, cls, animation);
    }

    public static void launchActivity(Context context, Intent intent, Class<?> cls, boolean animation) {
        launch(context, intent, cls, animation);
    }

    public static void start(Context context, Intent intent, Class<?> cls, boolean animation) {
        launch(context, intent, cls, animation);
    }

    public static void start(Activity activity, Class<?> cls) {
        launch(activity, cls);
    }

    public static void startForResult(Activity activity, Class<?> cls, int requestCode) {
        launchForResult(activity, cls, requestCode);
    }

    public static void startForResult(Activity activity, Intent intent, Class<?> cls, int requestCode) {
        launchForResult(activity, intent, cls, requestCode);
    }

    public static void startIntentForResult(Activity activity, Intent intent, Class<?> cls, int requestCode) {
        launchForResult(activity, intent, cls, requestCode);
    }

    public static void startWithFlag(Activity activity, Intent intent, Class<?> cls, boolean animation) {
        launch(activity, intent, cls, animation);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        launchForResult(activity, cls, requestCode);
    }

    public static void startActivityForResult(Activity activity, Intent intent, Class<?> cls, int requestCode) {
        launchForResult(activity, intent, cls, requestCode);
    }

    public static void startActivityWithIntent(Activity activity, Intent intent, Class<?> cls, boolean animation) {
        launch(activity, intent, cls, animation);
    }

    public static void startActivity(Activity activity, Intent intent, Class<?> cls, boolean animation) {
        launch(activity, intent, cls, animation);
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        launch(activity, cls);
    }

    public static void open(Activity activity, Intent intent, Class<?> cls, boolean animation) {
        launch(activity, intent, cls, animation);
    }

    public static void openActivity(Activity activity, Class<?> cls) {
        launch(activity, cls);
    }

    public static void openActivity(Context context, Intent intent, Class<?> cls, boolean animation) {
        launch(context, intent, cls, animation);
    }

    /**
     * FragmentActivity is an Activity, so this reaches the same result path.
     */
    public static void openForResult(FragmentActivity activity, Intent intent, Class<?> cls, int requestCode) {
        launchForResult(activity, intent, cls, requestCode);
    }

    public static void openPage(Activity activity, Class<?> cls) {
        launch(activity, cls);
    }

    public static void startPage(Activity activity, Class<?> cls) {
        launch(activity, cls);
    }

    public static void startPageWithIntent(Activity activity, Intent intent, Class<?> cls, boolean animation) {
        launch(activity, intent, cls, animation);
    }
}
