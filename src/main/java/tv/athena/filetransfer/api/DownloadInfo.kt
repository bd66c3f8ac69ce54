/*
 * Holds what one download needs: its url, the directory and name to save under, whether to resume,
 * and a priority from Prioritylevel, which defaults to LOW. It is Parcelable, so the secondary
 * constructor must read the fields in the same order that writeToParcel writes them.
 */
package tv.athena.filetransfer.api

import android.os.Parcel
import android.os.Parcelable

/**
 * @description 下载需要的信息包装类
 * @param url 下载的地址
 * @param filePath 文件的存储地址
 * @param fileName 文件的存储名称
 * @param isContinuing 是否断点下载
 */
data class DownloadInfo constructor(
        var url: String,
        var filePath: String,
        var fileName: String,
        var isContinuing: Boolean? = false,
        var priority: Int = Prioritylevel.LOW
) : Parcelable {

    /**
     * Reads the fields back in the order writeToParcel wrote them. A null string at any of the
     * first three positions throws here, because of the not-null assertions. A value that is not a
     * Boolean becomes null through the safe cast.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(filePath)
        parcel.writeString(fileName)
        // writeValue is used because isContinuing is nullable, so a null flag survives the round
        // trip.
        parcel.writeValue(isContinuing)
        parcel.writeInt(priority)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadInfo> {
        override fun createFromParcel(parcel: Parcel): DownloadInfo {
            return DownloadInfo(parcel)
        }

        override fun newArray(size: Int): Array<DownloadInfo?> {
            return arrayOfNulls(size)
        }
    }

}
