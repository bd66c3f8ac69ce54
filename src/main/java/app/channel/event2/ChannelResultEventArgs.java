/*
 * Reports the result of a channel operation: sid, sub-channel, root and asid ids, an error id, a
 * success flag and a reason.
 */
package app.channel.event2;

import app.channel.event.EventArgs;

public class ChannelResultEventArgs extends EventArgs {
    /**
     * These result codes are constants only; the constructor takes success as a boolean and does
     * not use them.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_FAIL = 1;

    private final long sid;
    private final long subSid;
    private final long rootSid;
    private final long asid;
    private final int errId;
    private final boolean success;
    private final String reason;

    public ChannelResultEventArgs(long flag, long id, String logTag,
                                  long sid, long subSid, long rootSid,
                                  long asid, int errId, boolean success, String reason) {
        super(flag, id, logTag);
        this.sid = sid;
        this.subSid = subSid;
        this.rootSid = rootSid;
        this.asid = asid;
        this.errId = errId;
        this.success = success;
        this.reason = reason;
    }

    /**
     * @return 根频道 id
     */
    @Override
    public long getEventSid() {
        // Callers that read the event sid through the base class get rootSid, while getSid still
        // returns the sid passed in, so the two can differ for a sub-channel.
        return rootSid;
    }

    public long getSid() {
        return sid;
    }

    public String getReason() {
        return reason;
    }

    public long getAsid() {
        return asid;
    }

    public int getErrId() {
        return errId;
    }

    public long getSubSid() {
        return subSid;
    }

    public boolean isSuccess() {
        return success;
    }
}
