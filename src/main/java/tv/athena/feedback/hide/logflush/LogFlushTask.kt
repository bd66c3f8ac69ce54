/*
 * Flushes logs in this process and, when the receiver is registered, in sibling processes, then
 * starts one LogUploadTask. startFlush posts a forced upload for 3000 ms later, broadcasts the
 * start action with this task's id and flushes locally. The receiver adds replying processes to
 * pendingProcesses and removes them on their end broadcasts. A removal that leaves the list empty
 * cancels the forced upload and posts a check 500 ms later, which uploads if the list is still
 * empty. uploadLogs uploads only while this task is FeedbackLogFlusher's current task, then clears
 * it.
 */
package tv.athena.feedback.hide.logflush

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import logging.LogRegistry as DLog
import feedback.logflush.FeedbackLogFlusher

import app.host.ServiceLocator

import java.util.LinkedList

import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.hide.logupload.LogUploadTask
import tv.athena.klog.api.ILogService
import tv.athena.util.ProcessUtils
import tv.athena.util.ContextProvider
import tv.athena.util.taskexecutor.CoroutinesTask

class LogFlushTask(var feedbackData: FeedbackData) {
    val tag = "feedback_LogFlushTask"
    /**
     * Sent as the task id extra and compared with the id echoed in replies.
     */
    val id = this.hashCode()
    val pendingProcesses = LinkedList<String>()
    val handler = Handler(Looper.getMainLooper())
    // 当前进程名
    val processName = ProcessUtils.getMyProcessName()
    val checkDelayMs: Long = 500
    val forceUploadDelayMs: Long = 3000
    /**
     * Set only by the forced upload; once it is true, checkRunnable no longer uploads.
     */
    var isFlushing = false

    val checkRunnable = Runnable {
        // Checked again because a process may have been added during the delay.
        if (pendingProcesses.size == 0 && !isFlushing ) {
            uploadLogs()
        }
    }
    /**
     * Runs unless an emptying removal cancelled it first, and uploads even if processes are still
     * pending.
     */
    val forceStartUploadRunnable = Runnable {
        DLog.warn(tag, "forceStartUploadRunnable")
        isFlushing = true
        uploadLogs()
    }

    fun removePendingProcess(processName: String?) {
        pendingProcesses.remove(processName)
        scheduleCheck()
    }

    fun addPendingProcess(processName: String) {
        pendingProcesses.add(processName)
    }

    fun startFlush() {
        if (FeedbackLogFlusher.isReceiverRegistered) {
            handler.postDelayed(forceStartUploadRunnable, forceUploadDelayMs)
            sendFlushBroadcast(ContextProvider.getAppContext())
        }
        // 本地flush，并通知其余进程 flush
        val coroutinesTask = CoroutinesTask<Unit>({
            DLog.warn(tag, "反馈前的最后一条日志")
            val logService = ServiceLocator.getService(ILogService::class.java)
            if (logService != null) {
                logService.flushBlocking(1000)
            }
            DLog.warn(tag, "flushBlocking 完成")
        })
        coroutinesTask.withResponseContext(CoroutinesTask.MAIN_CONTEXT)
                .withOnResponse {
                    DLog.warn(tag, "supportMultiProcessLog ${FeedbackLogFlusher.isReceiverRegistered}")
                    if (!FeedbackLogFlusher.isReceiverRegistered) {
                        // 如果没有打开多进程支持
                        uploadLogs()
                    } else {
                        // The local process is never added to the list, so this only runs
                        // scheduleCheck, which posts the check if no replies are pending.
                        removePendingProcess(processName)
                    }

                }.execute()
    }


    private fun scheduleCheck() {
        if (pendingProcesses.size == 0) {
            // 如果还有没做完 flush 操作的进程，则不执行 upload task
            handler.removeCallbacks(checkRunnable)
            handler.removeCallbacks(forceStartUploadRunnable)
            handler.postDelayed(checkRunnable, checkDelayMs)
        }
    }

    private fun sendFlushBroadcast(context: Context) {
        val startIntent = Intent(FeedbackEventBroadcastreceiver.startFlushAction)
        startIntent.putExtra(FeedbackEventBroadcastreceiver.extraSendProcess, processName)
        startIntent.putExtra(FeedbackEventBroadcastreceiver.extraOriginProcess, processName)
        startIntent.putExtra(FeedbackEventBroadcastreceiver.extraFlushTaskId, id)
        context.sendBroadcast(startIntent)
    }

    private fun uploadLogs() {
        // 执行上传逻辑
        val flushTask = FeedbackLogFlusher.logFlushTask
        flushTask?.let {
            DLog.info(tag, "准备执行打包上传逻辑 this.id: $id" + "" + flushTask?.id)
            // A second caller, such as a check that runs after the forced upload, finds null or
            // another task here and skips.
            if (id == flushTask?.id) {
                DLog.info(tag, "开始执行打包上传逻辑")
                LogUploadTask(feedbackData).execute()
                FeedbackLogFlusher.logFlushTask = null
            }
        }

    }
}
