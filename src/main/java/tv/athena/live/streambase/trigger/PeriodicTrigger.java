/*
 * Keeps a synchronized list of PeriodicJob objects and drives them from a Pulse that calls the
 * JobRunner on each tick. Jobs can be added or removed at any time. On each tick the runner walks
 * a snapshot of the list and fires each due job, and that job's completion callback updates its
 * timing or removes it. The pulse is a TimerPulse built lazily with tickerName and retryTime. stop
 * clears every job as well as halting the pulse.
 */
package tv.athena.live.streambase.trigger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import logging.LogRegistry;
import tv.athena.live.streambase.services.utils.FP;

/**
 * 周期定时器
 */
public class PeriodicTrigger {
    private static final String TAG = "PeriodicTrigger";

    private final List<PeriodicJob> jobs;
    private JobRunner jobRunner;
    private Pulse pulse;
    /**
     * Passed to TimerPulse as its tick period, so it sets how often jobs are checked.
     */
    private long retryTime = 1000;
    private String tickerName = TimerPulse.DEFAULT_NAME;

    public boolean isRunning() {
        // Builds the pulse if needed. The result reflects whether the pulse's thread is alive, not
        // whether start was called.
        return obtainPulse().isAlive();
    }

    public interface Condition<T extends PeriodicJob> {
        boolean matches(T job);
    }

    public PeriodicTrigger() {
        LogRegistry.i(TAG, "PeriodicTrigger");
        jobs = Collections.synchronizedList(new ArrayList<PeriodicJob>());
        jobRunner = new JobRunner(jobs);
    }

    public PeriodicTrigger(String windowName, long retryTime) {
        LogRegistry.i(TAG, "PeriodicTrigger " + "tickerName = " + windowName + " retryTime = " + retryTime);
        this.tickerName = windowName;
        this.retryTime = retryTime;
        jobs = Collections.synchronizedList(new ArrayList<PeriodicJob>());
        jobRunner = new JobRunner(jobs);
    }

    private Pulse obtainPulse() {
        // Created on first use by start, stop or isRunning, and never replaced afterwards.
        if (pulse == null) {
            pulse = new TimerPulse(tickerName, retryTime);
        }
        return pulse;
    }

    public void addJob(PeriodicJob job) {
        // Stamping both times with the current time makes the job wait one full interval before
        // its first fire, unless fireImmediately is set.
        job.lastFire = job.lastInvalidate = System.currentTimeMillis();
        job.state = PeriodicJob.JobState.Idle;
        synchronized (jobs) {
            boolean res = jobs.add(job);
            LogRegistry.i(TAG, "addJob called with:" + Thread.currentThread().getId() + " job = [" + job + "], ret = [" + res + "]" +
                    " jobSize=" + FP.size(jobs));
        }
    }

    public void removeWithCondition(Condition<PeriodicJob> condition) {
        LogRegistry.i(TAG, "removeWithCondition() called with: condition = [" + condition + "]");
        synchronized (jobs) {
            // Iterating a synchronized list needs its lock held by hand. iterator.remove drops
            // matches without a ConcurrentModificationException.
            for (Iterator<PeriodicJob> iterator = jobs.iterator(); iterator.hasNext(); ) {
                PeriodicJob job = iterator.next();
                if (condition.matches(job)) {
                    LogRegistry.i(TAG, "removeWithCondition() called with: Object = [" + job + "]");
                    iterator.remove();
                }
            }
        }
    }

    public void removeJob(PeriodicJob job) {
        LogRegistry.i(TAG, "removeJob called with: job = [" + job + "]");
        synchronized (jobs) {
            // Removal goes through PeriodicJob.equals, so the first job in the list with the same
            // id is removed.
            LogRegistry.i(TAG, "removeJob result:" + jobs.remove(job) + ", jobList=" + jobs);
        }
    }

    public void start() {
        LogRegistry.i(TAG, "PeriodicTrigger start called");
        obtainPulse().start(jobRunner);
    }

    public void stop() {
        LogRegistry.i(TAG, "PeriodicTrigger stop called");
        // Because the jobs are cleared, a later start ticks over an empty list until new jobs are
        // added.
        if (!FP.empty(jobs)) {
            jobs.clear();
        }
        obtainPulse().stop();
    }

    /**
     * Tick body run by the pulse. It shares the trigger's synchronized list, so it locks the same
     * monitor as addJob and the remove methods.
     */
    public class JobRunner implements Runnable {
        public List<PeriodicJob> jobs;

        public JobRunner(List<PeriodicJob> jobs) {
            this.jobs = jobs;
        }

        @Override
        public void run() {
            synchronized (jobs) {
                // Iterating a copy lets a completion that runs inside execute remove its job from
                // jobs without breaking this loop. The lock is held for the whole pass, so actions
                // start while it is held.
                final Iterator<PeriodicJob> iterator = new ArrayList<PeriodicJob>(jobs).iterator();
                while (iterator.hasNext()) {

                    final PeriodicJob tj = iterator.next();
                    final Boolean shouldTrigger = tj.condition.check();
                    if (tj.state != PeriodicJob.JobState.Firing && shouldTrigger) {

                        long now = System.currentTimeMillis();
                        // Example: a job added at t=0 with intervalMillis 5000 has lastFire =
                        // lastInvalidate = 0, so stale is true. At now=3000 charged is false and
                        // nothing runs. At now=5000 the action fires. A repeating success sets
                        // both times to 5000, so the next fire is at 10000.
                        Boolean stale = tj.lastFire <= tj.lastInvalidate;
                        Boolean charged = now - tj.lastInvalidate >= tj.intervalMillis;

                        if (stale && (charged || tj.immediately)) {
                            tj.state = PeriodicJob.JobState.Firing;
                            // The action may call complete at once or later. Until then the state
                            // stays Firing and the job is skipped on every tick. On failure only
                            // the state resets: lastInvalidate is unchanged, so the job is still
                            // charged and fires again on the next tick.
                            tj.action.execute(tj, new PeriodicJob.Completion() {
                                @Override
                                public void complete(PeriodicJob job, Boolean success) {
                                    if (success) {
                                        job.immediately = false;
                                        job.lastFire = now;
                                        if (job.autoRepeat) {
                                            job.lastInvalidate = now;
                                        } else {
                                            // A non-repeating job leaves the list after its first
                                            // success.
                                            jobs.remove(job);
                                        }
                                    }

                                    job.state = PeriodicJob.JobState.Idle;
                                }
                            });
                        } else if (charged) {
                            // Reached only when the interval has elapsed but lastFire is after
                            // lastInvalidate. This branch only logs.
                            if (tj.jobLogInfo != null && tj.jobLogInfo.shouldPrint) {
                                LogRegistry.iFormat(TAG, "!!no callback job = %s, stale = %s, charged = %s", tj, stale, charged);
                            }
                        }
                    } else {
                        // Logs on every tick for a job that is still firing or whose condition
                        // fails, as long as shouldPrint is set.
                        if (tj.jobLogInfo != null && tj.jobLogInfo.shouldPrint) {
                            LogRegistry.i(TAG, "state  =" + tj.state + ", shouldTrigger = " + shouldTrigger);
                        }
                    }
                }
            }
        }
    }
}
