package tv.athena.filetransfer.api

/**
 * 文件传输错误码
 */
object ErrorCode {

    /**
     * 下载正常完成
     */
    val SUCCESS = 0

    /**
     * 下载异常退出
     */
    val EXITED = 1

    /**
     * 无法创建下载任务
     */
    val CREATE_TASK_FAIL = 2

    /**
     * 传输失败
     */
    val TRANSFER_FAIL = 3

    /**
     * 传输超时
     */
    val TIMEOUT = 4

    /**
     * 文件读取失败
     */
    val ACCESS_FAIL = 5
}
