package liveinfo

import tv.athena.live.api.liveinfo.LiveInfoListHolder
import tv.athena.live.streamaudience.model.LiveInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 当前频道的音视频流信息列表。add 时相同的流（LiveInfo.equals）只保留一份，以新的为准。
 */
class LiveInfoListHolderImpl : LiveInfoListHolder {
    private val liveInfos: MutableList<LiveInfo> = CopyOnWriteArrayList()

    override fun add(liveInfoList: List<LiveInfo>) {
        liveInfoList.forEach { info ->
            liveInfos.remove(info)
            liveInfos.add(info)
        }
    }

    override fun getLiveInfoList(): MutableList<LiveInfo> = liveInfos

    override fun removeLiveInfoSet(liveInfoSet: List<LiveInfo>) {
        liveInfos.removeAll(liveInfoSet)
    }
}
