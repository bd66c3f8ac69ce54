/*
 * Describes one file part of an upload: the file and an optional name, content type and field
 * name. UploadInfo carries these parts in a list, and Parcel order links the read and write sides.
 */
package tv.athena.filetransfer.api

import android.os.Parcel
import android.os.Parcelable

data class Multipart(
        val mFile: String,
        var mFileName: String? = null,
        var mContentType: String? = null,
        var mName: String? = null
) : Parcelable {

    /**
     * mFile must not be null because of the not-null assertion. The three optional fields are read
     * as nullable strings, so a null written for them comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    /**
     * The field order here must match the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mFile)
        parcel.writeString(mFileName)
        parcel.writeString(mContentType)
        parcel.writeString(mName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Multipart> {
        override fun createFromParcel(parcel: Parcel): Multipart {
            return Multipart(parcel)
        }

        override fun newArray(size: Int): Array<Multipart?> {
            return arrayOfNulls(size)
        }
    }
}
