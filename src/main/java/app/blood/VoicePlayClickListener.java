package app.blood;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ChatMessage;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.ui.VoicePlayCallback;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;

public final class VoicePlayClickListener implements View.OnClickListener {

    public final ChatAdapter adapter;
    public final ChatAdapter.DialogViewHolder holder;
    public final int position;
    public final ChatMessage message;

    public VoicePlayClickListener(ChatAdapter adapter, ChatAdapter.DialogViewHolder holder, int position, ChatMessage message) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // The voice icon must hold an AnimationDrawable.
        AnimationDrawable animation = (AnimationDrawable) holder.voiceIcon.getDrawable();
        // Tapping a playing row stops it. It clears playingPosition, cancels the pending stop,
        // rewinds the animation to frame 0, and stops the player if it is still running.
        if (holder.playing) {
            holder.voiceIcon.removeCallbacks(holder.stopRunnable);
            adapter.playingPosition = RecyclerView.NO_POSITION;
            holder.playing = false;
            animation.stop();
            animation.selectDrawable(0);
            ChatFragment fragment = ((VoicePlayCallback) adapter.listener).fragment;
            if (fragment.mediaPlayer.isPlaying()) {
                fragment.mediaPlayer.stop();
            }
        } else {
            // Rebinds the previously playing row so its icon resets before this row takes over.
            if (adapter.playingPosition != RecyclerView.NO_POSITION) {
                adapter.notifyItemChanged(adapter.playingPosition);
            }
            adapter.playingPosition = position;
            // audioFilePath is used only when audioUrl is empty.
            if (!AppUtils.isEmpty(message.audioUrl)) {
                ((VoicePlayCallback) adapter.listener).playAudio(message.audioUrl);
            } else {
                ((VoicePlayCallback) adapter.listener).playAudio(message.audioFilePath);
            }
            holder.playing = true;
            animation.start();
            // stopRunnable is posted to run after the message's duration.
            holder.voiceIcon.postDelayed(holder.stopRunnable, message.duration);
        }
    }
}
