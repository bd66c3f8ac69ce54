/*
 * Describes one job for the periodic trigger: a condition that gates it, an action that runs it,
 * and timing fields that the trigger's runner reads and updates. The runner fires the action only
 * when the job is idle, its condition passes, and either intervalMillis has passed since
 * lastInvalidate or fireImmediately was called. The action reports back through Completion. On
 * success this moves lastFire and lastInvalidate forward, or drops a non-repeating job from the
 * trigger's list.
 */
package tv.athena.live.streambase.trigger;

public class PeriodicJob {
    /**
     * Creation time in milliseconds and the only input to equals and hashCode. Two jobs created in
     * the same millisecond are therefore equal, so removing one from the trigger's list may remove
     * the other.
     */
    public final long id;
    public final Condition condition;
    public final Action action;
    public final boolean autoRepeat;
    public JobState state;

    public long intervalMillis;
    /**
     * The runner fires only while lastFire <= lastInvalidate. addJob sets both to the same time,
     * and a successful repeating run sets both to its fire time, so the job is due again once
     * intervalMillis has passed.
     */
    long lastFire;
    long lastInvalidate;
    /**
     * Set by fireImmediately so the next runner pass skips the interval wait. It is cleared only
     * by a successful completion.
     */
    boolean immediately = false;

    JobLogInfo jobLogInfo;

    public enum JobState {
        Idle, Firing
    }

    public PeriodicJob(long intervalMillis, Action action) {
        // Defaults to not repeating with a condition that always passes, so the job runs until its
        // first success and is then removed.
        this(intervalMillis, false, new Condition() {
            @Override
            public Boolean check() {
                return true;
            }
        }, action);
    }

    /**
     * This constructor leaves jobLogInfo null, so the runner logs nothing about this job when it
     * does not fire.
     */
    public PeriodicJob(long intervalMillis, boolean autoRepeat, Condition condition, Action action) {
        id = System.currentTimeMillis();
        this.intervalMillis = intervalMillis;
        this.condition = condition;
        this.action = action;
        this.autoRepeat = autoRepeat;
    }

    public PeriodicJob(long intervalMillis, boolean autoRepeat, Condition condition, Action action, JobLogInfo info) {
        this.id = System.currentTimeMillis();
        this.intervalMillis = intervalMillis;
        this.condition = condition;
        this.action = action;
        this.autoRepeat = autoRepeat;
        this.jobLogInfo = info;
    }

    public void fireImmediately() {
        immediately = true;
    }

    public interface Condition {
        Boolean check();
    }

    public interface Completion {
        void complete(PeriodicJob job, Boolean success);
    }

    public interface Action {
        void execute(PeriodicJob job, Completion completion);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PeriodicJob that = (PeriodicJob) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "PeriodicJob{" +
                "id=" + id +
                ", autoRepeat=" + autoRepeat +
                ", state=" + (state == null ? "null" : state.name()) +
                ", intervalMillis=" + intervalMillis +
                ", lastFire=" + lastFire +
                ", lastInvalidate=" + lastInvalidate +
                ", immediately=" + immediately +
                ", jobLogInfo=" + (jobLogInfo == null ? "null" : jobLogInfo.toString()) +
                '}';
    }
}
