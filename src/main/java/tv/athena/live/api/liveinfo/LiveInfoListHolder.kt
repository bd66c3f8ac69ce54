/*
 * Declares batch add and removal of LiveInfo records plus reading them back.
 */
package tv.athena.live.api.liveinfo

import tv.athena.live.streamaudience.model.LiveInfo

interface LiveInfoListHolder {

    fun add(liveInfoList: List<LiveInfo>)

    fun getLiveInfoList(): MutableList<LiveInfo>

    fun removeLiveInfoSet(liveInfoSet: List<LiveInfo>)
}
