/*
 * Base class for a local-socket client that hands decoded messages to subclasses through abstract
 * hooks instead of a listener. connect() opens the abstract-namespace socket and queues a reader
 * task on a pool held in this class's companion. That task fetches the streams and loops until a
 * read returns null, the server sends "close", the thread is interrupted, or close() is called. No
 * channel-id handshake is sent and no read timeout is set. send() and the helpers write through
 * SocketPacketCodec only while the socket reports connected.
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
 * Subclasses implement the receive hooks, which are called on the pool thread that reads the
 * socket.
 */
abstract class LocalSocketClient {
    companion object {
        private const val TAG = "CCSocket"
        private const val SOCKET_NAME = "com.yy.render"
        /**
         * This pool belongs to this class's companion and is separate from the pool in
         * ChannelSocketClient. It is created once and used by every subclass instance.
         */
        private var executor: Executor? = null
    }

    private var socket: LocalSocket? = null
    private var outputStream: OutputStream? = null
    private var inputStream: InputStream? = null
    @Volatile
    private var running = false

    init {
        initExecutor()
    }

    /**
     * Uses the same double-checked setup as the listener-based client. With an unbounded queue the
     * pool stays at five threads, so a sixth concurrent reader waits for a free thread.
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
                        LocalSocketThreadFactory()
                    )
                }
            }
        }
    }

    /**
     * No callback is fired here. Calling close() a second time finds socket null and only closes
     * the streams again through closeQuietly.
     */
    fun close() {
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
     * Returns true once the socket connects and the reader task is queued. Returns false if
     * connecting throws an IOException.
     */
    fun connect(channelId: String): Boolean {
        try {
            socket = LocalSocket()
            socket!!.connect(
                LocalSocketAddress(SOCKET_NAME, LocalSocketAddress.Namespace.ABSTRACT)
            )
            running = true
            RenderLogger.error("启动client成功")
            executor!!.execute(object : Runnable {
                override fun run() {
                    try {
                        // The streams are only set on the pool thread, so send() must wait until
                        // this task has run before outputStream is set.
                        inputStream = socket!!.inputStream
                        outputStream = socket!!.outputStream
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // running is tested before socket!!, so the loop ends cleanly after close()
                    // sets socket to null.
                    while (running && socket!!.isConnected && inputStream != null) {
                        val sd = SocketPacketCodec.readSocketData(inputStream)
                        if (sd != null) {
                            val type = sd.type
                            if (!type.isNullOrBlank()) {
                                when (type) {
                                    "string" -> {
                                        val text = sd.text
                                        // the server asks the client to shut down
                                        if ("close" == text) {
                                            // Breaks right away, so the "close" control text never
                                            // reaches onStringReceived.
                                            close()
                                            break
                                        }
                                        onStringReceived(sd.name, text)
                                    }

                                    "bitmap", "byte[]" -> onBinaryReceived(sd.name, sd.bytes)
                                }
                            }
                        } else {
                            // read failed or the connection is gone
                            close()
                            break
                        }
                        // Checked only after each message has been handled, and checking clears
                        // the interrupt flag.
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
        }
        return false
    }

    /**
     * Returns false without writing when the socket is null or not connected, and otherwise
     * returns the codec's result.
     */
    fun send(sd: SocketMessage): Boolean {
        if (!isConnected()) {
            RenderLogger.info(TAG, "socket is not connected")
            return false
        }
        return SocketPacketCodec.sendSocketData(outputStream, sd)
    }

    fun isConnected(): Boolean {
        return socket != null && socket!!.isConnected
    }

    class LocalSocketThreadFactory : ThreadFactory {
        private val mAtomicInteger = AtomicInteger(1)
        override fun newThread(r: Runnable): Thread {
            val thread = Thread(r)
            thread.name = "render-localsocket-" + mAtomicInteger.getAndIncrement()
            return thread
        }
    }

    abstract fun onStringReceived(name: String?, text: String?)
    abstract fun onBinaryReceived(name: String?, bytes: ByteArray?)
    abstract fun onStreamReceived(name: String?, stream: InputStream?)

    /**
     * Helper function to send a string message.
     */
    fun sendString(channelId: String?, message: String?): Boolean {
        // The message name is the channelId passed here, which does not have to match the id given
        // to connect().
        val sd = SocketMessage.newString(channelId, message)
        return send(sd)
    }

    /**
     * Helper function to send a binary message as a byte array.
     */
    fun sendByteArray(channelId: String?, data: ByteArray?): Boolean {
        // Built with newBytes, so the receiver sees this payload under the "byte[]" type, not as a
        // bitmap.
        val sd = SocketMessage.newBytes(channelId, data)
        return send(sd)
    }
}
