/*
 * Routes SlyMessage objects to handlers keyed by the message's runtime class. register scans an
 * observer's public methods for @MessageBinding, builds a companion class named after each
 * declaring class with a $$SlyBinder suffix, and records each resulting IMessageHandler twice: per
 * observer, and per event class with its MessageOption through registerMessages. post copies the
 * handlers for the message's exact class and, depending on each option, calls them inline or
 * queues them on the main looper or on a background HandlerThread, with an optional delay.
 * unregister removes an observer from both maps.
 */
package tv.athena.core.sly

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import tv.athena.annotation.MessageBinding
import util.ErrorReporter

/**
 * 基于事件类型（Event）进行消息分发的消息分发框架，支持订阅注解
 */
object SlyBridge : Handler.Callback {

    private val TAG = "SlyBridge"

    /**
     * Started during object initialisation, so its looper exists when ioHandler is built; nothing
     * here quits it.
     */
    private val ioThread = HandlerThread("SlyBridgeIOThread")
        .apply { start() }

    /**
     * Tasks are Runnables stored as the Message callback, so Handler runs them directly and never
     * passes them to this object's handleMessage.
     */
    private val mainHandler = Handler(Looper.getMainLooper(), this)

    /**
     * Maps an event class to each handler and the option it subscribed with. The inner HashMap is
     * not thread-safe and is changed only under the write lock.
     */
    private val handlersByEvent = ConcurrentHashMap<Class<*>, HashMap<IMessageHandler, MessageOption>>()

    /**
     * Holds one handler for each distinct declaring class that has bindings on the observer.
     */
    private val handlersByObserver = ConcurrentHashMap<Any, ArrayList<IMessageHandler>>()

    /**
     * post() holds the read lock only while copying the handlers for an event; dispatch runs after it.
     */
    private val lock = ReentrantReadWriteLock(true)

    private var ioHandler: Handler
        = Handler(ioThread.looper, this)

    /**
     * With the defaults, a handler runs asynchronously on the main thread with no delay. isSync
     * set to true overrides isMainThread, and the handler then runs on the posting thread.
     */
    class MessageOption(
        var event: Class<*>,
        var isMainThread: Boolean = true,
        var isSync: Boolean = false,
        var delay: Long = 0
    )

    /**
     * 消息处理接口
     */
    interface IMessageHandler {

        // registerMessages and unregisterMessages each call this, so unregistering removes the
        // handler only from the events returned at that later call.
        fun messages(): ArrayList<MessageOption>

        fun handlerMessage(msg: Message)
    }

    /**
     * 主线程消息处理任务
     */
    class MainThreadTask(
        private val entry: Map.Entry<IMessageHandler, MessageOption>,
        private val message: Message
    ) : Runnable {

        override fun run() {
            entry.key.handlerMessage(message)
        }
    }

    /**
     * IO线程消息处理任务
     */
    class IoThreadTask(
        private val entry: Map.Entry<IMessageHandler, MessageOption>,
        private val message: Message
    ) : Runnable {

        override fun run() {
            entry.key.handlerMessage(message)
        }
    }

