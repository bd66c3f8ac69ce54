/*
 * Wraps an upload request: the target url, the file parts, optional form params and headers, and a
 * priority that defaults to LOW. It is Parcelable, and the constructor reading the parcel mirrors
 * writeToParcel field for field.
 */
package tv.athena.filetransfer.api

import android.os.Parcel
import android.os.Parcelable

/**
 * @description 上传需要的信息包装类
 */

data class UploadInfo constructor(
        var url: String,
        var multipart: ArrayList<Multipart>,
        var params: HashMap<String, String>? = null,
        var header: HashMap<String, String>? = null,
        var priority: Int = Prioritylevel.LOW
) : Parcelable {


    /**
     * The reads follow the write order: url, parts, params, header, priority. A null params or
     * header map was written as a null map, so it reads back as null and the safe cast keeps it
     * null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            ArrayList<Multipart>().apply {
                // The Multipart class loader lets the list reader find Multipart.CREATOR for each
                // element it rebuilds.
                parcel.readList(this, Multipart::class.java.classLoader)
            },
            parcel.readHashMap(HashMap::class.java.classLoader) as? HashMap<String, String>,
            parcel.readHashMap(HashMap::class.java.classLoader) as? HashMap<String, String>,
            parcel.readInt()
    )

    /**
     * Moving, adding or removing any write here breaks the parcel constructor unless the reads
     * change in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeList(multipart)
        parcel.writeMap(params)
        parcel.writeMap(header)
        parcel.writeInt(priority)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadInfo> {
        override fun createFromParcel(parcel: Parcel): UploadInfo {
            return UploadInfo(parcel)
        }

        override fun newArray(size: Int): Array<UploadInfo?> {
            return arrayOfNulls(size)
        }
    }

}
