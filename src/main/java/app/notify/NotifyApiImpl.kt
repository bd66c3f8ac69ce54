/*
 * Registers and removes callbacks for five kinds of unicast notifications. Each register method
 * logs the call, gets its broadcast channel from one request proxy built by RequestFactory, and
 * adds the callback there. It returns the String key that the channel hands back. The matching
 * unRegister method passes that key to the same channel accessor to remove the callback. The room
 * attach and detach hooks are empty, so room changes leave all registrations in place.
 */
package app.notify

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientNotify
import tv.athena.live.api.ICheckNotifyApi
import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.component.roominfo.LogTags
import tv.athena.live.component.roominfo.RoomInfoListener
import tv.athena.live.pbcommon.api.INotifyRequestApi
import tv.athena.live.request.RequestFactory
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.utils.AthLiveLog

class NotifyApiImpl : RoomInfoListener(), ICheckNotifyApi {
    /**
     * Created once when the object is built and shared by all ten register and unregister methods,
     * so each pair reaches the same channel object.
     */
    private val notifyRequestApi = RequestFactory.create(INotifyRequestApi::class.java)

    /**
     * The returned key is the only handle for removal; callers must keep it and later pass it to
     * unRegisterAnchorWarnTextUnicast.
     */
    override fun registerAnchorWarnTextUnicast(callback: BroadcastCallback<Lpfm2ClientNotify.AnchorWarnTextUnicast>): String {
        AthLiveLog.info(TAG, "registerAnchorWarnTextUnicast")
        return notifyRequestApi.anchorWarnTextUnicast().register(callback)
    }

    override fun registerCoverCheckResultUnicast(callback: BroadcastCallback<Lpfm2ClientNotify.CoverCheckResultUnicast>): String {
        AthLiveLog.info(TAG, "registerCoverCheckResultUnicast")
        return notifyRequestApi.coverCheckResultUnicast().register(callback)
    }

    override fun registerLongTitleCheckResultUnicast(callback: BroadcastCallback<Lpfm2ClientNotify.LongTitleCheckResultUnicast>): String {
        AthLiveLog.info(TAG, "registerLongTitleCheckResultUnicast")
        return notifyRequestApi.longTitleCheckResultUnicast().register(callback)
    }

    override fun registerTitleBaiduFeedCheckResultUnicast(callback: BroadcastCallback<Lpfm2ClientNotify.TitleBaiduFeedCheckResultUnicast>): String {
        AthLiveLog.info(TAG, "registerTitleBaiduFeedCheckResultUnicast")
        return notifyRequestApi.titleBaiduFeedCheckResultUnicast().register(callback)
    }

    override fun registerTitleCheckResultUnicast(callback: BroadcastCallback<Lpfm2ClientNotify.TitleCheckResultUnicast>): String {
        AthLiveLog.info(TAG, "registerTitleCheckResultUnicast")
        return notifyRequestApi.titleCheckResultUnicast().register(callback)
    }

    /**
     * The key should be one returned by registerAnchorWarnTextUnicast; this method passes it to
     * the anchorWarnTextUnicast channel's unregister without checking it.
     */
    override fun unRegisterAnchorWarnTextUnicast(key: String) {
        AthLiveLog.info(TAG, "unRegisterAnchorWarnTextUnicast")
        notifyRequestApi.anchorWarnTextUnicast().unregister(key)
    }

    override fun unRegisterCoverCheckResultUnicast(key: String) {
        AthLiveLog.info(TAG, "unRegisterCoverCheckResultUnicast")
        notifyRequestApi.coverCheckResultUnicast().unregister(key)
    }

    override fun unRegisterLongTitleCheckResultUnicast(key: String) {
        AthLiveLog.info(TAG, "unRegisterLongTitleCheckResultUnicast")
        notifyRequestApi.longTitleCheckResultUnicast().unregister(key)
    }

    override fun unRegisterTitleBaiduFeedCheckResultUnicast(key: String) {
        AthLiveLog.info(TAG, "unRegisterTitleBaiduFeedCheckResultUnicast")
        notifyRequestApi.titleBaiduFeedCheckResultUnicast().unregister(key)
    }

    override fun unRegisterTitleCheckResultUnicast(key: String) {
        AthLiveLog.info(TAG, "unRegisterTitleCheckResultUnicast")
        notifyRequestApi.titleCheckResultUnicast().unregister(key)
    }

    /**
     * Both hooks do nothing, so detaching a room does not unregister anything; callers must
     * unregister with their saved keys.
     */
    override fun onRoomInfoAttached(roomInfoComponent: RoomInfoComponent?) {}
    override fun onRoomInfoDetached(roomInfoComponent: RoomInfoComponent?) {}

    companion object {
        /**
         * One tag, built through LogTags.tagWithPrefix, is used for every log line in this class.
         */
        val TAG = LogTags.tagWithPrefix("NotifyImpl")
    }
}
