/*
 * Holds a frame's width, height and YUV bytes, compared, hashed and printed by array content.
 */
package streamdata

data class OriginCaptureVideoFrame (
    var width: Int,
    var height: Int,
    var yuvData: ByteArray,
) {
    /**
     * Overridden because data-class equality compares arrays by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OriginCaptureVideoFrame

        if (width != other.width) return false
        if (height != other.height) return false
        if (!yuvData.contentEquals(other.yuvData)) return false

        return true
    }

    /**
     * Width 2 and height 3 give 31*2+3=65 before the bytes' hash is folded in; the fields are var,
     * so mutating them changes the hash.
     */
    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + yuvData.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "OriginCaptureVideoFrame(width=$width, height=$height, yuvData=${yuvData.contentToString()})"
    }

}
