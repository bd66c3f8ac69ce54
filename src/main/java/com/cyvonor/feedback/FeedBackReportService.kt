/*
 * Implements IFeedBackReportService and turns its calls into uploads through one
 * FeedBackReportTask built from the config. initialize must come first: it stores the context,
 * builds the task and sets up the athena feedback service. Until then, submitFeedback and
 * feedBackFile only log a warning, and start, the broadcasts and the fetch do nothing. Both submit
 * paths hand their data to the config's FeedBackHandler, while the listener set through
 * setFeedBackResult is kept in PullFeedbackHandleProxy. updateUid stores the uid that a
 * "feedbackLog" event later uses to fetch the server task.
 */
package com.cyvonor.feedback

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.cyvonor.feedback.impl.IFeedBackReportService
import com.cyvonor.feedback.impl.ReportCallback
import com.cyvonor.feedback.report.FeedBackReportTask
import com.cyvonor.feedback.report.FeedBackReportTaskBroadCast
import com.cyvonor.feedback.report.FeedBackReportTaskHydraBroadCast
import event.EventCenter
import event.EventObserver
import java.util.Date
import logging.LogRegistry as MLog
import app.host.ServiceLocator
import tv.athena.annotation.ServiceRegister
import tv.athena.feedback.api.IFeedbackService
import tv.athena.util.AppRuntimeInfo
import util.TimeUtils

@ServiceRegister(serviceInterface = IFeedBackReportService::class)
class FeedBackReportService : IFeedBackReportService {
    /**
     * Does nothing before initialize, since both broadcast methods need the task's config.
     */
    override fun start() {
        broadcastReportTask()
        broadcastHydraReportTask()
    }

    private var task: FeedBackReportTask? = null
    private var context: Context? = null
    private var uid: Long = 0

    override fun initialize(application: Context, config: FeedBackConfig) {
        this.context = application
        if(config.iFeedBackHttp == null){
            config.iFeedBackHttp = FeedBackHttpImpl()
        }
        this.task = FeedBackReportTask(config)
        MLog.info(TAG) {
            "[init] appId=${config.appId} , marketChannel=${config.marketChannel} , isTestEnv=${config.isTestEnv}"
        }
        // Sets up the feedback service with the app-wide context from AppRuntimeInfo, not the
        // context passed in; this step is skipped if no such service is registered.
        ServiceLocator.getService(IFeedbackService::class.java)?.init(AppRuntimeInfo.appContext() as Application)
    }

    override fun broadcastReportTask() {
        task?.config?.also {
            FeedBackReportTaskBroadCast.register(it)
        }
    }

    override fun broadcastHydraReportTask() {
        task?.config?.also {
            FeedBackReportTaskHydraBroadCast.register(it)
        }
    }

    /**
     * Each call registers another observer, and every observer reads this.uid when an event fires,
     * so all of them fetch for the latest uid rather than the one current when they were added.
     */
    override fun updateUid(uid: Long) {
        this.uid = uid
        MLog.warn(TAG) { "setFeedbackListener-uid${this.uid}" }
        EventCenter.Instance.addObserver(object : EventObserver {
            override fun onEvent(event: String?) {
                MLog.warn(TAG) { "setFeedbackListener-:${event}" }
                // a "feedbackLog" event triggers a fetch of the server report task for the current uid
                if (!TextUtils.isEmpty(event) && TextUtils.equals("feedbackLog", event)) {
                    fetchServerReportTask(this@FeedBackReportService.uid)
                }
            }
        })
    }


    override fun submitFeedback(
        uid: Long,
        taskId: Long,
        issueType: String,
        feedbackMsg: String,
        customTime: String,
        photoPathList: List<String>,
        guid: String,
        contact: String,
        marketChannel: String,
        yyno: String,
        uploadFiles: List<String>?,
        logTimeStart: Long,
        logTimeEnd: Long,
        feedBackResult: ReportCallback
    ) {
        // With an empty customTime the current date is used instead, so the message always has
        // three parts; for example, issueType "lag", feedbackMsg "slow" and customTime "t" give
        // "#lag#slow#t".
        task?.also { task ->
            val customTimeTemp = if (customTime.isEmpty()) {
                getCurrentDateString()
            } else {
                customTime
            }
            val feedBackMsg = "#${issueType}#${feedbackMsg}#${customTimeTemp}"
            MLog.info(TAG) {
                "[feedBackFile] appId=${task.config.appId}, uid=${uid}, taskId=${taskId}, feedBackMsg=${feedBackMsg}, photoPathList=${photoPathList}, guid=$guid" +
                        ", contact=${contact}, marketChannel=${marketChannel}, yyno=${yyno}, filePathList=$uploadFiles"
            }
            // The appId and the test flag come from the config; every other value is passed on
            // from the caller.
            task.config.feedBack.sendFeedback(
                task.config.appId,
                uid,
                taskId,
                task.config.isTestEnv,
                feedBackMsg,
                photoPathList,
                guid,
                contact,
                marketChannel,
                yyno,
                uploadFiles,
                feedBackResult,
                logTimeStart,
                logTimeEnd
            )
        } ?: MLog.warn(TAG) { "[feedBackFile] is wrong is null" }

    }

    override fun fetchServerReportTask(uid: Long) {
        MLog.info(TAG) { "[getServerReportTask] uid=$uid" }
        // Does nothing before initialize.
        task?.getServerReportTask(uid)
    }

    override fun setFeedBackResult(feedBackResult: ReportCallback) {
        // Replaces any earlier callback, because the proxy keeps only one.
        PullFeedbackHandleProxy.Instance.setFeedBackResult(feedBackResult)
    }

    /**
     * A server log task: the task's description is the message and its file urls, then any extra
     * files, are uploaded with the logs of its time range.
     */
    override fun feedBackFile(
        appId: String,
        uid: Long,
        taskId: Long,
        isRetry: Boolean,
        taskName: String,
        fileUrls: MutableList<String>,
        hdid: String,
        description: String,
        contact: String,
        category: String,
        subCategory: String,
        extraFiles: MutableList<String>?,
        callback: ReportCallback,
        startTime: Long,
        endTime: Long
    ) {
        task?.also { task ->
            MLog.info(TAG) { "[feedBackFile] appId=$appId, uid=$uid, taskId=$taskId, taskName=$taskName" }
            // No photos and a blank yyno are sent, category fills the marketChannel slot, and
            // subCategory is not used.
            task.config.feedBack.sendFeedback(
                appId, uid, taskId, task.config.isTestEnv, description, emptyList(), hdid, contact,
                category, "", fileUrls + (extraFiles ?: emptyList()), callback, startTime, endTime
            )
        } ?: MLog.warn(TAG) { "[feedBackFile] before initialize" }
    }

    /**
     * Formats the current time with TimeUtils for the case where submitFeedback gets an empty
     * customTime.
     */
    private fun getCurrentDateString(): String {
        return TimeUtils.date2String(Date())
    }


}
