/*
 * Defers Runnables until one of two one-way signals fires. onProtoSdkInit drains the init queue
 * and onServiceReady drains the ready queue, running the tasks in FIFO order on the caller's
 * thread. Both flags are volatile and set before draining, so an add that sees a flag already set
 * refuses the task instead of queueing it. Tasks still waiting can be withdrawn with the remove
 * methods, which match by equals and do nothing for null.
 */
package tv.athena.live.streambase.services

import java.util.concurrent.ConcurrentLinkedQueue
import logutil.SLog

object ProtoMgrProvider {
    const val TAG = "sig1== ProtoMgrProvider"

    @Volatile
    private var sdkInited: Boolean = false

    @Volatile
    private var serviceReady: Boolean = false

    private val taskInitQueue = ConcurrentLinkedQueue<Runnable>()
    private val taskReadyQueue = ConcurrentLinkedQueue<Runnable>()

    private fun doTaskOnProtoSdkInit() {
        SLog.infoFormat(TAG, "doTaskOnProtoSdkInit taskInitQueue:${taskInitQueue.size}")
        // Loops until the queue is empty; if a task throws, the exception leaves this loop and
        // later tasks stay queued. The safe call covers poll returning null when another thread
        // emptied the queue first.
        while (taskInitQueue.isNotEmpty()) {
            taskInitQueue.poll()?.apply {
                SLog.infoFormat(TAG, "doTaskOnProtoSdkInit execute runnable>>>>:${this}")
                run()
            }
        }
    }

    private fun doTaskOnServiceReady() {
        SLog.infoFormat(TAG, "doTaskOnServiceReady taskReadyQueue:${taskReadyQueue.size}")
        while (taskReadyQueue.isNotEmpty()) {
            taskReadyQueue.poll()?.apply {
                SLog.infoFormat(TAG, "doTaskOnServiceReady execute runnable>>>>:${this}")
                run()
            }
        }
    }

    fun addInitTask(runnable: Runnable?) {
        // After init, new tasks are dropped, not run. Ready tasks are refused once onServiceReady
        // has run.
        if(sdkInited){
            SLog.errorFormat(TAG, "addInitTask has init proto sdk ignore addTask")
            return;
        }

        runnable?.let {
            SLog.infoFormat(TAG, "addInitTask task:${it}")
            taskInitQueue.add(it)
        }
    }

    fun addReadyTask(runnable: Runnable?) {
        if(serviceReady){
            SLog.errorFormat(TAG, "addReadyTask service ready ignore addTask")
            return;
        }

        runnable?.let {
            SLog.infoFormat(TAG, "addReadyTask task:${it}")
            taskReadyQueue.add(it)
        }
    }

    fun onProtoSdkInit() {
        // Only the first call sets the flag and drains; repeat calls are logged and ignored.
        if(sdkInited){
            SLog.errorFormat(TAG, "onProtoSdkInit dup init")
            return;
        }
        SLog.infoFormat(TAG, "onProtoSdkInit called")
        sdkInited = true
        doTaskOnProtoSdkInit()
    }

    fun onServiceReady() {
        SLog.infoFormat(TAG, "onServiceReady called")
        // Unlike onProtoSdkInit, this can run more than once. A repeat call only drains whatever
        // is still queued, and addReadyTask stops adding to that queue once the flag is set.
        serviceReady = true
        doTaskOnServiceReady()
    }

    fun removeInitTask(runnable: Runnable?) {
        runnable?.let {
            SLog.infoFormat(TAG, "removeInitTask task:${it}")
            taskInitQueue.remove(it)
        }
    }

    fun removeReadyTask(runnable: Runnable?) {
        runnable?.let {
            SLog.infoFormat(TAG, "removeReadyTask task:${it}")
            taskReadyQueue.remove(it)
        }
    }
}
