/*
 * Turns touch events on the hold-to-talk view into recorder calls, sharing state with
 * ChatFragment. It writes the start time to the fragment, swaps the button label, toggles
 * microphoneLayout, and starts or stops the RecordManager singleton.
 */
package listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.ui.ChatFragment;
import com.zlw.main.recorderlib.RecordManager;

/**
 * Hold to talk: pressing starts the recorder and shows the microphone overlay, releasing stops it.
 * The recorder then hands the file to VoiceRecordResultListener, which sends it.
 */
public final class TouchToTalkListener implements View.OnTouchListener {
    /**
     * Request code for the microphone permission. Permission-result handling must compare against
     * this value to tell it apart from ChatFragment.PERMISSION_CAMERA.
     */
    public static final int REQ_RECORD_AUDIO = 2512;

    public TouchToTalkListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without the microphone permission the press only asks for it.
                if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, REQ_RECORD_AUDIO);
                    // Returning false leaves the press unconsumed, so the recorder is never
                    // started for this gesture.
                    return false;
                }
                // The start time is stored on the fragment; this listener never reads it back.
                fragment.recordStartTime = System.currentTimeMillis();
                fragment.touchToTalkView.setText(R.string.release_to_send);
                fragment.microphoneLayout.setVisibility(View.VISIBLE);
                RecordManager.getInstance().start();
                return true;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so a gesture taken away by a parent view still stops the
            // recorder and restores the label.
            case MotionEvent.ACTION_CANCEL:
                fragment.touchToTalkView.setText(R.string.touch_to_talk);
                fragment.microphoneLayout.setVisibility(View.GONE);
                RecordManager.getInstance().stop();
                return true;
            // MOVE and other events are consumed with no effect, keeping the gesture with this
            // listener until it ends.
            default:
                return true;
        }
    }

    public final ChatFragment fragment;
}
