// Stand-in for the audio recorder library's RecordManager (com.zlw.main.recorderlib, served by no
// registry): the calls the chat makes. There is no microphone behind it: start() begins a
// recording, stop() writes a short file into the record directory and reports it.
package com.zlw.main.recorderlib;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import listener.RecordVolumeListener;

public class RecordManager {
    private static final RecordManager instance = new RecordManager();

    public static RecordManager getInstance() {
        return instance;
    }

    /**
     * This always returns true. The library's RecordManager refuses the change and returns false
     * unless the recorder is idle.
     */
    public boolean changeFormat(RecordConfig.RecordFormat format) {
        RecordHelper.getInstance().config.format = format;
        return true;
    }

    public void changeRecordDir(String recordDir) {
        RecordHelper.getInstance().config.recordDir = recordDir;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        RecordHelper.getInstance().recordStateListener = listener;
    }

    public void setRecordSoundSizeListener(RecordVolumeListener listener) {
        RecordHelper.getInstance().recordSoundSizeListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        RecordHelper.getInstance().recordResultListener = listener;
    }

    public void start() {
        RecordHelper.getInstance().start();
    }

    public void stop() {
        RecordHelper.getInstance().stop();
    }
}
