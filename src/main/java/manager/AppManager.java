/*
 * Keeps one static activity stack shared by the whole process. The instance field and the empty
 * constructor carry no state of their own.
 */
package manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开中的Activity栈：BaseActivity在onCreate时压入、onDestroy时移除，栈顶是最近打开的页面。
 */
public final class AppManager {
    public static AppManager instance;
    public static Stack<Activity> activityStack = new Stack<>();

    public AppManager() {
    }
}
