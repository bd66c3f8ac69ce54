/*
 * Routes file transfer tasks keyed by URL to a download manager (type 2001) or an upload manager
 * (type 2002) and keeps them in a map. It reports outcomes to the SendMessageClient as a URL, a
 * numeric code and a payload. Both managers share one callback that turns success, failure and
 * progress into codes 1006, 1007 and 1005. processCallback.retain() runs when a URL first enters
 * the map and release() runs when setPaused removes it, so the two stay paired per tracked URL.
 */
package tv.athena.filetransfer.impl.download

import app.log.DualLogFacade
import app.transfer.FileTransferTask
import java.util.LinkedHashMap
import tv.athena.filetransfer.impl.iface.IDownloadRequestCallback
import tv.athena.filetransfer.impl.iface.IFileTransferCenter
import tv.athena.filetransfer.impl.iface.IFileTransferProcessCallback
import tv.athena.filetransfer.impl.iface.SendMessageClient
import tv.athena.filetransfer.impl.uplaod.UploadRequestManager

class FileTransferCenter(callBack: IFileTransferProcessCallback, listener: SendMessageClient): IFileTransferCenter {
    private  val processCallback: IFileTransferProcessCallback
    private val requestCallback: IDownloadRequestCallback
    var messageClient: SendMessageClient
    /**
     * Keyed by task.urlValue and kept in insertion order; a URL present here has had one retain()
     * not yet matched by a release(), since setPaused is the only place entries are removed.
     */
    private val  tasks = LinkedHashMap<String, FileTransferTask>()

    private  val  downloadManager: DownloadRequestManager

    private  val  uploadManager: UploadRequestManager

    init {
        processCallback = callBack
        messageClient = listener
        requestCallback = object :IDownloadRequestCallback{
            /**
             * 下載成功
             * @url:Request.Builder().url
             * @response 返回结果
             */
            override fun onSuccess(url: String,response: String) {
                notifyClient(url,1006,response)
            }

            /**
             * 下載失敗
             * @url:Request.Builder().url
             * @result 失败信息
             */
            override fun onFailure(url: String,result: String) {
                notifyClient(url,1007,result)
            }

            /**
             * 下載進度
             * @url:Request.Builder().url
             * @progress 下载进度
             */
            override fun onProgress(url: String,progress: Int) {
                notifyClient(url,1005,progress)
            }

        }

         // Both managers get the same callback, so upload results also reach the client as codes
         // 1005, 1006 and 1007 through notifyClient.
         downloadManager =DownloadRequestManager(requestCallback)
         uploadManager = UploadRequestManager(requestCallback)

    }
    /**
     * 取消任務
     * @param url  任务地址
     */
    override fun cancel(url: String) {
        var result = false
        // An unknown URL, or a type other than 2001 or 2002, falls to else and is reported as 1004
        // with false; nothing is removed or released.
        when {
            // 下载任务
            tasks[url]?.typeValue == 2001 -> {
                result = downloadManager.cancelTask(tasks[url]!!)
                // Passing true makes setPaused ask downloadManager to delete the temp file named
                // by downloadInfoValue before the entry is dropped and released.
                setPaused(tasks[url]!!.urlValue,true)
            }
            // 上传任务
            tasks[url]?.typeValue == 2002 -> {
                uploadManager.cancel(url)
                setPaused(url,false)
                // Reported as true without using any result from uploadManager.cancel.
                result = true
            }
            else -> {
                result = false
            }
        }
        notifyClient(url,1004,result)
    }

    /**
     * 執行下載或上传任務
     * @param task  任务请求
     */
    override fun enqueue(task: FileTransferTask) {
        DualLogFacade.info("FileTransferCenter", "createTask ....")
        var result = false
        // Only the first enqueue of a URL stores the task and retains; retry() re-enqueues the
        // stored task, so it does not retain a second time.
        if(tasks[task.urlValue] == null){
            processCallback.retain()
            tasks[task.urlValue] = task
        }
        when {
            task.typeValue == 2001 ->  {
                DualLogFacade.info("FileTransferCenter", "download  start ....")
                result =  downloadManager.submitTask(task)
            }
            task.typeValue == 2002 ->  {
                result =  uploadManager.enqueue(task)
            }
        }
        // Code 1001 carries whether submission succeeded; it stays false for a type other than
        // 2001 or 2002.
        notifyClient(task.urlValue,1001, result)
    }

    /**
     * 暂停支持断点续传的下载任务，其他任务则取消
     * @param url  任务地址
     */
    override fun remove(url: String) {

        // Only a download marked isContinuing is paused. Its entry stays in the map with status
        // 1003, with no release() and no temp file deletion, so retry() can find it and resume.
        if(tasks[url]?.typeValue == 2001 && tasks[url]?.downloadInfoValue?.isContinuing == true){
            DualLogFacade.info("FileTransferCenter", "暂停任务")
            val result = downloadManager.cancelTask(tasks[url]!!)
            tasks[url]!!.status = 1003
            notifyClient(url, 1003, result)
            return
        }
        DualLogFacade.info("FileTransferCenter", "上传或者不支持断点续传任务只能取消")
        // Everything else is cancelled, which removes the entry, so a later retry() for this URL
        // gets 1007.
        cancel(url)
    }
    /**
     * 任务重新開始
     * @param url  任务地址
     */
    override fun retry(url: String) {
        val task = tasks[url]
        if(task == null){
            notifyClient(url, 1007, "任务不存在,无法继续执行任务，请尝试开始任务。")
            return
        }
        enqueue(task)
    }

    /**
     * Does nothing for a URL not in the map, so a repeated call cannot release twice.
     */
    override fun setPaused(url: String,paused:Boolean){
        if( tasks[url] != null){
            processCallback.release()
            if (paused){//删除零时文件
                val path = tasks[url]?.downloadInfoValue?.filePath
                val fileName = tasks[url]?.downloadInfoValue?.fileName
                downloadManager.deleteTempFile(path,fileName)
            }
            tasks.remove(url)
        }
    }

    private fun notifyClient(url: String, code: Int, data: Any){
        return messageClient.sendMessage(url,code, data)
    }

}
