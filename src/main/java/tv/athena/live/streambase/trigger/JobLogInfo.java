/*
 * Holds a per-job flag and tag that the trigger's runner checks before it writes diagnostic log
 * lines about a job that did not fire.
 */
package tv.athena.live.streambase.trigger;

public class JobLogInfo {
    public boolean shouldPrint;
    public String jobTag;

    public JobLogInfo(boolean shouldPrint, String jobTag) {
        this.shouldPrint = shouldPrint;
        this.jobTag = jobTag;
    }

    @Override
    public String toString() {
        return "JobLogInfo{" +
                "shouldPrint=" + shouldPrint +
                ", jobTag='" + jobTag + '\'' +
                '}';
    }
}
