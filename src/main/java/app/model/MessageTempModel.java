/*
 * Parcelable reply-template record that writes and reads id, title and content in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A reply template: passed to and returned from MessageTempActivity as intent_message_temp_model.
 */
public class MessageTempModel implements Parcelable {
    public int id;
    public String title;
    public String content;

    public MessageTempModel() {
    }

    /**
     * Reads in the same order and with the same types that writeToParcel writes. A new field must
     * go in at the same place in both.
     */
    public MessageTempModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
    }

    /**
     * The framework finds CREATOR by name to rebuild an instance, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<MessageTempModel> CREATOR = new Parcelable.Creator<MessageTempModel>() {
        @Override
        public MessageTempModel createFromParcel(Parcel source) {
            return new MessageTempModel(source);
        }

        @Override
        public MessageTempModel[] newArray(int size) {
            return new MessageTempModel[size];
        }
    };
}
