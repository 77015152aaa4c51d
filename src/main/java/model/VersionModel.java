/*
 * One version-history entry that can cross Android component boundaries as a Parcelable:
 * writeToParcel writes it and CREATOR rebuilds it.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本更新记录（版本号、更新时间、更新内容）
 */
public class VersionModel implements Parcelable {
    public String versionName;
    public long updateTime;
    public String updateDesc;

    public VersionModel() {
    }

    /**
     * Reads a string, a long and a string in the order writeToParcel writes them, so both sides
     * must change together.
     */
    public VersionModel(Parcel in) {
        versionName = in.readString();
        updateTime = in.readLong();
        updateDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionName);
        // updateTime is written as a long, so a millisecond timestamp keeps its full range.
        dest.writeLong(updateTime);
        dest.writeString(updateDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VersionModel> CREATOR = new Creator<VersionModel>() {
        @Override
        public VersionModel createFromParcel(Parcel in) {
            return new VersionModel(in);
        }

        @Override
        public VersionModel[] newArray(int size) {
            return new VersionModel[size];
        }
    };
}
