/*
 * Holds one monthly package, with its id, title, current and original price, and can be passed
 * through a Parcel.
 */
package app.inquiry;

import android.os.Parcel;
import android.os.Parcelable;

public final class MonthPkgItem implements Parcelable {

    public MonthPkgItem() {
    }

    public int pkgId;
    public float currentPrice;
    public float originalPrice;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is int, String, float, float, and the Parcel constructor must read the
        // fields back in the same order.
        dest.writeInt(pkgId);
        dest.writeString(title);
        dest.writeFloat(currentPrice);
        dest.writeFloat(originalPrice);
    }

    public MonthPkgItem(Parcel in) {
        pkgId = in.readInt();
        title = in.readString();
        currentPrice = in.readFloat();
        originalPrice = in.readFloat();
    }

    /**
     * Android's Parcelable mechanism uses this creator to rebuild items and typed arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<MonthPkgItem> CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel source) {
            return new MonthPkgItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new MonthPkgItem[size];
        }
    };
}
