package tv.athena.live.api.liveinfo.listener

import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streamaudience.model.LiveInfo

/**
 * 音视频流信息变化监听；除 LiveInfo 列表外还收到分组信息的增删。回调默认什么也不做。
 */
abstract class AbsLiveInfoChangeListener : LiveInfoChangeListener {
    override fun onAddLiveInfos(liveInfoList: List<LiveInfo>) {}

    override fun onRemoveLiveInfos(removeLiveInfoList: List<LiveInfo>) {}

    override fun onUpdateLiveInfos(updateLiveInfos: List<LiveInfo>, liveInfoChanges: List<LiveInfo>) {}

    open fun onAddGroupInfoSet(groupInfoSet: Set<GroupInfo>) {}

    open fun onRemoveGroupInfoSet(groupInfoSet: Set<GroupInfo>) {}
}
