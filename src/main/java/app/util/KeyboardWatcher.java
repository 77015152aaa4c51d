package app.util;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class KeyboardWatcher {
    public final View decorView;
    public int lastHeight;

    /**
     * Registering in the constructor means the first layout pass after this sets the baseline
     * height.
     */
    public KeyboardWatcher(FragmentActivity activity) {
        this.decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
    }

    /**
     * While this is null, keyboard changes still update lastHeight but scroll nothing.
     */
    public Callback callback;

    // Notified by KeyboardVisibilityListener when the visible height changes by more than 200px
    public interface Callback {
    }
}
