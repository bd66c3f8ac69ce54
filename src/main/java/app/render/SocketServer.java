/*
 * Singleton server end of the render local socket; creating the instance binds the server socket
 * and starts an accept loop on a pool thread. Each connecting client must first send a key as a
 * readUTF string. A valid key gets a ClientHandler, which reads framed messages on its own pool
 * thread and passes them to every registered SocketListener. An invalid key gets a close message
 * and a closed socket. sendString and sendBytes broadcast to all handlers; stop ends accepting,
 * disposes the handlers, clears the listeners and shuts the pool down.
 */
package app.render;

import android.net.LocalServerSocket;
import android.net.LocalSocket;

import app.render2.RenderLogger;
import com.yy.render.ChannelVerifier;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * socket server
 */
public class SocketServer {

    private static final String LOG_TAG = "SSSocket";

    private static final String SERVER_SOCKET_NAME = "com.yy.render";
    /**
     * Concurrent queues let listeners be added or removed while handler threads iterate over them.
     */
    private volatile ConcurrentLinkedQueue<SocketListener> listeners;
    /**
     * Volatile because stop() clears it from another thread while the accept loop reads it.
     */
    private volatile boolean running = false;
    // service接收socket连接
    private LocalServerSocket serverSocket;
    private Executor executor;
    // 记录client
    private ConcurrentLinkedQueue<ClientHandler> handlers;

    /**
     * Holder idiom: the JVM builds INSTANCE, and so starts the server, once and thread-safely, on
     * first access to this holder.
     */
    public static class SocketServerHolder {
        public static final SocketServer INSTANCE = new SocketServer();
    }

    public static SocketServer getInstance() {
        return SocketServerHolder.INSTANCE;
    }

    private SocketServer() {
        serverSocket = null;
        listeners = new ConcurrentLinkedQueue<>();
        this.handlers = new ConcurrentLinkedQueue<>();

        if(this.executor == null) {
            // With an unbounded queue the pool never grows past its core size, so the core is 5.
            // The accept loop holds one thread for the server's life, leaving four for client
            // handlers; a fifth client's handler waits in the queue until one ends.
            this.executor = new ThreadPoolExecutor(5, 5,
                    5, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new ThreadFactory() {
                        private final AtomicInteger counter = new AtomicInteger(1);
                        @Override
                        public Thread newThread(Runnable runnable) {
                            Thread thread = new Thread(runnable);
                            thread.setName("render-localserversocket-" + counter.getAndIncrement());
                            return thread;
                        }
                    });
        }
        // startServer runs last because its accept task needs the executor and the handler queue
        // set up above.
        startServer();
    }

    /**
     * 注册
     */
    public boolean addListener(SocketListener l) {
        if (l == null) {
            return false;
        }
        return this.listeners.add(l);
    }

    /**
     * 移除 l
     */
    public boolean removeListener(SocketListener l) {
        if (l == null) {
            return false;
        }

        // An empty queue returns false without attempting removal, the same result remove would
        // give.
        if (listeners.size() <= 0) {
            return false;
        }
        return listeners.remove(l);
    }

    /**
     * 清楚所有handlers
     */
    private void clearHandlers() {
        // Each dispose removes its own handler from the queue during this loop. The queue's weakly
        // consistent iterator tolerates that, and clear then drops anything left.
        if (this.handlers.size() > 0) {
            for (ClientHandler h: this.handlers) {
                h.dispose();
            }
            this.handlers.clear();
        }
    }

