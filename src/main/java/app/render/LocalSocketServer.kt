/*
 * Runs a singleton Android local-socket server that accepts clients on a fixed five-thread pool
 * and reads framed packets from each one. Calling getInstance builds the server, which creates the
 * pool and starts the accept loop at once. Each accepted connection becomes a ClientHandler that
 * is added to clientHandlers and then run on the same pool. Packets from channels that
 * ChannelVerifier rejects are answered with a "close" string and the connection is dropped; other
 * packets go to every registered SocketListener. The send methods broadcast one message to all
 * connected clients, and shutdown tears everything down and clears the singleton.
 */
package app.render

import android.net.LocalServerSocket
import android.net.LocalSocket
import app.render2.RenderLogger
import com.yy.render.ChannelVerifier
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor is private, so instances come only from getInstance, which keeps a single
 * listener on SOCKET_NAME.
 */
class LocalSocketServer private constructor(){

    //客户端列表
    private val clientHandlers = ConcurrentLinkedQueue<ClientHandler>()

    //监听所有接收
    private val listeners = ConcurrentLinkedQueue<SocketListener>()

    /**
     * Set in init and set to null by shutdown; the accept loop and every handler share this one
     * pool.
     */
    private var executor: Executor? = null
    /**
     * Written by shutdown and read by the accept-loop thread, so it is volatile; it is true only
     * after a successful bind.
     */
    @Volatile
    private var running = false

    /**
     * Stays null if binding fails and is set back to null by shutdown; startServer does nothing
     * while it is non-null.
     */
    private var serverSocket: LocalServerSocket? = null

    /**
     * Numbers thread names from 1 upward, so the first pool thread is render-serversocket-1.
     */
    private class ServerThreadFactory : ThreadFactory {
        private val threadCounter = AtomicInteger(1)
        override fun newThread(r: Runnable): Thread {
            val result = Thread(r)
            result.name = "render-serversocket-" + threadCounter.getAndIncrement()
            return result
        }
    }

    // 启动线程池
    init {
        if (executor == null) {
            // Core and max are both 5 and the queue is unbounded, so extra tasks wait instead of
            // being rejected, and the 5-second keep-alive never applies. The accept loop
            // permanently holds one thread, so at most four clients are served at once; a fifth
            // waits until a handler returns.
            executor = ThreadPoolExecutor(
                5, 5, 5,
                TimeUnit.SECONDS, LinkedBlockingQueue<Runnable>(),
                ServerThreadFactory()
            )
        }
        // Binding happens inside construction, so getInstance returns a server that is already
        // listening, or one with running false if the bind threw.
        startServer()
    }



    /**
     * ConcurrentLinkedQueue iterators are weakly consistent, so disconnect removing entries during
     * this loop does not throw; the clear afterwards drops anything added meanwhile.
     */
    private fun closeAllClients() {
        if (clientHandlers.size > 0) {
            for (clientHandler in clientHandlers) {
                clientHandler.disconnect()
            }
            clientHandlers.clear()
        }
    }

    //启动server
    private fun startServer() {
        if (serverSocket == null) {
            try {
                // If the name is already bound, the IOException below is logged, running stays
                // false and no accept loop is started.
                serverSocket = LocalServerSocket(SOCKET_NAME)
                running = true
                RenderLogger.info(LOG_TAG, "启动server成功")
                executor!!.execute(object : Runnable{
                    override fun run() {
                        RenderLogger.info(LOG_TAG, "waiting receiver socket $running")
                        while (running) {
                            try {
                                val clientSocket =
                                    serverSocket!!.accept()
                                val clientHandler = ClientHandler(clientSocket)
                                // The handler is listed before it is queued, so broadcasts reach
                                // it even while it waits for a free pool thread.
                                clientHandlers.add(clientHandler)
                                executor!!.execute(clientHandler)
                                // shutdownNow interrupts pool threads, but this check runs only
                                // after an accept has returned.
                                if (Thread.interrupted()) {
                                    break
                                }
                            } catch (error: IOException) {
                                error.printStackTrace()
                                RenderLogger.error(
                                    LOG_TAG,
                                    "receiver socket fail: " + error.message
                                )
                            }
                        }
                    }
                })
            } catch (error: IOException) {
                RenderLogger.error(
                    LOG_TAG,
                    "启动server失败: " + error.message
                )
                error.printStackTrace()
            }
        }
    }