    /**
     * 以注解形式订阅消息, 在订阅类的函数上添加@MessageBinding注解
     * @return Boolean 订阅成功或者失败
     */
    fun register(observer: Any): Boolean {

        // Returns false for an observer that is already registered, and for one with no annotated
        // public method.
        if (handlersByObserver[observer] != null || !hasMessageBinding(observer)) {
            // 同一个对象已经被订阅, 或者未找到注解标识
            return false
        }

        val cls = observer::class.java
        // ArrayList<java.lang.reflect.Method>
        val methods = ArrayList<Method>()

        // Class.methods lists public methods only, including inherited ones, so bindings on
        // non-public methods are not seen.
        cls.methods.forEach {
            if (it.getAnnotation(MessageBinding::class.java) != null) {
                methods.add(it)
            }
        }

        // 找到注解处理类
        val names = ArrayList<String>(methods.size)
        methods.forEach {
            names.add(it.declaringClass.name)
        }
        // Declaring classes are deduplicated. For example, two bindings in class A and one in its
        // superclass B create exactly A$$SlyBinder and B$$SlyBinder.
        names.toHashSet().forEach {
            try {
                val oClass = Class.forName("${it}\$\$SlyBinder")
                val con = oClass.getDeclaredConstructor(Class.forName(it), SlyBridge::class.java)
                con.isAccessible = true
                val result = con.newInstance(observer, SlyBridge)
                if (result is IMessageHandler) {
                    // Locking on the observer keeps the read, append and store of its list
                    // together when two threads register the same observer.
                    synchronized(observer) {
                        // ArrayList<SlyBridge.IMessageHandler>
                        var handlerList = handlersByObserver[observer]
                        if (handlerList == null) {
                            handlerList = ArrayList()
                        }
                        handlerList.add(result)
                        handlersByObserver[observer] = handlerList
                    }
                    registerMessages(result)
                } else {
                    // Returning false here leaves handlers already added for earlier declaring
                    // classes registered in both maps.
                    return false
                }
            } catch (e: Exception) {
                ErrorReporter.report(e, StringBuilder().append(observer).append(" subscribe sly fail, the reason is "), TAG)
                return false
            }
        }

        return true
    }

    /**
     * 取消订阅
     * @return Boolean 该对象此前是否已订阅
     */
    fun unregister(observer: Any): Boolean {
        if (handlersByObserver[observer] != null) {
            val remove = handlersByObserver.remove(observer)
            remove?.let { iMessageHandlers ->
                synchronized(observer) {
                    // Each handler is removed from every event map before the list is cleared.
                    iMessageHandlers.forEach(::unregisterMessages)

                    iMessageHandlers.clear()
                }
            }
            return true
        }
        return false
    }

    /**
     * 消息通知
     * @param message SlyMessage
     */
    fun post(message: SlyMessage) {
        // The lookup uses the exact class, so a subclass message does not reach handlers bound to
        // its superclass. An event with no handlers gives null, and nothing is dispatched.
        val entries = lock.read { handlersByEvent[message::class.java]?.entries?.toList() }
        entries?.forEach {
            val isSync = it.value.isSync
            val isMainThread = it.value.isMainThread
            val delay = it.value.delay
            // A new Message is made for each handler, with obj set to the posted SlyMessage.
            val syncMessage = Message().apply {
                obj = message
            }
            // This runs on the caller's thread; an exception here propagates to the poster and
            // skips the remaining handlers.
            if (isSync) {
                it.key.handlerMessage(syncMessage)
            } else {
                if (isMainThread) {
                    val task = Message.obtain(mainHandler, MainThreadTask(it, syncMessage))
                    // The delay is in milliseconds; zero or a negative value sends the task at
                    // once.
                    if (delay > 0) {
                        mainHandler.sendMessageDelayed(task, delay)
                    } else {
                        mainHandler.sendMessage(task)
                    }
                } else {
                    val task = Message.obtain(ioHandler, IoThreadTask(it, syncMessage))
                    if (delay > 0) {
                        ioHandler.sendMessageDelayed(task, delay)
                    } else {
                        ioHandler.sendMessage(task)
                    }
                }
            }
        }
    }

    /**
     * Reached only for messages without a callback; returning true marks them handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        return true
    }

    private fun hasMessageBinding(observer: Any): Boolean {
        observer::class.java.methods.forEach {
            if (it.getAnnotation(MessageBinding::class.java) != null) {
                return true
            }
        }
        return false
    }

    private fun registerMessages(handler: IMessageHandler) {
        lock.writeLock().lock()
        // If messages() lists the same event twice, the later option replaces the earlier one for
        // this handler.
        handler.messages().forEach {
            // key MessageOption->event Class<*>
            val map = handlersByEvent[it.event] ?: hashMapOf()
            map[handler] = it
            handlersByEvent[it.event] = map
        }
        lock.writeLock().unlock()
    }

    private fun unregisterMessages(handler: IMessageHandler) {
        lock.writeLock().lock()
        handler.messages().forEach {
            // Removing the last handler leaves an empty map for that event in handlersByEvent.
            handlersByEvent[it.event]?.remove(handler)
        }
        lock.writeLock().unlock()
    }
}
