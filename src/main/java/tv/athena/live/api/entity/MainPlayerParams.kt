/*
 * Holds main-player start settings; the P2P flag stays private and is exposed raw or as a boolean.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

@Keep
data class MainPlayerParams(
    private val isP2p: Int,
    val cdnPlayUrl: String,
    val roomId: String,
    val uid: String,
    val type: Int = 1,
    val lineNo: Int = -1,
    val anchorUid: Long = 0L,
) {

    /**
     * Passes P2P flag 0, so isUseP2p() returns false; roomId and uid stay empty.
     */
    constructor(
        cdnPlayUrl: String,
        type: Int
    ) : this(0, cdnPlayUrl, "", "", type)

    fun isP2p(): Int{
        return isP2p
    }

    fun isUseP2p(): Boolean {
        return isP2p == 1
    }

    companion object {
        /**
         * Equals the default value of type.
         */
        const val TYPE_MAIN_PLAYER = 1

        const val TYPE_MP4_PLAYER = 2
    }
}
