/*
 * Carries one block of extra video data with an integer payload type and optional uid; equality
 * and hashing compare the byte array by its content, not by reference.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep

@Keep
data class ATHVideoExtraInfo(
        val payload: Int,
        val uid: String?,
        val extraInfo: ByteArray?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ATHVideoExtraInfo

        if (payload != other.payload) return false
        if (uid != other.uid) return false
        // Two null arrays count as equal, but a null array against a non-null one does not.
        if (extraInfo != null) {
            if (other.extraInfo == null) return false
            if (!extraInfo.contentEquals(other.extraInfo)) return false
        } else if (other.extraInfo != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = payload
        result = 31 * result + (uid?.hashCode() ?: 0)
        // contentHashCode gives arrays with equal bytes the same hash, matching equals.
        result = 31 * result + (extraInfo?.contentHashCode() ?: 0)
        return result
    }

    companion object {
        const val SEI_YY_APP_DATA = 1
        const val SEI_APP_DATA = 2
        const val SEI_ENCODE_DATA = 5
        const val SEI_PARAM_DATA_PAYLOAD = 6
        const val SEI_APP_SDK_DATA = 7
        const val SEI_BAIDU_SEI_DATA = 8
    }
}
