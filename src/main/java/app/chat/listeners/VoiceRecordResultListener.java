/*
 * Receives a finished voice recording and turns it into an outgoing chat message. It fills in the
 * message, adds it to the fragment's adapter, scrolls the list and hands it to uploadAndSend.
 */
package app.chat.listeners;

import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;

import java.io.File;

import app.model.ChatMessage;
import session.UserSession;

public final class VoiceRecordResultListener implements RecordResultListener {

    public VoiceRecordResultListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(File result) {
        // The finished recording is shown at once as a sending voice message, then uploaded. Its
        // length runs from the press that started it (recordStartTime).
        ChatMessage chatMessage = new ChatMessage();
        // The fragment's doctorId is used when it is set. The session's doctorId is used only when
        // the fragment's is empty.
        chatMessage.sender = AppUtils.isEmpty(fragment.doctorId) ? UserSession.current().doctorId : fragment.doctorId;
        // messageType 2 matches the type argument given to uploadAndSend below.
        chatMessage.messageType = 2;
        chatMessage.isSelf = true;
        chatMessage.sendStatus = 1;
        chatMessage.createTime = System.currentTimeMillis();
        // Both times come from the wall clock. Example: a press at t and a result at t+3500 give a
        // duration of 3500 ms.
        chatMessage.duration = chatMessage.createTime - fragment.recordStartTime;
        chatMessage.audioFilePath = result.getAbsolutePath();
        long previousCreateTime = 0;
        // Item 0 is taken as the previous message, which is the same position the list scrolls to
        // after adding. With an empty list the previous time stays 0, so the time header always
        // shows.
        if (fragment.chatAdapter.getCount() > 0) {
            previousCreateTime = ((ChatMessage) fragment.chatAdapter.getItem(0)).createTime;
        }
        // The time header shows only when more than 600000 ms (10 minutes) have passed. Example:
        // 600001 ms after the previous message shows it, and exactly 600000 does not.
        if ((chatMessage.createTime - previousCreateTime) > 10 * 60 * 1000) {
            chatMessage.showTime = true;
        }
        fragment.chatAdapter.add(chatMessage);
        fragment.historyList.scrollToPosition(0);
        fragment.uploadAndSend(chatMessage, 2);
    }

    public final ChatFragment fragment;
}
