/*
 * Keeps a bounded set of ping tasks and runs them all on each tick of a shared Timer. scheduleTask
 * adds a task, refreshes an equal one already present, or evicts one when the set is full.
 * removeTask only disables tasks, and the next tick or eviction drops them. Every access to the
 * set holds its monitor, so ticks, scheduling and removal never interleave.
 */
package com.yy.fastnet.persist

import app.log.DualLogFacade
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class FNPingMgr constructor(private val timer: Timer, private val maxTask: Int = 5) {

    companion object {
        const val TAG = "FastNet-FNPingMgr"
    }

    /**
     * Membership follows FNPingTask.equals, so the set holds one entry per level and hash pair.
     */
    private val tasks = mutableSetOf<FNPingTask>()

    fun reset() {
        DualLogFacade.info(TAG, "reset ping mgr")
        synchronized(tasks) {
            tasks.clear()
        }
    }

    fun start(delay: Long = 0, period: Long) {
        DualLogFacade.info(TAG, "start ping mgr")
        // Each call adds another repeating TimerTask, so calling start twice runs every task twice
        // per period. Tasks run on the timer thread while holding the set lock, so scheduleTask
        // and removeTask wait for a whole round.
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                synchronized(tasks) {
                    if (tasks.isNotEmpty()) {
                        removeTaskIfNeed()
                        tasks.forEach { hs ->
                            DualLogFacade.debug(TAG, "start ping task[$hs]")
                            hs.run()
                        }
                    }
                }
            }
        }, delay, period)
    }

    fun cancel() {
        DualLogFacade.info(TAG, "cancel ping mgr")
        timer.cancel()
        synchronized(tasks) {
            tasks.clear()
        }
    }

    fun removeTask(key: HostIPHash) {
        synchronized(tasks) {
            // Matches on the hash alone, so tasks of every level are disabled; they stay in the
            // set until a tick or an eviction removes them.
            tasks.filter { it.key.hs == key.hs }.forEach {
                it.enable = false
                DualLogFacade.info(TAG, "removeTask $key")
            }
        }
    }

    fun scheduleTask(task: FNPingTask) {
        synchronized(tasks) {
            if (!tasks.any { it == task }) {
                if (tasks.size < maxTask) {
                    tasks.add(task)
                    DualLogFacade.info(TAG, "schedule task[$task] added, tasks.size=${tasks.size}, maxTask=$maxTask")
                } else {
                    // tryRemoveTask fails only on an empty set, which at capacity means maxTask is
                    // zero or less.
                    if (tryRemoveTask()) {
                        tasks.add(task)
                        DualLogFacade.info(TAG, "schedule task[$task] added after removed, tasks.size=${tasks.size}, maxTask=$maxTask")
                    } else {
                        DualLogFacade.info(TAG, "schedule task[$task] failed, removed task failed")
                    }
                }
            } else {
                DualLogFacade.info(TAG, "schedule task[$task] ignored, task already exist")
                tasks.filter { it == task }
                    .forEach {
                        synchronized(it) {
                            // A fresh ts restarts the four-minute timeout, and a higher count
                            // protects the task from eviction within its level.
                            it.ts = System.currentTimeMillis()
                            it.count += 1L
                            DualLogFacade.info(TAG, "schedule task[$it] ignored, task info update")
                        }
                    }
            }
        }
    }

    private fun isTimeout(task: FNPingTask): Boolean {
        // HIGH tasks never time out; a MIDDLE task refreshed 240000 ms ago is stale, one refreshed
        // 239999 ms ago is not.
        return task.level < FNPingTask.Level.HIGH && System.currentTimeMillis() - task.ts >= TimeUnit.MINUTES.toMillis(4)
    }

    // Drops disabled tasks if any; otherwise drops the task with the lowest level and, within it, the lowest count.
    private fun tryRemoveTask(): Boolean {
        var lowCount = Long.MAX_VALUE
        // Starting at HIGH with a count of MAX_VALUE lets any task qualify. Levels compare in
        // declaration order. Example: LOW/3, LOW/1, MIDDLE/0 selects LOW/1, and a tie on count
        // keeps the first task seen.
        var lowPriority = FNPingTask.Level.HIGH
        var lowOne: FNPingTask? = null
        synchronized(tasks) {
            val disableOnes = tasks.filter { !it.enable }
            if (disableOnes.isNotEmpty()) {
                // Every disabled task is dropped at once, which can free more than one slot.
                return tasks.removeAll(disableOnes)
            } else {
                tasks.forEach {
                    synchronized(it) {
                        if (it.level < lowPriority) {
                            lowPriority = it.level
                            lowCount = it.count
                            lowOne = it
                        } else if (it.level == lowPriority && it.count < lowCount) {
                            lowCount = it.count
                            lowOne = it
                        }
                    }
                }
            }
            lowOne?.let {
                DualLogFacade.debug(TAG, "start remove target task[$it]")
                return tasks.remove(it)
            }
            return false
        }
    }

    private fun removeTaskIfNeed() {
        synchronized(tasks) {
            val itr = tasks.iterator()
            while (itr.hasNext()) {
                val task = itr.next()
                // The size is read live, so the last task survives a timeout: of two stale tasks,
                // the first is removed and the second kept.
                if (!task.enable || (isTimeout(task) && tasks.size > 1)) {
                    itr.remove()
                    DualLogFacade.info(TAG, "removeTaskIfNeed ${task.key}")
                }
            }
        }
    }
}
