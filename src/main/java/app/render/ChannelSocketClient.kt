/*
 * Opens a connection to an Android local socket in the abstract namespace, sends the channel id to
 * the server, then reads framed messages on a pooled background thread and passes them to a
 * listener. connect() sets a 30-second read timeout, marks the client running and queues a reader
 * task on a thread pool shared by every instance. That task fetches the streams, sends a "verify"
 * string named by the channel id, and loops until a read returns null, the server sends "close",
 * the thread is interrupted, or close() is called. The send methods wrap payloads in SocketMessage
 * and write through SocketPacketCodec only while the socket reports connected. close() notifies
 * the listener, drops it, stops the loop and closes the streams and socket.
 */
package app.render

import android.net.LocalSocket
import android.net.LocalSocketAddress
import app.render2.RenderLogger
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor arguments are copied into nullable fields in init, and close() later sets the
 * listener field to null so any callbacks after that do nothing.
 */
class ChannelSocketClient(listener: ChannelSocketListener, channelId: String) {
    companion object {
            private const val TAG = "CCSocket"
            private const val SOCKET_NAME = "com.yy.render"
        /**
         * Lives in the companion, so one pool is created lazily and then used by every instance's
         * reader task.
         */
        private var executor: Executor? = null
    }
    // 定义一个接口
    public interface ChannelSocketListener {
        /**
         * onString and onBinary run on the pool thread that reads the socket, while onClose runs
         * on whichever thread calls close().
         */
        fun onString(name:String?, data:String?)
        fun onStream(name:String?, data:InputStream?)
        fun onBinary(name:String?, type:String?, data:ByteArray?)
        fun onClose()
    }

    private var listener: ChannelSocketListener? = null
    private var channelId: String? = null
    private var connectFlag = false
    private var socket: LocalSocket? = null
    private var outputStream: OutputStream? = null
    private var inputStream: InputStream? = null
    /**
     * Written by close() from any thread and read by the reader loop on its pool thread, so it
     * needs to be volatile for the loop to see the change.
     */
    @Volatile
    private var running = false

    init {
        this.listener = listener
        this.channelId = channelId
        initExecutor()
    }

    /**
     * Double-checked creation of the shared pool. Because the LinkedBlockingQueue is unbounded,
     * tasks beyond the five core threads wait in the queue rather than start a sixth thread. Each
     * connected client keeps one thread busy for its whole read loop.
     */
    private fun initExecutor() {
        if (executor == null) {
            synchronized(CCSocketClient::class.java) {
                if (executor == null) {
                    executor = ThreadPoolExecutor(
                        5,
                        6,
                        5,
                        TimeUnit.SECONDS,
                        LinkedBlockingQueue(),
                        ChannelSocketThreadFactory()
                    )
                }
            }
        }
    }

    /**
     * Returns false without writing when the socket is null or not connected. Otherwise it returns
     * the codec's result.
     */
    private fun sendData(sd: SocketMessage?): Boolean {
        if (!isConnected()) {
            RenderLogger.info(TAG, "socket is not connected")
            return false
        }
        return SocketPacketCodec.sendSocketData(outputStream, sd)
    }

    /**
     * The listener is notified before the field is cleared, so a second close() finds it null and
     * does not call onClose again. The socket is set to null so that isConnected() reports false
     * afterwards.
     */
    fun close() {
        RenderLogger.debug(TAG, "localsocekt close")
        listener?.onClose()
        listener = null
        running = false
        SocketPacketCodec.closeQuietly(outputStream)
        SocketPacketCodec.closeQuietly(inputStream)
        try {
            if (socket != null) {
                socket!!.close()
                socket = null
            }
        } catch (e: IOException) {
            RenderLogger.debug(TAG, "Failed closing client Socket" + e.fillInStackTrace())
        }
    }

