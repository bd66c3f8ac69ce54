/*
 * Keeps in-flight Cronet jobs keyed by trace id and cancels those that run too long. A timer
 * sweeps once per second and removes jobs whose elapsed time has reached their own limit. addJob
 * also evicts jobs when the registry is full. Every map access runs under mCronetJobLock, so the
 * sweep, add and remove cannot interleave. A job still registered at timeout has its connection
 * cancelled.
 */
package com.yy.fastnet.cronetjob

import app.log.DualLogFacade
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CancellationException

object CronetJobManager {

    private const val TAG: String = "FastNet-CronetJobManager"

    private const val MAX_PING_JOB_SIZE = 32

    /**
     * mutableMapOf keeps insertion order, which lets checkFastNetJob treat the first entry as the
     * oldest. Re-adding a trace id replaces the job but keeps its old position.
     */
    private val mCronetJobQueue: MutableMap<String, CronetJob> = mutableMapOf()

    private val mTimer = Timer("CronetJobWatch")
    private val mCronetJobLock = Any()

    init {
        mTimer.scheduleAtFixedRate(object: TimerTask() {
            override fun run() {
                scheduleCheckTimeOutJob()
            }

        }, 0, 1000)
    }

    private fun scheduleCheckTimeOutJob() {
        synchronized(mCronetJobLock) {
            dealWithTimeOutJob()
        }
    }

    /**
     * The connection is always closed. Only FNNetJob also has its callback failed and its
     * coroutine cancelled.
     */
    private fun cancel(job: CronetJob) {
        DualLogFacade.info(TAG, "cancel job traceID: ${job.traceId}")

        job.connect.cancel()

        if (job is FNNetJob) {
            job.callback?.onFail(409, "traceId=${job.traceId}, request is time out")
            job.job.cancel(CancellationException("exception: traceId=${job.traceId}, request is time out"))
        } else {
            DualLogFacade.info(TAG, "this job type have not support")
        }
    }

    private fun cancelUselessJob(list: MutableList<String>) {
        list.forEach { traceId ->
            val job = mCronetJobQueue.remove(traceId)

            DualLogFacade.debug(TAG, "exception: traceId=${traceId}, request is time out")

            job?.let {
                cancel(it)
            }
        }
    }

    /**
     * Makes room before an insert. Expired jobs are dropped first, and the oldest job is evicted
     * only if 32 remain. For example, with 32 live and unexpired jobs, the first one inserted is
     * cancelled and the new job brings the count back to 32.
     */
    private fun checkFastNetJob() {
        if (moreThanMaxJobSize()) {
            dealWithTimeOutJob()
        }

        if (moreThanMaxJobSize()) {
            // 找到最早加入的key
            val entry = mCronetJobQueue.entries.firstOrNull()
            val targetJob: CronetJob? = entry?.value
            val traceID = entry?.key

            traceID?.let {
                DualLogFacade.info(TAG, "checkPingJobLists remove job traceId: $it")
                mCronetJobQueue.remove(it)
            }

            targetJob?.let {
                cancel(it)
            }
        }
    }

    fun addJob(traceId: String, job: CronetJob) {
        synchronized(mCronetJobLock) {
            DualLogFacade.info(TAG, "addJob traceId: $traceId")
            checkFastNetJob()
            mCronetJobQueue[traceId] = job
        }
    }

    private fun dealWithTimeOutJob() {
        val mTimeOutList = mutableListOf<String>()
        val mCurrentTime = System.currentTimeMillis()
        val size = mCronetJobQueue.size

        mCronetJobQueue.entries.forEach{ map ->
            if (mCurrentTime - map.value.startTime >= map.value.maxWaitMilliTime) {
                mTimeOutList.add(map.key)
            }
        }
        if (mTimeOutList.size > 0) {
            DualLogFacade.info(TAG, "dealWithTimeOutJob mCronetJobQueue: " + size + ",deleteList: " + mTimeOutList.size)
            cancelUselessJob(mTimeOutList)
        }
    }

    private fun moreThanMaxJobSize(): Boolean {
        return mCronetJobQueue.size >= MAX_PING_JOB_SIZE
    }

    /**
     * Returns null if the job was never added or has already been removed by a timeout or
     * eviction.
     */
    fun removeJob(traceId: String): CronetJob? {
        synchronized(mCronetJobLock) {
            DualLogFacade.info(TAG, "removeJob traceId: $traceId")
            return mCronetJobQueue.remove(traceId)
        }
    }
}
