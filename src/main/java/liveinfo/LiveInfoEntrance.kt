/*
 * Receives LiveInfo and GroupInfo set changes, applies the LiveInfo changes to the shared list
 * holder, and then passes them on to every registered listener. Each LiveInfo handler first
 * changes the holder and only then refreshes the video count and notifies, so both the count and
 * the listeners see the updated list. GroupInfo changes leave the list untouched and reach only
 * listeners that extend AbsLiveInfoChangeListener. Removal and update inputs are filtered of nulls
 * into lists first, while add input is copied as it is.
 */
package liveinfo

import tv.athena.live.api.liveinfo.LiveInfoChangeEventHandler
import tv.athena.live.api.liveinfo.LiveInfoListHolder
import tv.athena.live.api.liveinfo.listener.AbsLiveInfoChangeListener
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.AthLiveLog
import updater.LiveInfoListUpdater

private const val TAG = "LiveInfoEntranceImpl"

/**
 * 事件入口处理
 */
class LiveInfoEntrance constructor(
    private val liveInfoChangeEventHandler: LiveInfoChangeEventHandler, // 维护liveinfo的监听器
    mListHolder: LiveInfoListHolder, // 维护liveinfo的列表
    private val componentApi: YYViewerComponentApiImpl
) {

    private val listHolder: LiveInfoListHolder

    init {
        listHolder = mListHolder
    }

    /**
     * Drops null entries with an error log; a null or empty set yields an empty list, so callers
     * always receive a non-null list.
     */
    private fun toLiveInfoList(liveinfoSet: Set<LiveInfo?>?): List<LiveInfo> {
        val liveInfoList: MutableList<LiveInfo> = ArrayList()
        if (liveinfoSet != null && liveinfoSet.isNotEmpty()) {
            for (liveInfo in liveinfoSet) {
                if (liveInfo != null) {
                    liveInfoList.add(liveInfo)
                } else {
                    AthLiveLog.errorFormat(TAG, "liveInfoSetToList failed, live info is null")
                }
            }
        }
        return liveInfoList
    }

    fun onAddGroupInfoSet(freshSet: Set<GroupInfo>) {
        AthLiveLog.info(TAG, "didAddGroupInfoSet: $freshSet")
        val listeners: List<LiveInfoChangeListener> = liveInfoChangeEventHandler.getListeners()
        // The count is refreshed before any listener runs, so a listener that reads the video
        // count sees the refreshed value.
        componentApi.mVideoCountManager.updateVideoCount()
        for (listener in listeners) {
            if (listener is AbsLiveInfoChangeListener) {
                listener.onAddGroupInfoSet(freshSet)
            }
        }
    }

    fun onAddLiveInfoSet(liveinfoSet: Set<LiveInfo>?) {
        // A null set is ignored, and no listener is notified. Removal works differently: there a
        // null set becomes an empty list, and listeners are still notified.
        liveinfoSet ?: return
        val liveInfoList: MutableList<LiveInfo> = ArrayList(liveinfoSet)
        // The holder is updated before notifyAdd so that getVideoCount and the listeners already
        // see the added entries.
        listHolder.add(liveInfoList) //更新音视频信息到列表
        AthLiveLog.infoFormat(
            TAG,
            "after addLiveInfoSet called with: total live info list: %s",
            listHolder.getLiveInfoList()
        )
        notifyAdd(liveInfoList) //回抛事件
    }

    private fun notifyAdd(liveInfos: List<LiveInfo>) {
        AthLiveLog.info(TAG, "notifyAdd called with: liveInfos = [$liveInfos]")
        val listeners: List<LiveInfoChangeListener> = liveInfoChangeEventHandler.getListeners()
        componentApi.mVideoCountManager.updateVideoCount()
        for (listener in listeners) {
            listener.onAddLiveInfos(liveInfos)
        }

    }

    fun onRemoveGroupInfoSet(staleSet: Set<GroupInfo>) {
        AthLiveLog.info(TAG, "didRemoveGroupInfoSet: $staleSet")

        val listeners: List<LiveInfoChangeListener> = liveInfoChangeEventHandler.getListeners()
        componentApi.mVideoCountManager.updateVideoCount()
        for (listener in listeners) {
            if (listener is AbsLiveInfoChangeListener) {
                listener.onRemoveGroupInfoSet(staleSet)
            }
        }
    }

    fun onRemoveLiveInfoSet(liveinfoSet: Set<LiveInfo>?) {
        // A null set becomes an empty list, so the holder removal and the notification still run,
        // with no entries.
        val liveInfos: List<LiveInfo> = toLiveInfoList(liveinfoSet)
        listHolder.removeLiveInfoSet(liveInfos)
        AthLiveLog.infoFormat(
            TAG,
            "after removeLiveInfoSet called with: total live info list: %s, removedSet = [$liveinfoSet]",
            listHolder.getLiveInfoList()
        )
        notifyRemove(liveInfos)
    }

    private fun notifyRemove(liveInfos: List<LiveInfo>) {
        AthLiveLog.info(TAG, "notifyRemove called with: liveInfos = [$liveInfos]")
        componentApi.mVideoCountManager.updateVideoCount()

        val listeners = liveInfoChangeEventHandler.getListeners()
        for (listener in listeners) {
            listener.onRemoveLiveInfos(liveInfos)
        }

    }

    fun onUpdateLiveInfoSet(fromLiveinfoSet: Set<LiveInfo>?, toLiveinfoSet: Set<LiveInfo>?) {
        val fromLiveInfos: List<LiveInfo> = toLiveInfoList(fromLiveinfoSet)
        val toLiveInfos: List<LiveInfo> = toLiveInfoList(toLiveinfoSet)
        @kotlin.Suppress("UnnecessaryVariable")
        val originLiveInfos: MutableList<LiveInfo> = listHolder.getLiveInfoList()
        // The expected count is the number of non-null target LiveInfos; e.g. a to-set of three
        // entries with one null expects 2.
        val expectUpdateCount = FP.size(toLiveInfos)
        AthLiveLog.infoFormat(
            TAG,
            "before updateLiveInfoSet called, before update, origin live info list: %s, target update list: %s",
            originLiveInfos,
            toLiveInfos
        )
        @kotlin.Suppress("UnnecessaryVariable")
        val updateCount = LiveInfoListUpdater.update(originLiveInfos, toLiveInfos)

        // A mismatch is only logged; listeners are still notified with the full from and to lists.
        if (updateCount != expectUpdateCount) {
            AthLiveLog.errorFormat(
                TAG,
                "[Bug]updateLiveInfoSet error, expect update count: %d, actual count: %d",
                expectUpdateCount,
                updateCount
            )
        }
        AthLiveLog.info(TAG, "after updateLiveInfoSet called: total live info list = [$originLiveInfos]")
        notifyUpdate(fromLiveInfos, toLiveInfos)
    }


    /**
     * Listeners receive the old and the new lists together, after the video count has been
     * refreshed.
     */
    private fun notifyUpdate(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>) {
        AthLiveLog.info(
            TAG,
            "notifyUpdate called with: fromLiveInfos = [$fromLiveInfos], toLiveInfos = [$toLiveInfos]"
        )
        componentApi.mVideoCountManager.updateVideoCount()
        val listener: List<LiveInfoChangeListener> = liveInfoChangeEventHandler.getListeners()
        for (callback in listener) {
            callback.onUpdateLiveInfos(fromLiveInfos, toLiveInfos)
        }
    }

}
