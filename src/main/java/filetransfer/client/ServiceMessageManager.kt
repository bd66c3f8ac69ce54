/*
 * Bridges Messenger messages and a FileTransferCenter. handleMessage turns each incoming message,
 * by its what code, into a retry, cancel, remove or enqueue call. The center reports back through
 * sendMessage, which packs a url, a code and a typed payload into a Bundle and sends it to the
 * reply Messenger. That Messenger comes from the replyTo of the latest incoming message, so
 * replies go to whichever client wrote last, and nothing is sent before the first message arrives.
 */
package filetransfer.client

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import app.log.DualLogFacade
import app.transfer.FileTransferTask
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.filetransfer.impl.download.FileTransferCenter
import tv.athena.filetransfer.impl.iface.IFileTransferProcessCallback
import tv.athena.filetransfer.impl.iface.SendMessageClient

class ServiceMessageManager(callback: IFileTransferProcessCallback) : SendMessageClient {
    /**
     * Created with this as its SendMessageClient, so the center's reports arrive in sendMessage.
     */
    private var transferHandler: FileTransferCenter? = FileTransferCenter(callback, this)

    /**
     * Overwritten by every handled message, even when that message's replyTo is null.
     */
    var replyMessenger: Messenger? = null

    override fun sendMessage(url: String, what: Int, msg: Any) {
        val bundle = Bundle()
        bundle.putString("bundle_respond1", url)
        bundle.putInt("bundle_respond3", what)
        // the payload type depends on the response code
        when (what) {
            // The casts run outside the try, so a mismatched payload such as sendMessage(url,
            // 1005, true) throws ClassCastException before anything is sent; codes not listed here
            // send the bundle with no payload entry.
            1001, 1003, 1004 -> {
                bundle.putBoolean("bundle_respond_msg", msg as Boolean)
            }
            1005 -> bundle.putInt("bundle_respond_msg", msg as Int)
            1006, 1007 -> bundle.putString("bundle_respond_msg", msg as String)
        }
        // The code travels in the bundle under bundle_respond3, not in the message's what.
        val send = Message.obtain()
        send.data = bundle
        try {
            val r = replyMessenger
            // With no reply Messenger the message is dropped silently; send failures are logged
            // and swallowed.
            r?.send(send)
        } catch (e: Throwable) {
            DualLogFacade.errorThrowableFormat("ServiceMessageManager", "send error", e)
        }
    }

    fun handleMessage(msg: Message?) {
        if (null != msg) {
            // Taken before dispatch, so replies for this request go to its sender.
            replyMessenger = msg.replyTo
            DualLogFacade.error("ServiceMessageManager", "---------" + msg.what)
            val data = msg.data
            when (msg.what) {
                // A missing url means no call is made; the same holds for 1004 and 1008.
                1003 -> data.getString("url")?.let { transferHandler?.retry(it) }
                1004 -> data.getString("url")?.let { transferHandler?.cancel(it) }
                1008 -> data.getString("url")?.let { transferHandler?.remove(it) }
                2001 -> {
                    // The class loader must be set before getParcelable so the Bundle can unparcel
                    // the DownloadInfo type; otherwise unmarshalling can fail.
                    data.classLoader = DownloadInfo::class.java.classLoader
                    val downloadInfo = data.getParcelable<DownloadInfo>("download_info")
                    if (downloadInfo != null) {
                        DualLogFacade.error("ServiceMessageManager", downloadInfo.url)
                        // A bundle without download_info is ignored; the task carries request code
                        // 2001 and the info.
                        transferHandler?.enqueue(FileTransferTask(downloadInfo.url, 1001, 2001, downloadInfo))
                    }
                }
                2002 -> {
                    data.classLoader = UploadInfo::class.java.classLoader
                    val uploadInfo = data.getParcelable<UploadInfo>("upload_info")
                    if (uploadInfo != null) {
                        DualLogFacade.error("ServiceMessageManager", "upload url-----:" + uploadInfo.url)
                        // Upload tasks pass null in the download slot and the UploadInfo after it,
                        // with request code 2002.
                        transferHandler?.enqueue(FileTransferTask(uploadInfo.url, 1001, 2002, null, uploadInfo))
                    }
                }
            }
        }
    }
}
