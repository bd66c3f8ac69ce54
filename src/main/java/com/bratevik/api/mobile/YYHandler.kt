package com.bratevik.api.mobile

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * A handler for protocol events: a message whose what equals a method's @MessageHandler(message)
 * is delivered to that method on this handler's looper, with the message's obj as its argument.
 */
open class YYHandler(looper: Looper) : Handler(looper) {

    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION)
    annotation class MessageHandler(val message: Int)

    private val handlers by lazy {
        javaClass.methods.filter { it.getAnnotation(MessageHandler::class.java) != null && it.parameterTypes.size <= 1 }
            .groupBy { it.getAnnotation(MessageHandler::class.java)!!.message }
    }

    /** Whether some method of this handler takes events of the given message id. */
    fun canHandle(message: Int): Boolean = handlers.containsKey(message)

    override fun handleMessage(msg: Message) {
        handlers[msg.what]?.forEach { method ->
            val arg = msg.obj
            if (method.parameterTypes.isEmpty()) {
                method.invoke(this)
            } else if (arg == null || method.parameterTypes[0].isInstance(arg)) {
                method.invoke(this, arg)
            }
        }
    }
}
