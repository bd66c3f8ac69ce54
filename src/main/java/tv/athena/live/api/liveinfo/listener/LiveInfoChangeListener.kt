package tv.athena.live.api.liveinfo.listener

import tv.athena.live.streamaudience.model.LiveInfo

/**
 * Deprecated in favour of AbsLiveInfoChangeListener; each callback delivers a list, so one call
 * may carry several entries.
 */
@Deprecated(message = "业务请使用 AbsLiveInfoChangeListener")
interface LiveInfoChangeListener {
    
    /**
     * add liveInfo
     */
    fun onAddLiveInfos(liveInfoList: List<LiveInfo>)
    
    /**
     * @param removeLiveInfoList -- ceased media stream set
     */
    fun onRemoveLiveInfos(removeLiveInfoList: List<LiveInfo>)
    
    /**
     * update liveInfo
     * @param updateLiveInfos new liveInfos contains update liveInfo
     * @param liveInfoChanges old liveInfos
     */
    fun onUpdateLiveInfos(updateLiveInfos: List<LiveInfo>, liveInfoChanges: List<LiveInfo>)
}
