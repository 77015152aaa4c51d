/*
 * Retries sending a failed chat message. The row's status icon becomes a spinning loader, then the
 * message is sent again by a path chosen from messageType. Types 0 and 3 post text with the
 * fragment's sendParams, type 1 runs MessagePostRunnable on a thread pool, and type 2 uploads the
 * file. Any other type only shows the spinner.
 */
package app.blood;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.chat.listeners.MessagePostRunnable;
import app.http.Param;
import app.model.ChatMessage;
import app.util.ThreadPools;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.ui.VoicePlayCallback;

import java.util.ArrayList;

public final class ResendClickListener implements View.OnClickListener {

    public final ChatAdapter adapter;
    public final ChatAdapter.DialogViewHolder holder;
    public final ChatMessage message;

    public ResendClickListener(ChatAdapter adapter, ChatAdapter.DialogViewHolder holder, ChatMessage message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        holder.sendStatus.setVisibility(View.VISIBLE);
        holder.sendStatus.setImageResource(R.mipmap.ic_sending_load);
        // Turns the icon about its own centre, one turn per second at linear speed, repeating
        // without end.
        RotateAnimation animation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(1000L);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        holder.sendStatus.startAnimation(animation);
        // The adapter's listener must be a VoicePlayCallback; it supplies the chat fragment used
        // below.
        VoicePlayCallback callback = (VoicePlayCallback) adapter.listener;
        int type = message.messageType;
        ChatFragment fragment = callback.fragment;
        // Resend according to the message type
        if (type == 0) {
            ArrayList<Param> params = new ArrayList<>();
            // Copies into a fresh list, so adding the message fields leaves fragment.sendParams
            // unchanged.
            params.addAll(fragment.sendParams);
            params.add(new Param("message_type", message.messageType));
            params.add(new Param("content", message.content));
            fragment.postMessage(params, message);
        } else if (type == 1) {
            // History is scrolled to position 0 before the background send starts.
            fragment.historyList.scrollToPosition(0);
            ThreadPools.executor.execute(new MessagePostRunnable(callback, message));
        } else if (type == 2) {
            fragment.historyList.scrollToPosition(0);
            fragment.uploadMessageFile(message, 2);
        } else if (type == 3) {
            ArrayList<Param> params = new ArrayList<>();
            params.addAll(fragment.sendParams);
            params.add(new Param("message_type", message.messageType));
            // Type 3 resends the fixed nutrition-guide string, not the message's stored content.
            params.add(new Param("content", fragment.getString(R.string.nutrition_guide_content)));
            fragment.postMessage(params, message);
        }
    }
}