    /**
     * A true result only means the socket connected and the reader task was queued. The streams,
     * the handshake and all reads happen later on the pool thread. An IOException from connecting
     * returns false.
     */
    fun connect(): Boolean {
        try {
            socket = LocalSocket()

            socket!!.connect(
                LocalSocketAddress(SOCKET_NAME, LocalSocketAddress.Namespace.ABSTRACT)
            )
            // Value is in milliseconds: a blocking read on this socket gives up after 30 seconds.
            socket?.soTimeout = 30000
            running = true
            RenderLogger.info(TAG, "启动client成功")
            executor!!.execute(object : Runnable {
                override fun run() {
                    try {
                        // The streams are assigned here on the pool thread, so outputStream stays
                        // null until this task has run.
                        inputStream = socket!!.inputStream
                        outputStream = socket!!.outputStream
                    } catch (e: IOException) {
                        e.printStackTrace()
                        RenderLogger.debug(TAG, "get stream ex: " + e.message)
                    }
                    // announce the channel to the server before reading
                    if (outputStream != null) {
                        try {
                            RenderLogger.debug(TAG, "osstream send channelId = " + channelId)
                            SocketPacketCodec.sendSocketData(
                                outputStream,
                                SocketMessage.newString(channelId,"verify")
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                            RenderLogger.debug(TAG, "send channelId ex: " + e.message)
                        }
                    }

                    RenderLogger.info(TAG, "isRunning: $running, conncet: ${socket?.isConnected}")

                    // running is checked first. After close() sets it false and sets socket to
                    // null, the condition stops before socket!! is evaluated.
                    while (running && socket!!.isConnected && inputStream != null) {
                        RenderLogger.info(TAG, "isRunning: $running, conncet: ${socket?.isConnected}, istream: ${inputStream}")
                        // A null result is treated as a failed read or a lost connection and ends
                        // the loop through close().
                        val sd:SocketMessage? = SocketPacketCodec.readSocketData(inputStream)
                        if (sd != null) {
                            val type = sd.type
                            // Messages with a null or blank type are skipped, and types other than
                            // the three listed fall through the when with no action.
                            if (!type.isNullOrBlank()) {
                                RenderLogger.info(TAG, "receive data from server, type: ${sd.type}, channelId: ${sd.name}")
                                when (type) {
                                    "string" -> {
                                        val text = sd.text
                                        // the server asks the client to shut down
                                        if ("close" == text) {
                                            // Does not break. The loop still runs the interrupt
                                            // check, then exits at the while test because running
                                            // is now false.
                                            close()
                                        } else {
                                            listener?.onString(sd.name,text)
                                        }
                                    }

                                    "bitmap", "byte[]" -> listener?.onBinary(sd.name, sd.type, sd.bytes)
                                }
                            }

                        } else {
                            // read failed or the connection is gone
                            close()
                            break
                        }
                        // Thread.interrupted() clears the flag. Interruption is only noticed
                        // between messages, not during a blocking read.
                        if (Thread.interrupted()) {
                            close()
                            break
                        }
                    }
                }
            })
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            RenderLogger.debug(TAG, "启动client失败: " + e.message)
            return false
        }
    }

    fun isConnected(): Boolean {
        return socket != null && socket!!.isConnected
    }

    /**
     * The message is named by the caller's channelId argument, not by the id this client sent in
     * its handshake.
     */
    public fun sendString(channelId: String?, message: String?): Boolean {
        val sd = SocketMessage.newString(channelId, message)
        return sendData(sd)
    }

    public fun sendByteArray(channelId: String?, data: ByteArray?): Boolean {
        val sd = SocketMessage.newBytes(channelId, data)
        return sendData(sd)
    }

    public fun sendBitmap(channelId: String?, data: ByteArray?): Boolean {
        val sd = SocketMessage.newBitmap(channelId, data)
        return sendData(sd)
    }

    /**
     * Gives each thread a name with a counter that starts at 1. Only one factory exists per pool,
     * so the names stay unique within that pool.
     */
    class ChannelSocketThreadFactory : ThreadFactory {
        private val mAtomicInteger = AtomicInteger(1)
        override fun newThread(r: Runnable): Thread {
            val thread = Thread(r)
            thread.name = "render-localsocket-" + mAtomicInteger.getAndIncrement()
            return thread
        }
    }
}
