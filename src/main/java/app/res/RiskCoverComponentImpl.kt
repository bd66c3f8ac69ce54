/*
 * Implements the risk-cover API by subscribing a sub-channel to one business service type and
 * routing its pushes to a listener. registerRiskCoverBroadCast sets the listener on a shared
 * RiskCoverBroadcast, tears down any earlier subscription, then subscribes again.
 * unRegisterRiskCoverBroadCast clears the listener and tears down. registeredItems holds the group
 * entries last sent, so teardown knows what to put in its batch request. Both steps are
 * synchronized on this object.
 */
package app.res

import app.text.ProtocolRequests.GroupAppIds
import app.text.ProtocolRequests.GroupAppIdsArrayRequest
import app.text.ProtocolRequests.GroupAppIdsBatchRequest
import com.bratevik.api.IProtoMgr
import app.host.ServiceLocator
import tv.athena.live.api.riskcontroller.IRiskCoverComponentApi
import tv.athena.live.api.riskcontroller.IRiskCoverListener
import tv.athena.live.streambase.services.ServiceManager
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.AthLiveLog

class RiskCoverComponentImpl(
    @Suppress("unused")
    private val vh: RiskCoverViewModel
) : IRiskCoverComponentApi {

    companion object {

        private const val TAG = "risk==RiskCoverComponentImpl"
    }

    private val broadcast: RiskCoverBroadcast =
        RiskCoverBroadcast()

    /**
     * Entries sent in the last subscribe request; unRegisterServiceType reads them for its batch
     * request and then clears them.
     */
    private val registeredItems: MutableList<GroupAppIds> = mutableListOf()


    /**
     * Falls back to 0 when the string is not a valid long, such as "abc" or a value above
     * Long.MAX_VALUE, so the request still goes out with group id 0.
     */
    private fun parseSubSid(subSid: String): Long {
        return try {
            subSid.toLong()
        } catch (e: Throwable) {
            AthLiveLog.error(TAG, "parseLong: error:", e)
            0L
        }
    }

    // 注册业务组服务
    @Synchronized
    private fun registerServiceType(subSid: String?) {

        // A null or empty subSid returns here. Because callers tear down first, the service then
        // ends up unsubscribed.
        if (subSid.isNullOrEmpty()) {
            AthLiveLog.errorFormat(TAG, "registerServiceType invalid subSid:$subSid")
            return
        }
        // Adds the service type and hooks the broadcast into ServiceManager; unRegisterServiceType
        // undoes both calls.
        ServiceManager.getInstance().addUriServiceType(RiskCoverBroadcast.SERVICE_TYPE)
        ServiceManager.getInstance().onBroadcastEvent(broadcast)

        val protoMgr = ServiceLocator.getService(IProtoMgr::class.java)
        if (protoMgr != null) {
            AthLiveLog.info(TAG, "registerServiceType execute")
            val list = mutableListOf<GroupAppIds>()

            val groupAppIds = GroupAppIds()
            groupAppIds.groupType = 2L
            groupAppIds.groupId = parseSubSid(subSid)
            groupAppIds.appIds = intArrayOf(RiskCoverBroadcast.SERVICE_TYPE)

            list.add(groupAppIds)
            val arrayRequest =
                GroupAppIdsArrayRequest(list.toTypedArray())
            protoMgr.svc?.sendRequest(arrayRequest)
            // Entries are recorded even when svc is null and nothing was sent, so a later teardown
            // still lists them.
            registeredItems.addAll(list)
            AthLiveLog.info(TAG, "registerServiceType :$registeredItems")
        } else {
            AthLiveLog.errorFormat(TAG, "registerServiceType null protoMgr")
        }
    }

    // 解注册业务组服务
    @Synchronized
    private fun unRegisterServiceType() {
        // Runs even when nothing was registered before.
        ServiceManager.getInstance().removeUriServiceType(RiskCoverBroadcast.SERVICE_TYPE)
        ServiceManager.getInstance().onBroadcast(broadcast)
        val unregisterItems = mutableListOf<GroupAppIds>()
        // Copies registeredItems so the batch request holds its own array before the field is
        // cleared below.
        if (!FP.empty(registeredItems)) {
            unregisterItems.addAll(registeredItems)
        }
        val protoMgr = ServiceLocator.getService(IProtoMgr::class.java)
        if (!FP.empty(unregisterItems) && protoMgr != null) {
            AthLiveLog.info(TAG, "unRegisterServiceType: items:$unregisterItems")
            val batchRequest =
                GroupAppIdsBatchRequest(unregisterItems.toTypedArray())
            protoMgr.svc?.sendRequest(batchRequest)
        } else {
            AthLiveLog.info(
                TAG,
                "unRegisterServiceType do nothing items:$unregisterItems, protoMgr:$protoMgr"
            )
        }
        // Cleared whether or not a request was sent, so entries are not kept for a later attempt
        // when protoMgr is missing.
        registeredItems.clear()
    }

    override fun registerRiskCoverBroadCast(subSid: String?, listener: IRiskCoverListener?) {
        AthLiveLog.info(TAG, "registerRiskCoverBroadCast subSid:$subSid, listener:$listener")
        broadcast.setCallback(listener)
        // Tearing down first means repeated register calls leave only the newest entries in
        // registeredItems.
        unRegisterServiceType()

        // 注册业务组服务
        registerServiceType(subSid)
    }

    override fun unRegisterRiskCoverBroadCast() {
        AthLiveLog.info(TAG, "unRegisterRiskCoverBroadCast")
        broadcast.setCallback(null)
        unRegisterServiceType()
    }
}
