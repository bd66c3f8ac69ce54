package tv.athena.live.player.bean

import androidx.annotation.Keep

@Keep
data class ATHMixLayoutVideoInfo(
        /**
         * The user ID
         */
        val uid: String,
        /**
         * The left position of sub bitmap in the video frame.
         */
        val layoutX: Int,
        /**
         * The top position of sub bitmap in the video frame.
         */
        val layoutY: Int,
        /**
         * The width of sub bitmap in the video frame.
         */
        val layoutW: Int,
        /**
         * The height of sub bitmap in the video frame.
         */
        val layoutH: Int,
        /**
         * The actual width of sub bitmap.
         */
        val videoW: Int,
        /**
         * The actual height of sub bitmap.
         */
        val videoH: Int,
        /**
         * The order of hierarchy.
         */
        val zOrder: Int,
        /**
         * Transparency of the user's video frame
         */
        val alpha: Float
) {
    /**
     * Compares every constructor field, so two values that differ in any one field, including
     * alpha, are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ATHMixLayoutVideoInfo) return false
        return uid == other.uid && layoutX == other.layoutX && layoutY == other.layoutY &&
                layoutW == other.layoutW && layoutH == other.layoutH && videoW == other.videoW &&
                videoH == other.videoH && zOrder == other.zOrder && alpha == other.alpha
    }

    // Sum of the field hashes
    override fun hashCode(): Int {
        // Addition ignores field order, so layoutX 10 with layoutY 20 hashes the same as layoutX
        // 20 with layoutY 10, while equals still tells them apart.
        return uid.hashCode() + layoutX.hashCode() + layoutY.hashCode() + layoutW.hashCode() +
                layoutH.hashCode() + videoW.hashCode() + videoH.hashCode() + zOrder.hashCode() +
                alpha.hashCode()
    }
}
