/*
 * Holds a chat session's fixed id and title with a replaceable message list.
 */
package chat.model;

import java.util.ArrayList;

public final class ChatSession {
    public final String id;
    public final String title;
    public  ArrayList<ChatMessage> messages;

    /**
     * The given list is stored as it is, not copied.
     */
    public ChatSession(String id, String title, ArrayList messages) {
        this.id = id;
        this.title = title;
        this.messages = messages;
    }


}
