/*
 * Detects the soft keyboard opening and closing by checking the window's visible height on each
 * global layout pass, keeping its state in the shared KeyboardWatcher. When the height falls or
 * rises by more than 200 pixels from the stored baseline, the baseline moves to the new height. If
 * a callback is set and the fragment's template dialog is closed, the chat history list also
 * scrolls back to position 0.
 */
package app.util;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import app.chat.listeners.ChatKeyboardCallback;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final KeyboardWatcher holder;

    public KeyboardVisibilityListener(KeyboardWatcher holder) {
        this.holder = holder;
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        holder.decorView.getWindowVisibleDisplayFrame(r);
        // 进行一次比较，同时满足heightDiff>0 但heightDiff<=200当做是虚拟导航栏的显示或者收起
        int height = r.height();
        System.out.println(height + "");
        // The first pass only records a baseline. Changes of 1 to 200 pixels leave the baseline as
        // it is, so later passes still compare against it. For example, from 1800 a drop to 1700
        // is ignored, and a later drop to 1500 then counts as the keyboard opening.
        if (holder.lastHeight == 0) {
            holder.lastHeight = height;
            return;
        }
        if (holder.lastHeight == height) {
            return;
        }
        // 键盘弹出
        if (holder.lastHeight - height > 200) {
            KeyboardWatcher.Callback callback = holder.callback;
            if (callback != null) {
                // Any Callback that is not a ChatKeyboardCallback throws ClassCastException here.
                ChatKeyboardCallback ref = (ChatKeyboardCallback) callback;
                if (!ref.fragment.templateDialogOpen)
                    ref.fragment.historyList.scrollToPosition(0);
            }
            holder.lastHeight = height;
            return;
        }
        // 键盘收起
        if (height - holder.lastHeight > 200) {
            KeyboardWatcher.Callback callback = holder.callback;
            if (callback != null) {
                ChatKeyboardCallback ref = (ChatKeyboardCallback) callback;
                if (!ref.fragment.templateDialogOpen)
                    ref.fragment.historyList.scrollToPosition(0);
            }
            holder.lastHeight = height;
        }
    }
}
