package fetch

/**
 * Where a text history fetch (ProtocolRequests.FetchRequest) starts and which way it reads: from
 * the message at timeAnchor / anchorId, or from the latest one when both are unset.
 */
class FetchingParams(
    var timeAnchor: Long = 0L,
    var anchorId: String = "",
    var direction: Direction = Direction.BACKWARD
) {
    /** The value written on the wire is wireValue(): 0 reads older messages, 1 newer ones. */
    enum class Direction(private val value: Int) {
        BACKWARD(0),
        FORWARD(1);

        fun wireValue(): Int = value
    }
}
