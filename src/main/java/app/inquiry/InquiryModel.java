/*
 * Parcelable record of one inquiry row, carried between screens as an intent extra. The Parcel
 * constructor and writeToParcel must list the fields in exactly the same order and with the same
 * types. Any new field has to be added at the same position in both.
 */
package app.inquiry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One inquiry of the list; InquiryChatActivity gets it as intent_inquiry_model.
 */
public final class InquiryModel implements Parcelable {
    public String id;
    public String content;
    public int dealStatus;//0=待回复，1/3=已回复，2=追问
    public int inquiryType;//0=图文，1=电话，其他=视频
    public String userIcon;
    public String username;
    public long updateTime;
    public int userId;
    public long userLastAskTime;

    public InquiryModel() {
    }

    /**
     * A Parcel carries no field names. A mismatch in order or type shifts every later value, for
     * example a long read where an int was written.
     */
    public InquiryModel(Parcel in) {
        id = in.readString();
        content = in.readString();
        dealStatus = in.readInt();
        inquiryType = in.readInt();
        userIcon = in.readString();
        username = in.readString();
        updateTime = in.readLong();
        userId = in.readInt();
        userLastAskTime = in.readLong();
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeInt(dealStatus);
        dest.writeInt(inquiryType);
        dest.writeString(userIcon);
        dest.writeString(username);
        dest.writeLong(updateTime);
        dest.writeInt(userId);
        dest.writeLong(userLastAskTime);
    }

    /**
     * The Parcelable mechanism looks this static field up by name to rebuild instances. It must
     * stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<InquiryModel> CREATOR = new Parcelable.Creator<InquiryModel>() {
        @Override
        public InquiryModel createFromParcel(Parcel source) {
            return new InquiryModel(source);
        }

        @Override
        public InquiryModel[] newArray(int size) {
            return new InquiryModel[size];
        }
    };
}
