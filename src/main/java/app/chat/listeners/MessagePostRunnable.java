package app.chat.listeners;

import android.os.Message;

import com.calrolio.zhitaixin.doctor.ui.VoicePlayCallback;

import app.model.ChatMessage;

/**
 * Runnable that hands one ChatMessage to the fragment's messageHandler as a Message with what set
 * to 2522, so the handler's Looper thread processes it.
 */
public final class MessagePostRunnable implements Runnable {

    public MessagePostRunnable(VoicePlayCallback host, ChatMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 2522;
        msg.obj = message;
        host.fragment.messageHandler.sendMessage(msg);
    }

    public final VoicePlayCallback host;
    public final ChatMessage message;
}
