/*
 * Holds the fields of one log-upload task, with helpers that split a comma-separated id list and
 * test whether the status is in the finished set.
 */
package com.cyvonor.feedback.report

class LogTaskInfo {

    /**
     * 任务ID
     */
    var taskId: String = ""

    /**
     * 逗号分割的taskId列表
     */
    var taskIdList: String = ""

    var taskName: String = ""

    /**
     * 状态
     */
    var status: Int = 0
    // 文件总字节数
    var totalBytes: Long = 0L
    // 分片大小
    var chunkSize: Long = 0L
    var sentBytes: Long = 0L
    // 已上传字节数
    var uploadedBytes: Long = 0L
    var fileSize: Long = 0L

    var startTime: Long = 0L
    var endTime: Long = 0L

    var taskUrl: String = ""

    /**
     * 根据","分割成taskId列表
     */
    fun parseTaskIds(): List<String> {
        // Blank input yields an empty list. Otherwise parts are not trimmed, so " a,,b" gives ["
        // a", "", "b"].
        return if (taskIdList.isNotEmpty() && taskIdList.trim().isNotEmpty()) {
            taskIdList.split(",").toMutableList()
        } else {
            mutableListOf()
        }
    }

    fun isFinished(): Boolean {
        // Statuses 1, 2, 4 and 5 count as finished, while 0, 3 and any other value do not.
        return status == 1 || status == 2 || status == 4 || status == 5
    }
}
