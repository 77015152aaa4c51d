/*
 * Carries one accompany order's details between screens. The detail callback fills a fresh
 * instance from JSON, and DailyOrderListener passes an instance to AppointmentActivity as an
 * Intent extra, which is why it implements Parcelable. writeToParcel and the Parcel constructor
 * must handle the same fields in exactly the same order and with matching types, because a Parcel
 * holds no field names. A new field has to be added at the same position in both.
 */
package com.calrolio.zhitaixin.doctor.ui.accompany;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AccompanyDetailInfo implements Parcelable {

    public int restAppointCount;

    public String imageUrl;

    public String title;

    public float originalPrice;
    public float currentPrice;

    public int     id;
    public int      accompanyStatus;
    public String               orderId;

    public String patientName;
    public String patientMobile;

    public String patientIdCard;
    public long   lastMenstrualDate;

    public int    hospitalId;
    public String hospitalName;

    public long   treatDate;
    public int    treatTimeType;

    public String           message;
    public List<RemarkItem> remarkList;

    public String orderNo;
    public long orderTime;

    public long createTime;

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // From here down, the write order is the wire format. Each write pairs with the read at
        // the same position in the Parcel constructor; for example, the two floats follow imageUrl
        // on both sides.
        dest.writeInt(id);
        dest.writeInt(accompanyStatus);
        dest.writeString(title);
        dest.writeString(hospitalName);
        dest.writeInt(hospitalId);
        dest.writeLong(lastMenstrualDate);
        dest.writeString(patientName);
        dest.writeString(patientMobile);
        dest.writeLong(treatDate);
        dest.writeInt(treatTimeType);
        dest.writeLong(createTime);
        dest.writeString(imageUrl);

        dest.writeFloat(originalPrice);
        dest.writeFloat(currentPrice);

        dest.writeString(patientIdCard);

        dest.writeString(message);

        dest.writeList(remarkList);

        dest.writeString(orderNo);
        dest.writeLong(orderTime);

        dest.writeString(orderId);
        dest.writeInt(restAppointCount);
    }

    public final static Parcelable.Creator<AccompanyDetailInfo> CREATOR = new Parcelable.Creator<AccompanyDetailInfo>() {
        @Override
        public final AccompanyDetailInfo createFromParcel(Parcel source) {
            return new AccompanyDetailInfo(source);
        }

        @Override
        public final AccompanyDetailInfo[] newArray(int size) {
            return new AccompanyDetailInfo[size];
        }
    };

    public AccompanyDetailInfo(Parcel source) {
        id = source.readInt();
        accompanyStatus = source.readInt();
        title = source.readString();
        hospitalName = source.readString();
        hospitalId = source.readInt();
        lastMenstrualDate = source.readLong();
        patientName = source.readString();
        patientMobile = source.readString();
        treatDate = source.readLong();
        treatTimeType = source.readInt();
        createTime = source.readLong();
        imageUrl = source.readString();

        originalPrice = source.readFloat();
        currentPrice = source.readFloat();

        patientIdCard = source.readString();

        message = source.readString();

        // The list is created before readList fills it, so an instance rebuilt from a parcel
        // always has a non-null, possibly empty remarkList. The no-argument constructor leaves it
        // null.
        remarkList = new ArrayList<RemarkItem>();
        source.readList(remarkList, RemarkItem.class.getClassLoader());

        orderNo = source.readString();
        orderTime = source.readLong();

        orderId = source.readString();
        restAppointCount = source.readInt();
    }

    /**
     * Used by the JSON parser, which assigns the public fields one by one; any field it does not
     * set keeps its Java default.
     */
    public AccompanyDetailInfo() {
    }

    // Serializable so that Parcel.writeList can marshal the remarks
    public final static class RemarkItem implements Serializable {
        public String remark;
        public long   lastRemarkTime;
    }
}
