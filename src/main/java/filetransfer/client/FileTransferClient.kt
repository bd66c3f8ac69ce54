/*
 * Keeps per-URL transfer callbacks in the client process and relays requests to a bound file
 * transfer service through a Messenger. sendMessage retries every 50 ms on a background
 * HandlerThread until onServiceConnected has stored the service Messenger, then sends each bundle
 * with a replyTo whose handler runs on that same thread. Replies reach handleResponse, which looks
 * up the URL's primary callback in callbacksByUrl and any extra callbacks in listCallbacksByUrl,
 * dispatches by task state, and drops entries when a task ends. When the service disconnects,
 * every registered callback gets a timeout failure, both maps are cleared and the service is bound
 * again. Nothing is delivered until bindService has been called and the connection has arrived.
 */
package filetransfer.client

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import app.log.DualLogFacade
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.filetransfer.api.ErrorCode
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.impl.service.FileTransferProcess
import tv.athena.util.AppRuntimeInfo

object FileTransferClient {

    private val LOG_TAG: String = "ClientMessageManager"
    /**
     * Holds the first callback registered for a URL; only this one receives progress, pause,
     * cancel and task-creation failure notifications.
     */
    private val callbacksByUrl = ConcurrentHashMap<String, IFileTransferCallback>()
    /**
     * Holds further callbacks for a URL that already has a primary; they are notified only in the
     * 1006 and 1007 branches and by resetConnection.
     */
    private val listCallbacksByUrl = ConcurrentHashMap<String, CopyOnWriteArrayList<IFileTransferCallback>>()
    /**
     * Set in onServiceConnected and cleared on disconnect; while it is null, sendMessage keeps
     * deferring.
     */
    private var serviceMessenger: Messenger? = null
    private var bound: Boolean = false
    /**
     * Its looper runs both the deferred resend runnables and ResponseHandler, so service replies
     * are handled off the main thread.
     */
    private val handlerThread = HandlerThread("sendMessage")

    init {
        // getLooper returns null while the thread is not alive, so this starts the thread once
        // when the object is first initialized, before serviceConnection or any handler needs it.
        if (handlerThread.looper == null) {
            handlerThread.start()
        }
    }

    /**
     * Replaces any primary callback for url and leaves the extra list untouched.
     */
    fun putCallback(url: String, callBack: IFileTransferCallback) {
        callbacksByUrl[url] = callBack
    }

    /**
     * Returns true only when callBack became the primary for url. For example, a first add for a
     * URL returns true, and a second add for the same URL appends to the list and returns false.
     */
    fun addCallback(url: String, callBack: IFileTransferCallback): Boolean {
        var isPut = false
        if (callbacksByUrl[url] == null) {
            callbacksByUrl[url] = callBack
            isPut = true
        } else {
            if (listCallbacksByUrl[url] == null) {
                listCallbacksByUrl[url] = CopyOnWriteArrayList()
            }
            listCallbacksByUrl[url]?.add(callBack)
        }
        return isPut
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed. The Messenger arrives later through
     * serviceConnection, so messages sent right after this call are deferred until then.
     */
    fun bindService() {
        val intent = Intent(AppRuntimeInfo.appContext(), FileTransferProcess::class.java)
        intent.action = "tv.athena.filetransfer.impl.service.FileTransferProcess"
        intent.addCategory("android.intent.category.DEFAULT")
        AppRuntimeInfo.appContext()?.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        bound = true
    }

    /**
     * The bound flag prevents unbinding a connection that is not registered, which
     * Context.unbindService rejects with IllegalArgumentException.
     */
    fun unbindService() {
        if (bound) {
            AppRuntimeInfo.appContext()?.unbindService(serviceConnection)
            bound = false
        }
    }

    /**
     * With no Messenger, this schedules the same call 50 ms later on handlerThread, with the
     * bundle and what unchanged. It repeats until the connection exists.
     */
    fun sendMessage(bundle: Bundle, what: Int) {
        if (serviceMessenger == null) {
            // 服务未连接时延迟重试发送
            val handler = Handler(handlerThread.looper)
            handler.postDelayed(object : Runnable {
                override fun run() {
                    sendMessage(bundle, what)
                }
            }, 50)
        } else {
            sendToService(bundle, what)
        }
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            DualLogFacade.info(LOG_TAG, "${name.className}")
            serviceMessenger = Messenger(service)
        }

        // resetConnection fails the outstanding callbacks and rebinds. serviceMessenger is already
        // null at this point, so sends made in the meantime wait for the new connection.
        override fun onServiceDisconnected(name: ComponentName) {
            serviceMessenger = null
            resetConnection()
        }
    }

