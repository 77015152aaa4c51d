// Stand-in for the audio recorder library's RecordHelper (served by no registry): it holds the
// listeners and the state. With no microphone, stop() writes a short, silent file (an empty ID3
// tag) named by the time into the record directory and hands it to the result listener, so the
// upload path runs; no sound size is reported.
package com.zlw.main.recorderlib.recorder;

import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import listener.RecordVolumeListener;

public class RecordHelper {
    private static final RecordHelper instance = new RecordHelper();

    public static RecordHelper getInstance() {
        return instance;
    }

    public final RecordConfig config = new RecordConfig();
    public RecordStateListener recordStateListener;
    public RecordVolumeListener recordSoundSizeListener;
    public RecordResultListener recordResultListener;
    // The FFT helper the volume task (audio.recorder.FftVolumeTask) checks before it works.
    public final Object fftFactory = new Object();
    public RecordState state = RecordState.IDLE;

    /**
     * Takes no path or config and only switches the state; the library's start records from the
     * microphone.
     */
    public void start() {
        if (state != RecordState.IDLE) {
            return;
        }
        changeState(RecordState.RECORDING);
    }

    public void stop() {
        if (state != RecordState.RECORDING) {
            return;
        }
        File dir = new File(config.recordDir);
        dir.mkdirs();
        File file = new File(dir, "record_" + System.currentTimeMillis() + config.format.extension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        } catch (IOException e) {
            changeState(RecordState.IDLE);
            if (recordStateListener != null) {
                recordStateListener.onError(e.getMessage());
            }
            return;
        }
        changeState(RecordState.FINISH);
        changeState(RecordState.IDLE);
        if (recordResultListener != null) {
            recordResultListener.onResult(file);
        }
    }

    private void changeState(RecordState newState) {
        state = newState;
        if (recordStateListener != null) {
            recordStateListener.onStateChange(newState);
        }
    }

    public enum RecordState {
        IDLE, RECORDING, FINISH
    }
}
