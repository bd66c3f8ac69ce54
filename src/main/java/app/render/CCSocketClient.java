/*
 * Client end of a local-socket link to a render server. connect opens a socket in the abstract
 * namespace, then a pooled thread reads framed messages through SocketPacketCodec and hands them
 * to the subclass's onString and onBytes callbacks. The send methods frame outgoing messages onto
 * the same socket's output stream. close can be called by the user, or by the read loop on a close
 * message, a failed read or an interrupt; it shuts the streams and socket, then calls onClose. The
 * output stream is only obtained by the read task, so connect must have run before send.
 */
package app.render;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import app.render2.RenderLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class CCSocketClient {
    /**
     * Shared by every instance and created lazily; it runs the read loop of each connected client.
     */
    private static Executor executor;

    private static final String RENDER_SOCKET_NAME = "com.yy.render";
    private static final String LOG_TAG = "CCSocket";

    private LocalSocket socket;
    private InputStream input;
    private OutputStream output;

    /**
     * Volatile so the read thread sees close() clear it when close() is called from another
     * thread.
     */
    private volatile boolean running = false;

    /**
     * Double-checked creation: the outer check skips the lock once the pool exists, and the inner
     * check stops two first constructors from both building it. Because the queue is unbounded,
     * the pool stays at its five core threads, so a sixth concurrent read loop waits in the queue
     * until one ends.
     */
    private void initExecutor() {
        if(executor == null) {
            synchronized (CCSocketClient.class) {
                if(executor == null) {
                    executor = new ThreadPoolExecutor(5, 6,
                            5, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            new ThreadFactory() {
                                private final AtomicInteger counter = new AtomicInteger(1);
                                @Override
                                public Thread newThread(Runnable runnable) {
                                    Thread thread = new Thread(runnable);
                                    thread.setName("render-localsocket-" + counter.getAndIncrement());
                                    return thread;
                                }
                            });
                }
            }
        }
    }

    public CCSocketClient() {
        initExecutor();
    }

    /**
     * 关闭socket
     */
    public void close() {
        // Cleared first so the read loop stops at its next check instead of reading from closed
        // streams.
        running = false;
        SocketPacketCodec.closeQuietly(output);
        SocketPacketCodec.closeQuietly(input);

        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            RenderLogger.error(LOG_TAG, "Failed closing client Socket" + e.fillInStackTrace());
        }
        // onClose runs on whichever thread called close. That is the read thread when the server
        // sends close or a read fails.
        onClose();
    }

    /**
     * 连接服务器
     */
    public boolean connect(String token) {
        try {
            socket = new LocalSocket();
            LocalSocketAddress address = new LocalSocketAddress(RENDER_SOCKET_NAME, LocalSocketAddress.Namespace.ABSTRACT);
            socket.connect(address);
            running = true;
            RenderLogger.log("启动client成功");
        } catch (IOException e) {
            e.printStackTrace();
            RenderLogger.error(LOG_TAG, "启动client失败: " + e.getMessage());
            return false;
        }
        // 接受数据
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The streams are taken here, on the pool thread, so output stays null until
                    // this task has started.
                    input = socket.getInputStream();

                    output = socket.getOutputStream();
                }catch (IOException e) {
                    e.printStackTrace();
                }
                // Ends when close() clears running, the socket reports disconnected, the input
                // stream could not be obtained, or a read fails.
                while (running && socket.isConnected() && input != null) {
                    // 读取socket消息
                    SocketMessage sm = SocketPacketCodec.readSocketData(input);
                    if (sm != null) {
                        String type = sm.type;
                        // Messages with a null or blank type are skipped. Types other than bytes
                        // and string, such as bitmap, are read and dropped.
                        if (type != null && type.trim().length() != 0) {
                            switch (sm.type) {
                                case SocketMessage.TYPE_BYTES:
                                    onBytes(sm.name, sm.bytes);
                                    break;
                                case SocketMessage.TYPE_STRING:
                                    // A string message whose text is exactly close ends the link.
                                    // Its name is ignored, and onString is not called for it.
                                    if (sm.text != null && sm.text.equals("close")) {
                                        // 服务端主动关闭socket时调用
                                        close();
                                    } else {
                                        onString(sm.name, sm.text);
                                    }
                                    break;
                            }
                        }
                    } else {
                        // 读取失败或连接已断开, 关闭client
                        if (running) close();
                        break;
                    }
                    // Thread.interrupted also clears the flag, so the pooled thread goes back to
                    // the pool uninterrupted.
                    if (Thread.interrupted()) {
                        close();
                        break;
                    }
                }
            }
        });
        return true;
    }

    /**
     * 返回socket状态
     */
    public boolean isConnected2() {
        // True from a successful connect until close nulls the socket. It says nothing about
        // whether the read loop is still running.
        return socket != null && socket.isConnected();
    }

    /**
     * 向服务端发送消息
     */
    public boolean send(SocketMessage sm) {
        if (!isConnected2()) {
            RenderLogger.info(LOG_TAG, "socket is not connected");
            return false;
        }
        // The result is the codec's own success flag for writing this message.
        return SocketPacketCodec.sendSocketData(output, sm);
    }

    public boolean sendString(String name, String data) {
        return send(SocketMessage.newString(name, data));
    }

    public boolean sendBytes(String name, byte[] data) {
        return send(SocketMessage.newBytes(name, data));
    }

    public abstract void onString(String name, String data);

    public abstract void onBytes(String name, byte[] data);

    public abstract void onClose();
}
