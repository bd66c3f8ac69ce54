/*
 * A started flag makes repeated start or stop calls no-ops, so onStart and onStop alternate and
 * never run twice in a row.
 */
package liveroom

import tv.athena.live.room.api.IEngine

/**
 * 引擎基类,负责管理Engine中一些通用机制，如start/stop
 * 子类应实现onStart和onStop回调，用于实现具体的start/stop逻辑
 */
abstract class AbstractEngine : IEngine {
    private var started = false

    internal fun start() {
        if (!started) {
            started = true
            onStart()
        }
    }

    internal fun stop() {
        if (started) {
            started = false
            onStop()
        }
    }

    abstract fun onStart()

    abstract fun onStop()

}
