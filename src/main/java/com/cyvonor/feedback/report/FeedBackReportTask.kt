/*
 * Fetches a user's tasks from the server, submits each through the feedback report service and
 * posts each task's status back. getServerReportTask encrypts an appId/uid/hdid request, filters
 * the reply with parseTaskList and hands each new task to reportTask, which posts a reporting
 * status and calls feedBackFile. On an upload or collect failure a retry status is posted and,
 * once the server answers code 200, getServerReportTask runs again for the same uid, so fetching
 * and reporting form a loop. The companion set uploadingTaskIds, shared by all instances, stops a
 * task being submitted twice while in flight.
 */
package com.cyvonor.feedback.report

import android.text.TextUtils
import app.log.DualLogFacade
import com.cyvonor.feedback.FeedBackConfig
import com.cyvonor.feedback.getFeedBackReportService
import com.cyvonor.feedback.impl.NetworkClient
import com.cyvonor.feedback.impl.ReportCallback
import org.json.JSONObject

class FeedBackReportTask(
    val config: FeedBackConfig
) {

    /**
     * One cipher instance encrypts both the task-list request and every status post.
     */
    private val encryptor = AesCrypto(ENCRYPT_KEY, ENCRYPT_IV)

    /**
     * 解析任务json
     * @param jsonObj 返回
     * @return 有效的任务列表
     */
    private fun parseTaskList(jsonObj: JSONObject): List<LogTaskInfo> {
        val list = mutableListOf<LogTaskInfo>()
        // Read once, so every entry in one response is checked against the same instant.
        val curTime = System.currentTimeMillis()
        val data = jsonObj.optJSONArray("data")
        if (data != null && data.length() > 0) {
            for (i in 0 until data.length()) {
                val obj = data.optJSONObject(i)
                val task = LogTaskInfo()
                // The server's field names do not match the LogTaskInfo properties: fileSize
                // carries taskId, sentBytes carries uid, chunkSize carries validTimeEnd, and so
                // on; the rest of the class reads them through these properties.
                task.fileSize = obj.optLong("taskId")
                task.taskId = obj.optString("appId")
                task.taskName = obj.optString("taskName")
                task.sentBytes = obj.optLong("uid")
                task.taskUrl = obj.optString("hdid")
                task.uploadedBytes = obj.optLong("triggerTime")
                task.totalBytes = obj.optLong("validTimeStart")
                task.chunkSize = obj.optLong("validTimeEnd")
                task.status = obj.optInt("status")
                task.taskIdList = obj.optString("fileUrls")
                task.startTime = obj.optLong("logTimeStart")
                task.endTime = obj.optLong("logTimeEnd")
                // Keeps an entry only if validTimeEnd (in chunkSize) is later than now and
                // isFinished() returns true; for example, with curTime 1000 an entry with
                // validTimeEnd 999 or 1000 is dropped. Entries failing either check are skipped
                // silently.
                if (task.chunkSize > curTime && task.isFinished()) {
                    list.add(task)
                }
            }
        }
        DualLogFacade.infoLazy(TAG) {
            "[parseTaskList]" +
                " curTime=${curTime}" +
                " , taskSize=${list.size} " +
                ""
        }
        return list
    }

    /**
     * 状态上报
     */
    private fun postTaskStatus(
        task: LogTaskInfo,
        status: Int,
        callback: () -> Unit
    ) {
        // Status updates go to a different endpoint from the task list; both depend on
        // config.isTestEnv.
        val url = TaskUrlProvider.setMyLogTaskStatusUrl(config.isTestEnv)
        val jsonObject = JSONObject()
        jsonObject.put("taskId", task.fileSize)
        jsonObject.put("taskStatus", status)
        // Only taskId and the new status are sent, and the whole JSON travels encrypted as the
        // single data parameter.
        val data = encryptor.encryptToBase64(jsonObject.toString())
        DualLogFacade.infoLazy(TAG) {
            "[setReportTaskStatus]" +
                " url=${url}" +
                " , json=$jsonObject" +
                " , encryptData=$data" +
                ""
        }
        val params = mutableMapOf<String, String>()
        params["data"] = data
        config.iFeedBackHttp.post(
            url, params,
            object : NetworkClient.ResponseCallback {
                override fun onSuccess(json: String) {
                    try {
                        val jo = JSONObject(json)
                        val code = jo.optInt("code")
                        DualLogFacade.infoLazy(TAG) {
                            "[setReportTaskStatus]" +
                                " success ,code=$code, taskId=${task.fileSize}" +
                                " , name=${task.taskName}  " +
                                ""
                        }
                        // This endpoint counts as successful only with code 200, unlike the task
                        // list, which expects code 0; any other code, an HTTP error or unparsable
                        // JSON just logs and never runs callback.
                        if (code == 200) {
                            callback.invoke()
                        }
                    } catch (e: Exception) {
                        DualLogFacade.errorLazy(TAG, {
                            "[setReportTaskStatus] error " +
                                ""
                        }, e)
                    }
                }

                // No retry here, so a failed status post leaves any follow-up in callback
                // unexecuted.
                override fun onResponseError(code: Int, msg: String) {
                    DualLogFacade.warnLazy(TAG) {
                        "[setReportTaskStatus]" +
                            " error code=$code" +
                            " , msg=$msg " +
                            ""
                    }
                }
            })
    }

    /**
     * 提交反馈
     */
    fun reportTask(task: LogTaskInfo) {
        // The same isFinished() check as parseTaskList is repeated because reportTask is public
        // and can be called with a task that was not filtered.
        if (task.isFinished()) {
            // The reporting status is posted without waiting for its reply, so the upload starts
            // even if that post fails.
            postTaskStatus(task, STATUS_REPORTING) { }
            // Nothing runs if getFeedBackReportService() returns null. The description joins
            // taskId and name, e.g. taskId 42 and name "crash" give "42-crash", and fileUrls comes
            // from parseTaskIds().
            getFeedBackReportService()?.feedBackFile(
                uid = task.sentBytes,
                taskId = task.fileSize,
                taskName = "上报任务",
                description = task.fileSize.toString() + "-" + task.taskName,
                hdid = "",
                contact = "",
                category = config.marketChannel,
                subCategory = "0",
                appId = config.appId,
                fileUrls = task.parseTaskIds().toMutableList(),
                startTime = task.startTime,
                endTime = task.endTime,
                callback = object : ReportCallback {
                    // Removing the id lets a later getServerReportTask submit this task again if
                    // the server still lists it.
                    override fun onFinish() {
                        uploadingTaskIds.remove(task.fileSize)
                    }

                    // The id is freed before any retry so that the refetch started below can add
                    // and report the same task again.
                    override fun onFailed(code: Int) {
                        uploadingTaskIds.remove(task.fileSize)
                        DualLogFacade.warnLazy(TAG) {
                            "[feedBackFile] reason code=$code"
                        }
                        // Upload and collect failures post different retry statuses but both
                        // refetch the task list for this task's uid; any other code only logs and
                        // frees the id.
                        if (code == ReportCallback.UPLOAD_FAIL_CODE) {
                            DualLogFacade.warnLazy(TAG) {
                                "[feedBackFile] " +
                                    "UPLOAD_FAIL " +
                                    "retry getServerReportTask uid: ${task.sentBytes} " +
                                    "taskId: ${task.fileSize}"
                            }
                            // The refetch waits on the status post succeeding with code 200.
                            postTaskStatus(task, STATUS_RETRY_UPLOAD) {
                                getServerReportTask(task.sentBytes)
                            }
                        }
                        if (code == ReportCallback.COLLECT_FAIL_CODE) {
                            DualLogFacade.warnLazy(TAG) {
                                "[feedBackFile] " +
                                    "COLLECT_FAIL " +
                                    "retry getServerReportTask uid: ${task.sentBytes} " +
                                    "taskId: ${task.fileSize}"
                            }
                            postTaskStatus(task, STATUS_RETRY_COLLECT) {
                                getServerReportTask(task.sentBytes)
                            }
                        }
                    }

                    // Intermediate status changes are ignored.
                    override fun onStatusChanged(status: Int) {}
                }
            )
        } else {
            DualLogFacade.infoLazy(TAG) {
                "[feedBackTask] " +
                    "is not ready return , status is ${task.status} " +
                    ""
            }
            // Frees the id that getServerReportTask added before calling reportTask, so the task
            // can be picked up on a later fetch.
            uploadingTaskIds.remove(task.fileSize)
        }
    }

    /**
     * 从服务端获取提交任务
     */
    fun getServerReportTask(uid: Long) {
        val url = TaskUrlProvider.getMyLogTasksUrl(config.isTestEnv)
        val appId = config.appId
        // A null hdid becomes empty, and an empty hdid leaves the field out of the request rather
        // than sending an empty string.
        val hdid = config.hdid ?: ""
        val jsonObject = JSONObject()
        jsonObject.put("appId", appId)
        jsonObject.put("uid", uid)
        if (!TextUtils.isEmpty(hdid)) jsonObject.put("hdid", hdid)
        val data = encryptor.encryptToBase64(jsonObject.toString())
        DualLogFacade.infoLazy(TAG) {
            "[getServerReportTask]" +
                " url=${url}" +
                " , json=$jsonObject" +
                " , encryptData=$data" +
                ""
        }
        val params = mutableMapOf<String, String>()
        params["data"] = data
        config.iFeedBackHttp.post(
            url, params,
            object : NetworkClient.ResponseCallback {
                override fun onSuccess(json: String) {
                    DualLogFacade.infoLazy(TAG) {
                        "[getServerReportTask]" +
                            " response=${json}" +
                            ""
                    }
                    try {
                        val jo = JSONObject(json)
                        val code = jo.optInt("code")
                        // Only code 0 is treated as a task list; any other code is logged and
                        // nothing is reported.
                        if (code == 0) {
                            val list = parseTaskList(jo)
                            for (task in list) {
                                // Set.add returns false when the id is already present, e.g. if
                                // two fetches both list taskId 42, the second sees 42 still in
                                // flight and skips it.
                                val s = uploadingTaskIds.add(task.fileSize)
                                DualLogFacade.warnLazy(TAG) {
                                    "[getServerReportTask]" +
                                        " uploadList add task $s" +
                                        " ,uploadList: $uploadingTaskIds"
                                }

                                // Tasks are reported one after another in server order, each
                                // starting its own asynchronous feedBackFile call.
                                if (s) {
                                    reportTask(task)
                                }
                            }
                        } else {
                            DualLogFacade.warnLazy(TAG) {
                                "[getServerReportTask]" +
                                    " response from server is wrong" +
                                    " code=$code " +
                                    ""
                            }
                        }
                    } catch (e: Exception) {
                        DualLogFacade.errorLazy(TAG, {
                            "[getServerReportTask] " +
                                "parse json error" +
                                ""
                        }, e)
                    }
                }

                // A failed fetch is only logged; nothing in this class schedules another attempt.
                override fun onResponseError(code: Int, msg: String) {
                    DualLogFacade.warnLazy(TAG) {
                        "[getServerReportTask]" +
                            " error code=$code" +
                            " , msg=$msg " +
                            ""
                    }
                }
            }
        )
    }

    companion object {
        private const val TAG = "feedback_FeedBackReportService"
        const val ENCRYPT_KEY = "YOUR_16_CHAR_KEY"
        const val ENCRYPT_IV = "0123456789ABCDEF"
        /**
         * Status values sent as taskStatus in postTaskStatus; this class itself only sends
         * STATUS_REPORTING, STATUS_RETRY_COLLECT and STATUS_RETRY_UPLOAD.
         */
        const val STATUS_REPORTING = 2
        const val STATUS_REPORTED = 3
        const val STATUS_RETRY_COLLECT = 4
        const val STATUS_RETRY_UPLOAD = 5
        const val STATUS_ERROR = -1
        const val CODE_ERROR = -2

        /**
         * Holds taskIds (the fileSize values) currently handed to reportTask; being in the
         * companion object, it is shared by every FeedBackReportTask instance.
         */
        val uploadingTaskIds = mutableSetOf<Long>()
    }
}
