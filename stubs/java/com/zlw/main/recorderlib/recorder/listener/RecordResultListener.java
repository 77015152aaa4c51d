// Stand-in for the audio recorder library's result listener (served by no registry): it gets
// the finished recording.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
