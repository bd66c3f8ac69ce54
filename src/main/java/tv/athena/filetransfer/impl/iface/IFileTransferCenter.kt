/*
 * Contract for managing file transfers by URL: queueing a task, removing it, pausing or resuming,
 * cancelling and retrying.
 */
package tv.athena.filetransfer.impl.iface

import app.transfer.FileTransferTask

/**
 * 文件传输过程需要做的事情，及需要的回调
 */
interface IFileTransferCenter {
    fun enqueue(fileTransferTask: FileTransferTask)
    fun remove(url : String)

    fun setPaused(requestUrl : String, pause : Boolean )

    fun cancel(url: String)

    fun retry(url: String)
}
