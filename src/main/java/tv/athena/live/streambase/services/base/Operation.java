/*
 * Base for protocol requests. Subclasses pack the request into a Pack, handle the Unpack result,
 * and name their channel and type. The class keeps the service type set by setFinalSvcType and the
 * last generated trace id. It also keeps a flag that the launcher sets after the first execution.
 */
package tv.athena.live.streambase.services.base;

import logutil.SLog;
import tv.athena.live.streambase.services.IChannel;
import tv.athena.live.streambase.services.core.Mob;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;

public abstract class Operation implements Job {
    //是不是64K大小的pack
    public boolean is64kPackOperation() {
        return false;
    }

    //向channel中pack
    public abstract long packRequest(Pack sink);

    //最后得到这个最终的回调
    public abstract void processResponse(int result_, Unpack binder);

    //所用到的channel
    public abstract IChannel channel();

    //目前operation的类型，有Normal、Jsonp、Origin三种类型
    public abstract OperationType type();

    public enum OperationType {
        Normal,
        Jsonp,
        Origin,
    }

    private int finalSvcType;

    public int serviceType() {
        // Returns 0 until setFinalSvcType is called.
        return finalSvcType;
    }

    private String lastTraceId;

    public String getLastTraceId() {
        return lastTraceId;
    }

    public String generatTraceId() {
        // Joins the trace id with max and min, so "abc" with max 10 and min 2 gives "abc-10-2",
        // and keeps it for getLastTraceId.
        lastTraceId = String.format("%s-%d-%d", Mob.getTraceId(), getMax(), getMin());
        return lastTraceId;
    }

    public void setFinalSvcType(int idx) {
        SLog.info("Operation", "setFinalSvcType:" + idx + ",max:" + getMax() + ",min:" + getMin());
        finalSvcType = idx;
    }


    /**
     * 是否在工作线程执行
     */
    public boolean shouldRunInWorkThread() {
        return false;
    }

    /**
     * 是否是重试消息
     */
    private boolean isRetryExecute = false;

    public boolean isRetryExecute() {
        return isRetryExecute;
    }

    public void beginExecuteInThread(boolean isMainThread) {
        // The flag only ever goes from false to true; passing true leaves it unchanged.
        if (!isMainThread) {
            isRetryExecute = true;
        }
    }

}
