/*
 * Map key pairing a uid with a video flag; equality and hash both use the two fields, so the same
 * uid with video and non-video flags gives two distinct keys.
 */
package tv.athena.live.streamaudience.model

class BuzInfoKey(val uid: Long, val isVideo: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Exact class match, so a subclass instance never equals this key.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as BuzInfoKey

        if (uid != other.uid) {
            return false
        }
        if (isVideo != other.isVideo) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + isVideo.hashCode()
        return result
    }

    override fun toString(): String {
        return "BuzInfoKey(uid=$uid, isVideo=$isVideo)"
    }
}
