/*
 * Runs a subclass's performHeartbeat repeatedly through one PeriodicJob on a PeriodicTrigger.
 * start replaces any existing job with a new one built from the subclass's interval, adds it and
 * starts the trigger. stop stops the trigger and removes the job, and does so only while a job
 * exists.
 */
package tv.athena.live.heartbeat

import tv.athena.live.api.log.LiveLog
import tv.athena.live.streambase.trigger.PeriodicJob
import tv.athena.live.streambase.trigger.PeriodicTrigger

abstract class BaseHeartbeat : IHeartbeat {
    private val trigger: PeriodicTrigger
    private var job: PeriodicJob? = null

    abstract val tag: String

    abstract val interval: Long

    init {
        trigger = PeriodicTrigger("TimerPulse-Default", 1000L)
    }

    abstract fun performHeartbeat()

    /**
     * After performHeartbeat returns, marks the run complete with true.
     */
    private fun onJobCompleted(job: PeriodicJob, completion: PeriodicJob.Completion) {
        performHeartbeat()
        completion.complete(job, true)
    }

    override fun stop() {
        LiveLog.i(tag, "stopHeartBeat remove:$job")
        job?.let {
            trigger.stop()
            trigger.removeJob(it)
            job = null
        }
    }

    /**
     * Calling start twice still leaves a single job, because the previous job is removed first.
     */
    override fun start() {
        job?.let {
            trigger.removeJob(it)
            job = null
        }
        if (job == null) {
            val newJob = PeriodicJob(interval, true, { true }) { job, completion ->
                onJobCompleted(job, completion)
            }
            job = newJob
            LiveLog.i(
                tag,
                "performHeartbeats addJob trigger:$newJob"
            )
            trigger.addJob(newJob)
            trigger.start()
        }
    }
}
