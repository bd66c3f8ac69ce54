package com.yy.fastnet

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names each thread "<name>-<n>", n counting from 1 per factory.
 */
class NamedThreadFactory(private val name: String) : ThreadFactory {
    private val count = AtomicInteger(1)

    override fun newThread(runnable: Runnable): Thread = Thread(runnable, "$name-${count.getAndIncrement()}")
}
