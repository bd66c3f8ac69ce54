/*
 * Subscribes a listener to FeedBackProtocolProcessor that waits for feedback broadcasts and, when
 * one is meant for this app, asks the report service to fetch server report tasks for the uid it
 * carries. register picks the service id from config.isTestEnv, and the listener captures both
 * that id and config, so each call to register adds one more subscription. Incoming bytes must
 * pass three checks in order: a matching server app id, a body longer than the header, and a
 * decoded appId equal to config.appId.
 */
package com.cyvonor.feedback.report

import app.log.DualLogFacade
import com.cyvonor.feedback.FeedBackConfig
import com.cyvonor.feedback.getFeedBackReportService
import com.cyvonor.feedback.packet.core.PacketBuffer
import com.cyvonor.feedback.yyp.FeedBackProtocolProcessor
import com.cyvonor.feedback.yyp.ServiceListener
import ads.reward.FeedBackProtocol.FeedBackProtocolMessage

object FeedBackReportTaskBroadCast {

    /**
     * 测试服 appId
     */
    private const val TEST_APP_ID = 60122

    /**
     * 正式服 appId
     */
    private const val PROD_APP_ID = 10744

    fun register(config: FeedBackConfig) {
        // The same id is returned by getServiceId and compared again in onData, so the two always
        // agree.
        val serverId = if (config.isTestEnv) TEST_APP_ID else PROD_APP_ID
        DualLogFacade.infoLazy("feedback_FeedBackReportService") { "[registerReportTaskBroadCast] isEnv=${config.isTestEnv} , serverAppId=${serverId}" }
        FeedBackProtocolProcessor.subscribe(object : ServiceListener {

            override fun getServiceId(): Int = serverId

            override fun onData(serverAppId: Int, data: ByteArray?) {
                DualLogFacade.infoLazy("feedback_FeedBackReportService") { "[receive] serverId=$serverId , serverAppId=$serverAppId , size=${data?.size}" }
                if (serverAppId != serverId) {
                    return
                }
                // Null or header-only payloads are dropped, since a 10-byte packet would leave an
                // empty body to decode.
                if (data == null || data.size <= 10) {
                    return
                }
                try {
                    // the first 10 bytes are the packet header
                    val body = ByteArray(data.size - 10)
                    // For a 30-byte packet this copies bytes 10 through 29 into a 20-byte body.
                    System.arraycopy(data, 10, body, 0, data.size - 10)
                    val message = FeedBackProtocolMessage()
                    message.unmarshal(PacketBuffer(body))
                    val appId = message.appId
                    DualLogFacade.infoLazy("feedback_FeedBackReportService") { "[receive] appId=${appId} , config.appId=${config.appId} , uid=${message.uid}" }
                    if (appId == config.appId) {
                        val uid = message.uid
                        getFeedBackReportService()?.fetchServerReportTask(uid)
                    }
                } catch (e: Exception) {
                    // Decoding failures are caught and logged here, so they never reach the caller
                    // of onData.
                    DualLogFacade.errorLazy("feedback_FeedBackReportService", { "[receive] error error error" }, e)
                }
            }

        })
    }


}
