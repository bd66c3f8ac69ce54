/*
 * Base for a ping job that FNPingMgr stores in a set and runs on its timer; identity is level plus
 * key hash, while ts, count and enable are mutable bookkeeping.
 */
package com.yy.fastnet.persist

abstract class FNPingTask(val level: Level = Level.MIDDLE,
                          val key: HostIPHash,
                          var ts: Long = System.currentTimeMillis(),
                          var count: Long = 1L)
    : Runnable
{
    enum class Level(val value: Int) {
        LOW(0),
        MIDDLE(5),
        HIGH(10);
    }
    var enable: Boolean = true

    override fun equals(other: Any?): Boolean {
        return if (other is FNPingTask) this.level == other.level && this.key.hs == other.key.hs else false
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so updating ts, count or enable never moves a task
        // within a hash set.
        return 31 * level.hashCode() + key.hs.hashCode()
    }

    override fun toString(): String {
        return "level=${level}, key=${key}.hs, count=${count}, ts=${ts}"
    }
}
