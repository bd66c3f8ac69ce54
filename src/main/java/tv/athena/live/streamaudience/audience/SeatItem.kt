/*
 * Holds one seat's user id, index and status, starting with user id 0, index -1 and the idle
 * status. Equality and hashing use only userId and seatIdx, so two items that differ only in
 * status count as equal.
 */
package tv.athena.live.streamaudience.audience

class SeatItem {
    var userId: Long = 0
    var seatIdx: Int = -1
    var status: Int = STATUS_IDLE

    /**
     * Reads only the argument, not this instance, and returns a new item with the same three
     * fields, or null for null input.
     */
    fun copy(seatItem: SeatItem?): SeatItem? {
        if (seatItem == null) {
            return null
        }
        val item = SeatItem()
        item.userId = seatItem.userId
        item.seatIdx = seatItem.seatIdx
        item.status = seatItem.status
        return item
    }

    // status 不参与比较
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || SeatItem::class.java != other.javaClass) {
            return false
        }
        other as SeatItem
        return userId == other.userId && seatIdx == other.seatIdx
    }

    override fun hashCode(): Int {
        return userId.hashCode() * 31 + seatIdx
    }

    override fun toString(): String {
        return "SeatItem(userId=$userId, seatIdx=$seatIdx, status=$status)"
    }

    companion object {
        private val STATUS_IDLE = 0 //空闲
        private val STATUS_OCCUPIED = 1 //占用

        fun getIdleStatus(): Int {
            return STATUS_IDLE
        }

        fun getOccupiedStatus(): Int {
            return STATUS_OCCUPIED
        }
    }
}
