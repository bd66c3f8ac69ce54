package tv.athena.util

import android.os.Parcel
import android.os.Parcelable

/**
 * 为 Parcelable 提供 describeContents 的默认实现
 */
interface KotlinParcelable : Parcelable {
    /**
     * Zero means the parcel holds no file descriptors; override this if any are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
}
