/*
 * Keeps the current Activity in a weak reference shared through one static instance, so the holder
 * never keeps a finished screen alive.
 */
package activity;

import android.app.Activity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 缓存Activity的访问类
 */
public final class ActivityHolder {
    public static final ActivityHolder instance = new ActivityHolder();

    public WeakReference<Activity> activityRef;

    /**
     * Returns null both when no reference was ever stored and when the Activity has already been
     * garbage collected.
     */
    public final Activity getActivity() {
        Reference<Activity> ref = activityRef;
        return ref != null ? ref.get() : null;
    }


}
