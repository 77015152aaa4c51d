/*
 * Parcelable value object for one consult order. All fields are public and assigned directly. The
 * Parcel constructor reads them back in the same order writeToParcel writes them.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One blood-sugar consult order, as listed by order/queryPage.do and returned by order/detail.do.
 * Passed to ConsultActivity as the extra "intent_blood_order_model".
 */
public class OrderItem implements Parcelable {

    public String orderId;
    public String name;
    public String userIcon;
    public String userId;
    public String lastChat;
    public String lastChatTimeText;
    public String mobileNo;
    public String pregnantWeek;
    public String dietitianId;
    public boolean expired;
    public int newAsk;
    public int newReply;
    public int replyStatus;
    public int orderStatus;
    public int age;
    public int restDays;

    public OrderItem() {
    }

    /**
     * Reads nine strings, then the expired byte, then six ints. This sequence must match
     * writeToParcel exactly, or later fields receive each other's values.
     */
    protected OrderItem(Parcel in) {
        orderId = in.readString();
        name = in.readString();
        userIcon = in.readString();
        userId = in.readString();
        lastChat = in.readString();
        lastChatTimeText = in.readString();
        mobileNo = in.readString();
        pregnantWeek = in.readString();
        dietitianId = in.readString();
        // Any non-zero byte means expired; writeToParcel only ever writes 1 or 0.
        expired = in.readByte() != 0;
        newAsk = in.readInt();
        newReply = in.readInt();
        replyStatus = in.readInt();
        orderStatus = in.readInt();
        age = in.readInt();
        restDays = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(name);
        dest.writeString(userIcon);
        dest.writeString(userId);
        dest.writeString(lastChat);
        dest.writeString(lastChatTimeText);
        dest.writeString(mobileNo);
        dest.writeString(pregnantWeek);
        dest.writeString(dietitianId);
        dest.writeByte((byte) (expired ? 1 : 0));
        dest.writeInt(newAsk);
        dest.writeInt(newReply);
        dest.writeInt(replyStatus);
        dest.writeInt(orderStatus);
        dest.writeInt(age);
        dest.writeInt(restDays);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets an order travel as an Intent extra. newArray returns an array of nulls for the
     * framework to fill.
     */
    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel in) {
            return new OrderItem(in);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
