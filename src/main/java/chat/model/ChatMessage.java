/*
 * Mutable key/value entry with a nullable count and start and end times.
 */
package chat.model;

public final class ChatMessage {
    public  String key;
    public  String value;
    public  Integer count;
    public  long startTime;
    public  long endTime;
}
