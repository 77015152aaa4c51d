/*
 * Maps a signal level to one of five image levels on the fragment's voiceLevelView and hides the
 * view at 1 or below.
 */
package app.chat.listeners;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;

import app.voice.SignalLevelCallback;

public final class SignalLevelListener implements SignalLevelCallback {

    public SignalLevelListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void setSignalLevel(int level) {
        // The view is made visible first so the branches only pick a level; the last branch hides
        // it again.
        fragment.voiceLevelView.setVisibility(View.VISIBLE);
        // Thresholds are strict: 80 gives level 4 and 81 gives 5, 51 to 60 give 2, and 2 to 50
        // give 1.
        if (level > 80) {
            fragment.voiceLevelView.setImageLevel(5);
        } else if (level > 70) {
            fragment.voiceLevelView.setImageLevel(4);
        } else if (level > 60) {
            fragment.voiceLevelView.setImageLevel(3);
        } else if (level > 50) {
            fragment.voiceLevelView.setImageLevel(2);
        } else if (level > 1) {
            fragment.voiceLevelView.setImageLevel(1);
        } else {
            fragment.voiceLevelView.setVisibility(View.GONE);
        }
    }

    public final ChatFragment fragment;
}
