/*
 * Extends RecordVolumeListener with one method that takes the level as an int.
 */
package app.voice;

import listener.RecordVolumeListener;

/**
 * Receives the recording volume, in decibels.
 */
public interface SignalLevelCallback extends RecordVolumeListener {
    void setSignalLevel(int level);
}
