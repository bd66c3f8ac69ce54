/*
 * Mutable holder for viewer settings supplied from outside; its single flag starts false.
 */
package tv.athena.live.streamaudience.model

class ViewerConfigsFromExternal {
    var hardDecodeOutputToBuffer = false
    override fun toString(): String {
        return "ViewerConfigsFromExternal(hardDecodeOutputToBuffer=$hardDecodeOutputToBuffer)"
    }
}