    /**
     * An inner class, so it can reach the outer clientHandlers, listeners and shutdown.
     */
    private inner class ClientHandler internal constructor(localSocket: LocalSocket) :
        Runnable{

        /**
         * Shadows the outer running inside this class; it becomes true only if both streams were
         * obtained in init.
         */
        @Volatile
        internal var running = false
        private var socket: LocalSocket? = null
        var input: InputStream? = null
        var output: OutputStream? = null

        /**
         * Clearing the flag first makes run exit at its next loop check, and removal from
         * clientHandlers stops further broadcasts to this client.
         */
        fun disconnect() {
            running = false
            closeSocket()
            clientHandlers.remove(this)
        }

        /**
         * The streams are closed before the socket; setting socket to null makes a second call
         * skip the close, while input and output keep their references.
         */
        fun closeSocket() {
            SocketPacketCodec.closeQuietly(output)
            SocketPacketCodec.closeQuietly(input)
            try {
                if (socket != null) {
                    socket!!.close()
                    socket = null
                }
            } catch (error: IOException) {
                RenderLogger.error(
                    LOG_TAG,
                    "Failed closing ServerSocket: " + error.message
                )
            }
        }

        init {
            try {
                socket = localSocket
                input = socket!!.inputStream
                output = socket!!.outputStream
                running = true
                RenderLogger.debug(
                    LOG_TAG,
                    "get io stream success " + socket!!.isConnected + " "
                )
            } catch (e: IOException) {
                RenderLogger.error(LOG_TAG, "get io stream ex: " + e.message)
                e.printStackTrace()
            }
        }

        override fun run() {
            RenderLogger.info(LOG_TAG,
                "isRunning: $running, conncet: ${socket?.isConnected}"
            )
            while (running && input != null) {
                RenderLogger.info(LOG_TAG,
                    "isRunning: $running, conncet: ${socket?.isConnected}, instream: $input"
                )
                // Blocks for one packet; a null result is treated as a failed read or a closed
                // peer.
                val sssetData = SocketPacketCodec.readSocketData(input!!)
                RenderLogger.info(
                    LOG_TAG,
                    "receive data from client " + sssetData?.type
                )
                // Packets with a blank type are skipped without disconnecting, and the loop reads
                // the next one.
                if (sssetData != null && !sssetData.type.isNullOrBlank() && sssetData.type.isNotEmpty()) {
                    RenderLogger.info(
                        LOG_TAG,
                        "receive data from client, type: " + sssetData.type
                                + ", channenId: " + sssetData.name
                    )
                    // The name field carries the channel id, and every packet of any type is
                    // checked here before it is dispatched.
                    val verifiedChannelId = sssetData.name
                    if (!ChannelVerifier.Companion.getInstance().isVerified(verifiedChannelId)) {
                        // 校验未通过，通知客户端关闭
                        RenderLogger.error(LOG_TAG, "send close to client")
                        SocketPacketCodec.sendSocketData(
                            output,
                            SocketMessage.newString(verifiedChannelId, "close")
                        )
                        // disconnect clears running, so the continue lands on the while condition,
                        // which then ends the loop.
                        disconnect()
                        continue
                    }
                    // Unknown types are dropped silently.
                    when (sssetData.type) {
                        "byte[]" -> if (listeners.size > 0) {
                            for (listener in listeners) {
                                // Both byte[] and bitmap packets go to onBytes; the type argument
                                // is how listeners tell them apart.
                                listener.onBytes(sssetData.name, sssetData.type, sssetData.bytes)
                            }
                        }

                        "string" -> {
                            val channelId = sssetData.name
                            val receiveStr = sssetData.text
                            // 51200 is 50 × 1024, so strings of up to 50K characters (not bytes)
                            // are logged in full.
                            if (receiveStr.length <= 51200) {
                                RenderLogger.info(LOG_TAG, "receive str $receiveStr")
                            } else {
                                RenderLogger.info(LOG_TAG, "receive big data size > 50K")
                            }
                            // 安全校验
                            if (receiveStr == "verify") {
                                // This repeats the channel check made above; the "verify" text
                                // itself is never passed to listeners.
                                if (!ChannelVerifier.Companion.getInstance().isVerified(channelId)) {
                                    // 校验未通过，通知客户端关闭
                                    RenderLogger.error(LOG_TAG, "send close to client")
                                    SocketPacketCodec.sendSocketData(
                                        output,
                                        SocketMessage.newString(channelId, "close")
                                    )
                                    disconnect()
                                }
                            } else { //分发给监听者
                                if (listeners.size > 0) {
                                    for (listener in listeners) {
                                        // Listeners run synchronously on this handler's pool
                                        // thread, so a slow listener delays reading this client.
                                        listener.onString(sssetData.name, sssetData.text)
                                    }
                                }
                            }
                        }

                        "bitmap" -> if (listeners.size > 0) {
                            for (listener in listeners) {
                                listener.onBytes(sssetData.name, sssetData.type, sssetData.bytes)
                            }
                        }

                        else -> {}
                    }
                } else if (sssetData == null) {
                    // read failed or the connection is gone
                    disconnect()
                    break
                }
                if (Thread.interrupted()) {
                    // Calls the outer shutdown, so an interrupt on any handler stops the whole
                    // server, not just this client.
                    shutdown()
                    break
                }
            }
        }
    }

