/*
 * Turns an avatar tap in the chat list into the fragment's completion callback, which is reached
 * through the adapter's listener.
 */
package app.blood;

import android.view.View;

import com.calrolio.zhitaixin.doctor.ui.VoicePlayCallback;

public final class PatientAvatarClickListener implements View.OnClickListener {

    public final ChatAdapter adapter;

    public PatientAvatarClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Tapping the avatar completes the fragment's doneCallback when one is set. The adapter
     * listener must be a VoicePlayCallback.
     */
    @Override
    public void onClick(View view) {
        VoicePlayCallback callback = (VoicePlayCallback) adapter.listener;
        // When no doneCallback is set, the tap does nothing. The fragment reached through the
        // callback must not be null.
        if (callback.fragment.doneCallback != null) {
            callback.fragment.doneCallback.onComplete();
        }
    }
}
