/*
 * Carries one chunk of microphone PCM bytes together with its size, sample rate and channel count.
 */
package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

/**
 * The numeric fields are nullable and default to -1; hashCode counts a null field as 0.
 */
@Keep
data class AudioMicCaptureDataInfo(
        var data: ByteArray? = null,
        var dataSize: Int? = -1,
        var sampleRate: Int? = -1,
        var channel: Int? = -1
) {
    // compares the byte array by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioMicCaptureDataInfo

        if (data != null) {
            if (other.data == null) return false
            // Arrays are compared by content, so two instances holding equal bytes in separate
            // arrays are equal.
            if (!data!!.contentEquals(other.data!!)) return false
        } else if (other.data != null) return false
        if (dataSize != other.dataSize) return false
        if (sampleRate != other.sampleRate) return false
        if (channel != other.channel) return false

        return true
    }

    override fun hashCode(): Int {
        // contentHashCode keeps hashing consistent with the content-based equals; a null array
        // contributes 0.
        var result = data?.contentHashCode() ?: 0
        result = 31 * result + (dataSize ?: 0)
        result = 31 * result + (sampleRate ?: 0)
        result = 31 * result + (channel ?: 0)
        return result
    }
}
