package app.stream.report

/**
 * ThunderReportUtil's state of one remote uid's video: whether the stop-by-false call and the canvas
 * call were seen, and when timing started (-1 until both were seen).
 */
class StreamState {
    var stopFlag: Boolean = false
    var playFlag: Boolean = false
    var startTime: Long = -1L

    override fun toString(): String {
        return "StreamState(stopFlag=$stopFlag, playFlag=$playFlag, startTime=$startTime)"
    }
}
