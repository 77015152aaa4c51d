/*
 * A recorder state listener that logs every state change at info level and every error at error
 * level, both under the tag record.
 */
package record;

import android.util.Log;

import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

/**
 * The recorder's state listener of the chat: it only logs.
 */
public final class RecordStateLogger implements RecordStateListener {

    @Override
    public final void onStateChange(RecordHelper.RecordState state) {
        Log.i("record", "onStateChange " + state);
    }

    @Override
    public final void onError(String error) {
        Log.e("record", "onError " + error);
    }
}
