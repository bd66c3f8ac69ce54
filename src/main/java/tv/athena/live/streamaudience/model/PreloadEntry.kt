/*
 * Adapts a line number and an optional LiveInfo set to IPreloadEntry, reporting the line number as
 * the priority and the set, which may be null, as the preload keys.
 */
package tv.athena.live.streamaudience.model

import tv.athena.live.streambase.model.IPreloadEntry

class PreloadEntry constructor(
    private val lineNum: Int,
    liveInfos: Set<LiveInfo>?
) : IPreloadEntry {

    private val liveInfos: Set<LiveInfo>? = liveInfos

    override fun getPriority() = lineNum
    override fun getPreloadKeys() = liveInfos

    override fun toString(): String {
        return "PreloadEntry(lineNum=$lineNum, liveInfos size=${liveInfos?.size})"
    }

}
