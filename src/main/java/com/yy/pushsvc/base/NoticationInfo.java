/*
 * Holds one push notification's message id, channel type, payload text and optional image ids and
 * image path as an immutable value that Android can pass through a Parcel. The three-argument
 * constructor leaves both image ids at zero and the image path empty, while the six-argument one
 * sets every field. writeToParcel and CREATOR must keep one shared field order.
 */
package com.yy.pushsvc.base;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticationInfo implements Parcelable {
    public final int bigImgId;
    public final int smallImgId;
    public final long msgId;
    public final String channelType;
    public final String payloadStr;
    public final String bigImgPath;
    public NoticationInfo(long msgId, String channelType, String payloadStr) {
        this.bigImgId = 0;
        this.smallImgId = 0;
        this.msgId = msgId;
        this.channelType = channelType;
        this.payloadStr = payloadStr;
        this.bigImgPath = "";
    }

    public NoticationInfo(int bigImgId, int smallImgId, long msgId, String channelType, String payloadStr, String bigImgPath) {
        this.bigImgId = bigImgId;
        this.smallImgId = smallImgId;
        this.msgId = msgId;
        this.channelType = channelType;
        this.payloadStr = payloadStr;
        this.bigImgPath = bigImgPath;
    }

    public String toString() {
        return "NoticationInfo{msgId=" + this.msgId + ", bigImgId=" + this.bigImgId + ", smallImgId=" + this.smallImgId + ", channelType=" + this.channelType + ", payloadStr=" + this.payloadStr + ", bigImgPath=" + this.bigImgPath + '}';
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes int, int, long, then three strings. createFromParcel reads back in exactly this
     * order, since Java evaluates constructor arguments left to right. Adding or reordering a
     * field needs the same change on both sides, or values land in the wrong fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bigImgId);
        dest.writeInt(this.smallImgId);
        dest.writeLong(this.msgId);
        dest.writeString(this.channelType);
        dest.writeString(this.payloadStr);
        dest.writeString(this.bigImgPath);
    }

    /**
     * Android finds this static field by name when rebuilding instances. newArray gives a
     * correctly typed array for parcelled arrays.
     */
    public static final Creator CREATOR = new Creator() {

        public NoticationInfo createFromParcel(Parcel parcel) {
            return new NoticationInfo(parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public Object[] newArray(int size) {
            return new NoticationInfo[size];
        }
    };
}