    /**
     * Returns false when there are no clients, otherwise true only if every send succeeded.
     */
    private fun broadcast(data: SocketMessage): Boolean {
        if (clientHandlers.size == 0) {
            RenderLogger.info(LOG_TAG, "[sendDataToClient] handler is empty")
            return false
        }
        var success = true
        var executed = false
        for (clientHandler in clientHandlers) {
            if (null == clientHandler) {
                continue
            }
            // The send is evaluated before the && so each client is still tried after a failure;
            // with three clients where the second fails, all three are sent and the result is
            // false.
            success = SocketPacketCodec.sendSocketData(clientHandler.output, data) && success
            executed = true
        }
        return if (executed) success else false
    }

    /**
     * Returns true only when the listener is newly added; a null listener or one already equal to
     * a listed listener is rejected.
     */
    fun addListener(listener: SocketListener?): Boolean {
        if (listener == null) {
            return false
        }
        if (!listeners.isEmpty() && listeners.contains(listener)) {
            return false
        }
        listeners.add(listener)
        return true
    }

    /**
     * Returns true only if the listener was present and removed.
     */
    fun removeListener(listener: SocketListener?): Boolean {
        if (listener == null) {
            return false
        }
        return if (listeners.size > 0) {
            listeners.remove(listener)
        } else false
    }

    /**
     * The order is: stop the accept loop, drop listeners so nothing more is dispatched, close
     * clients, close the server socket, interrupt the pool, then clear the singleton so the next
     * getInstance builds a fresh server. It can run on a handler thread, in which case shutdownNow
     * also interrupts that thread.
     */
    fun shutdown() {
        running = false
        listeners.clear()
        closeAllClients()
        try {
            if (null != serverSocket) {
                serverSocket!!.close()
                serverSocket = null
            }
        } catch (e: IOException) {
            RenderLogger.error(LOG_TAG, "Failed closing ServerSocket" + e.fillInStackTrace())
        }
        if (null != executor && executor is ThreadPoolExecutor) {
            (executor as ThreadPoolExecutor).shutdownNow()
            executor = null
        }
        instance = null
    }

    /**
     * Reports the accept-loop flag, which is false if the bind failed or after shutdown.
     */
    fun isRunning(): Boolean {
        return running
    }

    /**
     * The channelId is only placed in the message; every connected client receives it, whatever
     * channel it used.
     */
    fun sendString(channelId: String?, socketStr: String?): Boolean {
        val socketData = SocketMessage.newString(channelId, socketStr)
        return broadcast(socketData)
    }

    fun sendByteArray(channelId: String?, data: ByteArray?): Boolean {
        val socketData = SocketMessage.newBytes(channelId, data)
        return broadcast(socketData)
    }

    fun sendBitmap(channelId: String?, data: ByteArray?): Boolean {
        val socketData = SocketMessage.newBitmap(channelId, data)
        return broadcast(socketData)
    }


    companion object {
        @Volatile
        private var instance: LocalSocketServer? = null


        /**
         * Double-checked locking on the volatile instance, locking on the class object, so
         * concurrent first calls create only one server.
         */
        fun getInstance(): LocalSocketServer {
            if (instance == null) {
                synchronized(
                    LocalSocketServer::class
                ) {
                    if (instance == null) {
                        instance =
                            LocalSocketServer()
                    }
                }
            }
            return instance!!
        }

        /**
         * Clients must connect to this same local socket name.
         */
        private const val SOCKET_NAME = "com.yy.render"
        private const val LOG_TAG = "SSSocket"
    }
}
