/*
 * Coordinates a log flush across the processes of one app through three broadcasts. The process
 * starting a flush sends the start action. Each other process whose name shares the part before
 * ':' replies with the response action, flushes its log service in a coroutine task, then sends
 * the end action back to the origin. In the origin process, the response action adds the sender to
 * the pending list of the current FeedbackLogFlusher task, and the end action removes it; both
 * first match the task id. Every intent carries the sender, the origin process and the task id as
 * extras.
 */
package tv.athena.feedback.hide.logflush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import logging.LogRegistry as DLog
import feedback.logflush.FeedbackLogFlusher

import app.host.ServiceLocator

import tv.athena.klog.api.ILogService
import tv.athena.util.ProcessUtils
import tv.athena.util.taskexecutor.CoroutinesTask

class FeedbackEventBroadcastreceiver : BroadcastReceiver()  {
    val tag = "feedback_FeedbackEventBroadcastreceiver"
    override fun onReceive(context: Context, intent: Intent) {
        DLog.debug(tag, "onReceive action ${intent}.action")
        DLog.debug(tag, "getMyProcessName ${ProcessUtils.getMyProcessName()} EXTRA_SEND_PROCESS ${intent.getStringExtra(extraSendProcess)}")
        // A start request is for the other processes; their replies are only for the process that asked.
        if (intent.getStringExtra(extraOriginProcess) != null && (ProcessUtils.getMyProcessName() != intent.getStringExtra(extraOriginProcess)) == (intent.action == startFlushAction)) {
            // 如果父进程相同才处理
            if (intent.getStringExtra(extraOriginProcess).toString().split(':').get(0) == ProcessUtils.getMyProcessName()!!
                    .split(':').get(0)
            ) {
                // Reached only when the origin's name and this process's name share the part
                // before ':'; for example "app:push" and "app" both give "app".
                if (intent.action == startFlushAction) {
                    handleStartFlush(context, intent)
                } else if (intent.action == responseStartFlushAction) {
                    handleResponseStartFlush(context, intent)
                } else if (intent.action == endFlushAction) {
                    handleEndFlush(context, intent)
                }
            }
        }
    }

    /**
     * A missing id extra reads as 0, and a null current task never matches, because null never
     * equals an Int.
     */
    private fun handleResponseStartFlush(context: Context, intent: Intent) {
        DLog.debug(tag, "onReceiveResponseStartFlush")
        val task = FeedbackLogFlusher.logFlushTask
        if (task?.id == intent.getIntExtra(extraFlushTaskId, 0)) {
            intent.getStringExtra(extraSendProcess)?.let { task?.addPendingProcess(it) }
        }
    }

    /**
     * The response is sent before the flush starts, so the origin counts this process as pending
     * before its end broadcast is sent. The end broadcast goes out on the main context whether the
     * flush succeeds or fails.
     */
    private fun handleStartFlush(context: Context, intent: Intent) {
        sendResponseStartFlush(context, intent)
        val coroutinesTask = CoroutinesTask<Unit?>({
            val logService = ServiceLocator.getService(ILogService::class.java)
            logService?.flushBlocking(1000)
        })
        coroutinesTask.withResponseContext(CoroutinesTask.MAIN_CONTEXT)
                .withErrorContext(CoroutinesTask.MAIN_CONTEXT)
                .withOnError {
                    sendEndFlush(context, intent)
                }
                .withOnResponse {
                    sendEndFlush(context, intent)
                }
                .execute()
    }

    /**
     * Removing the sender runs the task's check, which can start the upload once nothing is
     * pending.
     */
    private fun handleEndFlush(context: Context, intent: Intent) {
        DLog.debug(tag, "onReceiveEndFlush")
        val task = FeedbackLogFlusher.logFlushTask
        if (task?.id == intent.getIntExtra(extraFlushTaskId, 0)) {
            task?.removePendingProcess(intent.getStringExtra(extraSendProcess))
        }
    }

    /**
     * The request's sender becomes the reply's origin, so only the requesting process accepts the
     * reply; the task id is echoed unchanged.
     */
    private fun sendEndFlush(context: Context, intent: Intent) {
        DLog.debug(tag, "sendEndFlush")
        val successIntent = Intent(endFlushAction)
        successIntent.putExtra(extraSendProcess, ProcessUtils.getMyProcessName())
        successIntent.putExtra(extraOriginProcess, intent.getStringExtra(extraSendProcess))
        successIntent.putExtra(extraFlushTaskId, intent.getIntExtra(extraFlushTaskId, 0))
        context.sendBroadcast(successIntent)
    }

    /**
     * Same addressing as sendEndFlush, with the response action instead.
     */
    private fun sendResponseStartFlush(context: Context, intent: Intent) {
        DLog.debug(tag, "sendResponseStartFlush")
        val successIntent = Intent(responseStartFlushAction)
        successIntent.putExtra(extraSendProcess, ProcessUtils.getMyProcessName())
        successIntent.putExtra(extraOriginProcess, intent.getStringExtra(extraSendProcess))
        successIntent.putExtra(extraFlushTaskId, intent.getIntExtra(extraFlushTaskId, 0))
        context.sendBroadcast(successIntent)
    }

    companion object {
        val startFlushAction = "FEEDBACK_START_FLUSH_LOG_ACTION"
        val responseStartFlushAction = "FEEDBACK_RESPONSE_START_FLUSH_LOG_ACTION"
        val endFlushAction = "FEEDBACK_END_FLUSH_LOG_ACTION"
        val extraFlushTaskId = "EXTRA_FLUSH_TASK_ID"
        val extraSendProcess = "EXTRA_SEND_PROCESS"
        val extraOriginProcess = "EXTRA_ORIGIN_PROCESS"
    }
}
