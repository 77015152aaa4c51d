/*
 * A reply template passed between Android components as a Parcelable. writeToParcel flattens its
 * five fields, and the Parcel constructor, reached through CREATOR, rebuilds them in the same
 * order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 解读回复模板。interpretType: 0 正常, 1 可疑, 2 异常, 3 无法判读。
 */
public class TemplateItem implements Parcelable {
    public String templateId;
    public String title;
    public String content;
    public int interpretType;
    public boolean isDefault;

    public TemplateItem() {
    }

    /**
     * Reads must follow exactly the order writeToParcel writes. A field added on one side only
     * would shift every later value.
     */
    protected TemplateItem(Parcel in) {
        templateId = in.readString();
        title = in.readString();
        content = in.readString();
        interpretType = in.readInt();
        isDefault = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(interpretType);
        // The boolean is written as one byte, 1 or 0, and reading treats any nonzero byte as true.
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TemplateItem> CREATOR = new Creator<TemplateItem>() {
        @Override
        public TemplateItem createFromParcel(Parcel in) {
            return new TemplateItem(in);
        }

        @Override
        public TemplateItem[] newArray(int size) {
            return new TemplateItem[size];
        }
    };
}