    /**
     * 启动Server
     */
    private void startServer() {
        // A bind failure is only logged, leaving serverSocket null and running false, so isRunning
        // reports false.
        if (serverSocket == null) {
            try {
                serverSocket = new LocalServerSocket(SERVER_SOCKET_NAME);
                running = true;
                RenderLogger.info(LOG_TAG, "启动server成功");
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // running is read again on each pass. After stop closes the server socket,
                        // accept throws, the IOException is logged, and the loop ends on the false
                        // flag.
                        while (running) {
                            try {
                                // 等待连接
                                LocalSocket socket = serverSocket.accept();
                                // 读取通道分配码
                                InputStream us = socket.getInputStream();
                                DataInputStream socketReader = new DataInputStream(new BufferedInputStream(us));
                                OutputStream uv = socket.getOutputStream();
                                DataOutputStream socketWriter = new DataOutputStream(new BufferedOutputStream(uv));
                                // Keys are read one client at a time on this thread, so the next
                                // accept waits until this client has sent its key or the read
                                // fails.
                                String render_socket_key = socketReader.readUTF();
                                // 校验 socket key
                                if (ChannelVerifier.Companion.getInstance().isValidKey(render_socket_key)) {
                                    ClientHandler h = new ClientHandler(socket);
                                    // 继续使用已缓冲的读取流, 保留key之后已读入的数据
                                    h.input = socketReader;
                                    // The handler is added before it starts, so sendToClients can
                                    // reach it at once and its dispose can find it to remove.
                                    handlers.add(h);
                                    executor.execute(h);
                                } else {
                                    // 校验失败, 通知client关闭
                                    socketWriter.writeUTF(SocketMessage.TYPE_STRING);
                                    socketWriter.writeUTF(render_socket_key);
                                    socketWriter.writeUTF("close");
                                    // Closing the writer first flushes its buffer, so the three
                                    // strings are written before the socket closes.
                                    SocketPacketCodec.closeQuietly(socketWriter);
                                    SocketPacketCodec.closeQuietly(uv);
                                    SocketPacketCodec.closeQuietly(socketReader);
                                    SocketPacketCodec.closeQuietly(us);
                                    try {
                                        socket.close();
                                    } catch (IOException e) {
                                        RenderLogger.error(LOG_TAG, "Failed closing ServerSocket" + e.fillInStackTrace());
                                    }
                                }
                                // Checked only between accepts; Thread.interrupted also clears the
                                // flag.
                                if (Thread.interrupted()) {
                                    break;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                
            } catch (IOException e) {
                RenderLogger.error(LOG_TAG, "启动server失败: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断server的运行状态
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * 停止Server
     */
    public void stop() {
        // Cleared before the server socket closes, so the accept loop exits once accept throws.
        this.running = false;
        // Listeners are cleared before the handlers are disposed, so a handler mid-dispatch may
        // find the queue already empty. The pool shutdown at the end takes no new tasks and does
        // not interrupt running ones.
        listeners.clear();

        // clear handlers
        clearHandlers();
        // close ServerSocket
        try {
            if (serverSocket != null) {
                serverSocket.close();
                serverSocket = null;
            }
        } catch (IOException e) {
            RenderLogger.error(LOG_TAG, "Failed closing ServerSocket" + e.fillInStackTrace());
        }
        // shutdown the executor thread
        if (executor != null && executor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) executor).shutdown();
        }
    }

    /**
     * 发送消息
     */
    private boolean sendToClients(SocketMessage sm) {
        // Returns false with nothing sent when no client is registered.
        if (handlers.size() == 0) {
            RenderLogger.log("[sendDataToClient] handler is empty");
            return false;
        }
        boolean ret = true;
        for (ClientHandler h : handlers) {
            if (h == null) {
                continue;
            }
            // Every handler is sent to, even after a failed send; false is returned if any failed.
            // A false result can therefore mean some clients already got the message.
            ret = SocketPacketCodec.sendSocketData(h.getOutput(), sm) && ret;
        }
        return ret;
    }

    /**
     * 发送string
     */
    public boolean sendString(String name, String text) {
        return sendToClients(SocketMessage.newString(name, text));
    }

    /**
     * 发送bytes
     */
    public boolean sendBytes(String name, byte[] bytes) {
        return sendToClients(SocketMessage.newBytes(name, bytes));
    }

    /**
     * 通信具体实现类
     */
    public class ClientHandler implements Runnable {
        // 日志Tag
        public static final String LOG_TAG = "SSSocket";

        public LocalSocket socket;
        public InputStream input;
        public OutputStream output;
        // 运行状态
        public volatile boolean running;

        public byte[] buffer;

        /**
         * If either stream cannot be obtained, running stays false and run returns at once. The
         * accept loop then replaces input with its buffered reader in either case.
         */
        public ClientHandler(LocalSocket socket) {
            this.socket = socket;
            input = null;
            output = null;
            running = false;
            buffer = new byte[1024];
            try {
                this.input = this.socket.getInputStream();
                this.output = this.socket.getOutputStream();
                this.running = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * 移除该client
         */
        public void dispose() {
            // Cleared first so the run loop stops at its next check. dispose runs either on the
            // handler's own thread or, through clearHandlers, on the thread calling stop.
            this.running = false;
            // 关闭socket
            this.closeStreams();
            // 移除client
            handlers.remove(this);
        }

        /**
         * 关闭Socket
         */
        public final void closeStreams() {
            SocketPacketCodec.closeQuietly(output);
            SocketPacketCodec.closeQuietly(input);
            try {
                // The socket is nulled after closing so that a second call skips it.
                if (this.socket != null) {
                    this.socket.close();
                    this.socket = null;
                }
            } catch (IOException e) {
                RenderLogger.error(LOG_TAG, "Failed closing ServerSocket" + e.fillInStackTrace());
            }
        }

        /**
         * 处理client发送的消息
         */
        @Override
        public void run() {
            // Ends when dispose clears running, a read returns null, or the thread is interrupted;
            // the last two cases call dispose here.
            while (this.running && this.socket.isConnected()) {
                if (this.input == null) {
                    break;
                }
                // 读取 消息
                SocketMessage sm = SocketPacketCodec.readSocketData(this.input);
                if (sm != null) {
                    if (sm.type != null && sm.type.trim().length() != 0) {
                        // Only the byte[] and string types reach listeners, each listener in turn
                        // on this handler's thread. Other types, such as bitmap, are read and
                        // ignored.
                        switch (sm.type) {
                            case "byte[]":
                                if (listeners.size() > 0) {
                                    for (SocketListener l : listeners) {
                                        // sm.type is always byte[] here, passed through as the
                                        // listener's type argument.
                                        l.onBytes(sm.name, sm.type, sm.bytes);
                                    }
                                }
                                break;
                            case "string":
                                if (listeners.size() > 0) {
                                    for (SocketListener l : listeners) {
                                        l.onString(sm.name, sm.text);
                                    }
                                }
                        }
                    }
                } else {
                    // 读取失败或连接已断开, 关闭hanlder
                    this.dispose();
                    break;
                }
                // Thread.interrupted clears the flag, so the pool thread returns to the pool
                // uninterrupted after dispose.
                if (Thread.interrupted()) {
                    // 停止接受, 关闭管道, 关闭hanlder
                    this.dispose();
                    break;
                }
            }
        }

        /**
         * This is null if the constructor could not get the stream; sendToClients passes it to the
         * codec as it is.
         */
        public OutputStream getOutput() {
            return this.output;
        }
    }
}