    /**
     * Each message carries a fresh ResponseHandler as replyTo, so the service's replies land in
     * handleResponse on handlerThread. A RemoteException is only logged, and no callback hears
     * about it.
     */
    private fun sendToService(bundle: Bundle, what: Int) {
        DualLogFacade.verbose(LOG_TAG, "send msg to service")
        val msg = Message.obtain()
        msg.data = bundle
        msg.what = what
        try {
            msg.replyTo = Messenger(ResponseHandler())
            serviceMessenger?.send(msg)
        } catch (e: RemoteException) {
            DualLogFacade.errorThrowableFormat(LOG_TAG, "send error", e)
        }
    }

    /**
     * 以超时失败通知所有回调，清空后重新绑定服务
     *
     */
    fun resetConnection() {
        // Unbinding first clears the bound flag, so the bindService call at the end registers the
        // connection afresh.
        unbindService()
        callbacksByUrl.keys.forEach {
            val callBack = callbacksByUrl[it]
            callBack?.onFailure(ErrorCode.TIMEOUT, "filetransfer timeout exception!!!")
        }
        listCallbacksByUrl.keys.forEach { key ->
            listCallbacksByUrl[key]?.forEach { it ->
                it.onFailure(ErrorCode.TIMEOUT, "filetransfer timeout exception!!!")
            }
        }

        // The maps are cleared only after notifying. A later reply for one of these URLs then
        // finds no callback and does nothing.
        callbacksByUrl.clear()
        listCallbacksByUrl.clear()
        bindService()
    }


    /**
     * A nested class, not an inner class, so it reaches the singleton's members directly. It is
     * bound to handlerThread's looper.
     */
    @SuppressLint("HandlerLeak")
    class ResponseHandler : Handler(handlerThread.looper) {
        override fun handleMessage(msg: Message) {
            handleResponse(msg)
        }
    }

    /**
     * The URL comes from "bundle_respond1" (empty if missing) and the state from "bundle_respond3"
     * (0 if missing, as with Bundle.getInt). "bundle_respond_msg" is read as a boolean, string or
     * int depending on the state. For example, state 1005 with 40 calls onProgressChange(40) on
     * the primary callback only. Unlisted states are ignored.
     */
    private fun handleResponse(message: Message) {
        val data = message.data ?: return
        val url = data.getString("bundle_respond1") ?: ""
        val taskState = data.getInt("bundle_respond3")
        val callBack: IFileTransferCallback? = callbacksByUrl[url]
        val listTask: CopyOnWriteArrayList<IFileTransferCallback>? = listCallbacksByUrl[url]

        when (taskState) {
            1001 -> {
                // Only a false flag fails and removes the primary; a true flag keeps it
                // registered, and list callbacks are untouched either way.
                if (!data.getBoolean("bundle_respond_msg")) {
                    callbacksByUrl.remove(url)
                    if (callBack != null) {
                        callBack.onFailure(ErrorCode.CREATE_TASK_FAIL, "传输任务创建失败！")
                    }
                }
            }
            1006 -> {
                // Both entries are removed before the callbacks run, so a callback that re-adds
                // the same URL becomes a new primary. listTask was captured earlier and is still
                // notified.
                callbacksByUrl.remove(url)
                listCallbacksByUrl.remove(url)
                if (callBack != null) {
                    val key = data.getString("bundle_respond_msg") ?: ""
                    callBack.onComplete(key)
                }
                listTask?.forEach {
                    if (it != null) {
                        val key = data.getString("bundle_respond_msg") ?: ""
                        it.onComplete(key)
                    }
                }
            }
            1007 -> {
                // Same ordering as the 1006 branch. The message from the bundle is passed through,
                // and a fixed text is used when it is missing.
                callbacksByUrl.remove(url)
                listCallbacksByUrl.remove(url)
                if (callBack != null) {
                    callBack.onFailure(ErrorCode.TRANSFER_FAIL, data.getString("bundle_respond_msg")
                        ?: "文件传输失败！")
                }
                listTask?.forEach {
                    it.onFailure(ErrorCode.TRANSFER_FAIL, data.getString("bundle_respond_msg")
                        ?: "文件传输失败！")
                }
            }
            1005 -> {
                // Progress goes only to the primary callback.
                callBack?.onProgressChange(data.getInt("bundle_respond_msg"))
            }
            1003 -> {
                if (data.getBoolean("bundle_respond_msg")) {
                    callBack?.onPaused()
                }
            }
            1004 -> {
                // A true flag removes both entries, but only the primary callback is told. List
                // callbacks are dropped without a notification.
                if (data.getBoolean("bundle_respond_msg")) {
                    callbacksByUrl.remove(url)
                    listCallbacksByUrl.remove(url)
                    callBack?.onCanceled()
                }

            }
        }
    }
}
