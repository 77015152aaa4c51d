/*
 * Handler subclass on which the report screen posts and cancels its playback-progress task.
 */
package com.calrolio.zhitaixin.doctor.ui.report;

import android.os.Handler;
import android.os.Message;

public final class PlaybackHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
      int msgNo = msg.what;
    }
}
