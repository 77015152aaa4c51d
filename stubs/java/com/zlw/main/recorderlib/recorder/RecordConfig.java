// Stand-in for the audio recorder library's RecordConfig (served by no registry): the format and
// the directory recordings are written to.
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {
    public RecordFormat format = RecordFormat.MP3;
    public String recordDir;

    public enum RecordFormat {
        /**
         * The library also offers WAV and PCM.
         */
        MP3(".mp3");

        public final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }
    }
}
