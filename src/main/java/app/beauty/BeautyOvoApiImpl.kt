/*
 * Sends ovo data queries and resource-use uploads through a request proxy, and manages the ovo
 * resource unicast subscription. The three request methods first run checkSvcReady, which gets the
 * proto manager from the service locator. If that manager is missing or its channel apId is not 2,
 * the callback fails with code -1000 and nothing is sent. Register and unregister skip this check
 * and are paired by the returned key. The room attach and detach hooks do nothing.
 */
package app.beauty

import app.ovo.OvoMessages
import app.host.ServiceLocator
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig
import com.bratevik.api.IProtoMgr
import tv.athena.live.api.IBeautyOvoApi
import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.component.roominfo.LogTags
import tv.athena.live.component.roominfo.RoomInfoListener
import tv.athena.live.pbcommon.api.IBeautyOvoRequestApi
import tv.athena.live.request.RequestFactory
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback

class BeautyOvoApiImpl : RoomInfoListener(), IBeautyOvoApi {
    companion object {
        val TAG = LogTags.tagWithPrefix("BeautyOvoImpl")
    }

    private val requestApi = RequestFactory.create(IBeautyOvoRequestApi::class.java)


    // Fails the callback early unless the proto service reports the ready value 2
    private fun checkSvcReady(callback: PbCallback<*>): Boolean {
        var apProxy = ServiceLocator.ServiceManagerHolder.getService<IProtoMgr?>(com.bratevik.api.IProtoMgr::class.java)
        // If the manager, svc or channel state is null, the safe-call chain yields null, which is
        // not 2, so the check fails.
        if (apProxy?.svc?.channelState?.apId != 2) {
            // This failure is delivered synchronously on the caller's thread, before the method
            // returns.
            callback.onFailure(FailureBody("Svc unReady, interrupted by BeautyOvoImpl", -1000))
            return false
        }
        return true
    }

    override fun queryMultiOvoData(
        req: OvoMessages.QueryMultiOvoDataReq,
        callback: PbCallback<OvoMessages.QueryMultiOvoDataResp>
    ) {
        // The early return matters: the callback has already been failed, so enqueuing would
        // answer it a second time.
        if (!checkSvcReady(callback)) return
        requestApi.queryMultiOvoData(req).enqueue(callback)
    }

    override fun queryOvoData(req: OvoMessages.QueryOvoDataReq, callback: PbCallback<OvoMessages.QueryOvoDataResp>) {
        if (!checkSvcReady(callback)) return
        requestApi.queryOvoData(req).enqueue(callback)
    }

    override fun registerOvoResourceUnicast(callback: BroadcastCallback<Lpfm2ClientLivebeautyconfig.OvoResourceUnitcast>): String {
        // No readiness check here, so registration goes ahead even while the service reports not
        // ready.
        return requestApi.ovoResourceUnicast().register(callback)
    }

    override fun unRegisterOvoResourceUnicast(key: String) {
        requestApi.ovoResourceUnicast().unregister(key)
    }

    override fun uploadUseOvoResource(
        req: Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceReq,
        callback: PbCallback<Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceResp>
    ) {
        if (!checkSvcReady(callback)) return
        requestApi.uploadUseOvoResource(req).enqueue(callback)
    }

    override fun onRoomInfoAttached(component: RoomInfoComponent?) {

    }

    override fun onRoomInfoDetached(component: RoomInfoComponent?) {

    }
}
