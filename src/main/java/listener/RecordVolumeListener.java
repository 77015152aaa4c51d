package listener;

/**
 * The recorder's sound-size listener. The volume task casts it to the chat's SignalLevelListener
 * to report a level.
 */
public interface RecordVolumeListener {
}
