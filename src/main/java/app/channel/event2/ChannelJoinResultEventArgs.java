/*
 * Reports the outcome of joining a channel: a success flag, an error id, a reason text, and the
 * root, asid and sub-channel ids.
 */
package app.channel.event2;

import app.channel.event.EventArgs;

public class ChannelJoinResultEventArgs extends EventArgs {

    /**
     * errId and reason are stored independently of success; nothing here ties them together.
     */
    private final boolean success;
    private final int errId;


    private final long rootSid;
    private final long asid;
    private final long subSid;
    private final String reason;


    // asid 同时作为基类的 id 传入
    public ChannelJoinResultEventArgs(long flag, long asid, String logTag,
                                      boolean success, int errId, long rootSid,
                                      long subSid, String reason) {
        // Because asid also goes to the base class, getAsid and the base id hold the same value.
        super(flag, asid, logTag);
        this.success = success;
        this.errId = errId;
        this.rootSid = rootSid;
        this.asid = asid;
        this.subSid = subSid;
        this.reason = reason;
    }

    /**
     * Labels itself JoinResEventArgs with m-prefixed field names, so log searches must use those
     * strings.
     */
    @Override
    public String toString() {
        return "JoinResEventArgs{" +
                "mSuccess=" + success +
                ", mErrId=" + errId +
                ", mRootSid=" + rootSid +
                ", mAsid=" + asid +
                ", mSubSid=" + subSid +
                ", mReason='" + reason + '\'' +
                '}';
    }

    public long getAsid() {
        return asid;
    }

    public int getErrId() {
        return errId;
    }

    public String getReason() {
        return reason;
    }

    public long getRootSid() {
        return rootSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public boolean isSuccess() {
        return success;
    }
}
