/*
 * Runs the same report-task dispatch as the FeedBackProtocolProcessor listener but receives
 * through Hydra.addListener. register captures the environment-specific server id and config in an
 * anonymous listener. Both the plain onRecv and onResp pass their messages to handleMessage, while
 * the DigitGroup overload only logs. handleMessage unwraps message.body.data, strips the 10-byte
 * header and decodes a FeedBackProtocolMessage. It calls fetchServerReportTask for the uid only
 * when the decoded appId equals config.appId.
 */
package com.cyvonor.feedback.report

import app.log.DualLogFacade
import com.cyvonor.feedback.FeedBackConfig
import com.cyvonor.feedback.getFeedBackReportService
import com.cyvonor.feedback.packet.core.PacketBuffer
import com.renvaza.DigitGroup
import com.renvaza.Hydra
import com.renvaza.Message
import ads.reward.FeedBackProtocol.FeedBackProtocolMessage

object FeedBackReportTaskHydraBroadCast {

    /**
     * 测试服 appId
     */
    private const val TEST_APP_ID = 60122

    /**
     * 正式服 appId
     */
    private const val PROD_APP_ID = 10744

    fun register(config: FeedBackConfig) {
        val serverId = if (config.isTestEnv) TEST_APP_ID else PROD_APP_ID
        DualLogFacade.infoLazy("feedback_FeedBackReportService") { "[registerReportTaskBroadCast] isEnv=${config.isTestEnv} , serverAppId=${serverId}" }
        Hydra.addListener(object : Hydra.Listener {
            override fun onRecv(s: String?, serverAppId: Int, message: Message?) {
                DualLogFacade.infoLazy("feedback_FeedBackReportService") {
                    // Size is null when the message, its body or its data is missing, so building
                    // the log text never dereferences null.
                    val size = if (message?.body == null || message.body.data == null) null else message.body.data.size
                    "[onRecv] serverId=$serverId , serverAppId=$serverAppId , size=$size"
                }
                handleMessage(serverId, serverAppId, message, config)
            }

            override fun onResp(s: String?, serverAppId: Int, message: Message?) {
                DualLogFacade.infoLazy("feedback_FeedBackReportService") {
                    val size = if (message?.body == null || message.body.data == null) null else message.body.data.size
                    "[onResp] serverId=$serverId , serverAppId=$serverAppId , size=$size"
                }
                handleMessage(serverId, serverAppId, message, config)
            }

            // Messages delivered with a DigitGroup are logged but never passed to handleMessage,
            // so they start no fetch.
            override fun onRecv(s: String?, serverAppId: Int, group: DigitGroup?, message: Message?) {
                DualLogFacade.infoLazy("feedback_FeedBackReportService") { "[onRecv] serverId=$serverId , serverAppId=$serverAppId , p3=p3" }
            }

        })
    }

    /**
     * Returns silently when the server id does not match or the payload has 10 bytes or fewer.
     * Exceptions from decoding are caught and logged, so none escape into the listener callback.
     */
    fun handleMessage(serverId: Int, serverAppId: Int, message: Message?, config: FeedBackConfig) {
        if (serverAppId != serverId) {
            return
        }
        val data: ByteArray? = if (message?.body == null) null else message.body.data
        if (data == null || data.size <= 10) {
            return
        }
        try {
            // the first 10 bytes are the packet header
            val body = ByteArray(data.size - 10)
            System.arraycopy(data, 10, body, 0, data.size - 10)
            // This local shadows the Message parameter, so from here on message refers to the
            // decoded protocol message.
            val message = FeedBackProtocolMessage()
            message.unmarshal(PacketBuffer(body))
            val appId = message.appId
            DualLogFacade.infoLazy("feedback_FeedBackReportService") { "[receive] appId=${appId} , config.appId=${config.appId} , uid=${message.uid}" }
            if (appId == config.appId) {
                val uid = message.uid
                // If getFeedBackReportService returns null, the safe call skips the fetch without
                // error.
                getFeedBackReportService()?.fetchServerReportTask(uid)
            }
        } catch (e: Exception) {
            DualLogFacade.errorLazy("feedback_FeedBackReportService", { "[receive] error error error" }, e)
        }
    }
}
