/*
 * Sends protocol operations and tracks each one until it is answered elsewhere, times out, or
 * fails, while watching the service channel for state and channel events. On construction it
 * registers a listener with IProtoMgr that keeps the shared static serviceState current and
 * forwards events to the abstract hooks. executeOperation assigns an opId, may record a URI id for
 * it, and submits a launch task to a worker pool. That task fails at once unless the state is 2;
 * otherwise it stores a PendingOperation and posts a timeout on the main looper. The timeout
 * either relaunches the operation under a new opId or fails and discards it, and takePending is
 * the only place pending entries are removed.
 */
package tv.athena.live.streambase.services.base;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.bratevik.api.IProtoMgr;
import com.bratevik.api.base.ProtoResponse;
import com.bratevik.api.base.ResponseListener;

import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import logutil.SLog;
import app.text.SvcEvent;
import app.host.ServiceLocator;
import tv.athena.live.streambase.services.LineProtocolTest;
import tv.athena.live.streambase.services.retrystrategies.RetryPolicy;
import tv.athena.live.streambase.threading.Dispatcher;
import tv.athena.live.streambase.utils.Cleanup;

/**
 * 维护一个Entry表，以键值结构分发信息
 *
 */
public abstract class BaseService {

    // ap 状态，用于控制发送
    public volatile static int serviceState = 0;

    /**
     * Timeout passed to the RetryPolicy that launchWithCallback builds; changing it affects later
     * launches only, not ones already pending.
     */
    protected int timeoutMs = 5000;
    /**
     * Maps an opId to the URI id of a retryable UriOperation, guarded by its own lock; opIdFromUri
     * reads it back and the timeout retry removes entries.
     */
    private final SparseArray<Integer> opIdToUri = new SparseArray<>();
    protected final String tag;
    protected final String errorTag = "Error";

    /**
     * Bound to the main looper, so the default dispatcher and every timeout runnable run on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Default dispatcher posts each runnable to the main thread; setDispatcher replaces it for
     * this instance.
     */
    protected Dispatcher dispatcher = new Dispatcher() {
        @Override
        public void dispatch(Runnable runnable) {
            mainHandler.post(runnable);
        }
    };

    /**
     * Holds the listener-removal task that setupWatcher registers, named after the concrete
     * subclass.
     */
    private final Cleanup cleanup = new Cleanup(getClass().getSimpleName());

    private void flushCleanup() {
        cleanup.flush(null);
    }

    /**
     * flushCleanup is called only from here, so the registered listener is removed only when
     * the garbage collector finalizes this service.
     */
    @Override
    @SuppressWarnings("All")
    public void finalize() throws Throwable {
        super.finalize();
        flushCleanup();
    }

    /**
     * The channel watcher is registered here, so the instance starts receiving events as soon as
     * it is constructed.
     */
    public BaseService(String tag) {
        this.tag = tag;
        setupWatcher();
    }


    /**
     * Bundles a launched operation with its retry policy and callback; the timeout reads second to
     * decide whether to retry.
     */
    public final static class PendingOperation extends Triple2<Operation, RetryPolicy, OperationCallback> {
        public PendingOperation(Operation first, RetryPolicy second, OperationCallback third) {
            super(first, second, third);
        }
    }

    public final static class PendingOperationArray extends SparseArray<PendingOperation> {
    }

    /**
     * Keyed by opId; the array itself is the lock for every read and write.
     */
    private final PendingOperationArray pendingOperations = new PendingOperationArray();

    /**
     * true：服务已就绪
     */
    public static boolean isServiceReady() {
        // Ready means the last reported state is exactly 2; any other value, including the initial
        // 0, is not ready.
        return serviceState == 2;
    }

    /**
     * Seeded with the low 16 bits of the clock in milliseconds, so the first id lies in 0..65535.
     */
    protected static AtomicInteger opIdCounter = new AtomicInteger((int) (System.currentTimeMillis() & 0xFFFFL));

    public static int nextOpId() {
        // Returns the value before incrementing, so a seed of 40000 hands out 40000, 40001, and so
        // on, shared by all services.
        return opIdCounter.getAndAdd(1);
    }

    public BaseService setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
        return this;
    }

    /**
     * 设置超时时间
     */
    public BaseService setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public abstract void onChannelEvent(ProtoResponse response);

    public abstract void onChannelInfo(SvcEvent.GroupInfo2 response);

    //用户缓冲用户消息的线程池
    private ExecutorService extraExecutor;

    public void setExtraExecutor(ExecutorService extraExecutor) {
        SLog.info(tag, "setExtraExecutor() called with: extraExecutor = [" + extraExecutor + "]");
        this.extraExecutor = extraExecutor;
    }

    /**
     * 获取执行线程池
     */
    public ExecutorService getExecutor() {
        // The pool is built lazily on first use unless setExtraExecutor supplied one.
        if (extraExecutor == null) {
            // Five threads and a queue of 32; when all five are busy and the queue is full, the
            // oldest queued task is dropped to admit the new one.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(POOL_SIZE,
                    POOL_SIZE,
                    30L, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(QUEUE_CAPACITY),
                    new NamedThreadFactory2("Ylk"),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
            // Create an expiring worker thread pool that does not affect JVM shutdown.
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            extraExecutor = threadPoolExecutor;
        }
        return extraExecutor;
    }

    private void setupWatcher() {
        // Without IProtoMgr no listener is registered, so serviceState is never updated by this
        // instance.
        final IProtoMgr protoMgr = ServiceLocator.ServiceManagerHolder.getService(IProtoMgr.class);
        if (protoMgr == null) {
            SLog.error(tag, "setupWatcher error protoMgr null");
            return;
        }
        final ResponseListener listener = new ResponseListener() {
            // Service channel events carry command id 4; the category is the event id: 1 for the
            // channel (group) info, 4 for the service state (ApInfo).
            private boolean isChannelInfo(ProtoResponse response) {
                return response.getCommandId() == 4 && response.getCategory() == 1
                        && response instanceof SvcEvent.GroupInfo2;
            }

            private void processSvcState(ProtoResponse response) {
                // Only an ApInfo event with command 4 and category 4 changes state; its apId
                // becomes the new shared serviceState.
                if (response.getCommandId() == 4 && response.getCategory() == 4
                        && response instanceof SvcEvent.ApInfo) {
                    SvcEvent.ApInfo info = (SvcEvent.ApInfo) response;
                    int curState = info.apId;
                    int lastState = serviceState;
                    serviceState = curState;
                    SLog.info(tag, "Service processSvcState changed: " + lastState + " -> " + curState);
                    // onStateChanged fires for every such event, and onReady fires each time the
                    // new state is 2, even if it already was; a change from 0 to 2 calls
                    // onStateChanged(2) and then onReady().
                    onStateChanged(curState);
                    if (serviceState == 2) {
                        SLog.info(tag, "sig1== Service processSvcState STATE_READY");
                        onReady();
                    }
                }
            }

            @Override
            public void onResponse(ProtoResponse response) {
                if (response == null) {
                    return;
                }
                // Every non-null response goes through state handling and onChannelEvent; only
                // channel-info events also reach onChannelInfo.
                processSvcState(response);
                onChannelEvent(response);
                if (isChannelInfo(response)) {
                    onChannelInfo((SvcEvent.GroupInfo2) response);
                }
            }
        };
        SLog.info(tag, "Service setupWatcher");
        protoMgr.getSvc().addListener(listener);
        // read after the listener is in, so a state event between the two is not lost
        SvcEvent.ApInfo info = protoMgr.getSvc().getChannelState();
        if (info != null) {
            serviceState = info.apId;
            SLog.info(tag, "Service setupWatcher curChannelState->" + info.apId);
        }
        SLog.info(tag, "Service setupWatcher channelState->" + serviceState);
        // The listener is removed only when the cleanup is flushed.
        cleanup.push("revoke watcher", new Runnable() {
            @Override
            public void run() {
                protoMgr.getSvc().removeListener(listener);
            }
        });
    }

    /**
     * Joins the three numbers with bars, so 1, 2, 3 gives "1|2|3".
     */
    public String buildKey(int msgType, int deviceType, int msgId) {
        return String.format(Locale.getDefault(), "%s|%s|%s", msgType, deviceType, msgId);
    }

    /**
     * Same format using the broadcast's service type, max and min.
     */
    public String buildBroadcastKey(Broadcast broadcast) {
        return String.format(Locale.getDefault(), "%s|%s|%s", broadcast.serviceType(),
                broadcast.getMax(), broadcast.getMin());
    }

    //状态变更
    public void onStateChanged(int state) {

    }

    //服务准备好了
    public void onReady() {

    }

    public abstract void onLaunched(int opId, Operation operation);

    public abstract void onBroadcastEvent(Broadcast broadcast);

    public abstract void onBroadcast(Broadcast broadcast);

    public abstract void onRequestDiscarded(int opId, Operation operation);

    /**
     * 加入等待队列
     */
    private void addPending(int opId, Operation operation, RetryPolicy policy, OperationCallback callback) {
        // Storing the entry and reporting the opId happen under one lock, so the callback learns
        // the id before a concurrent takePending could see the entry.
        synchronized (pendingOperations) {
            pendingOperations.put(opId, new PendingOperation(operation, policy, callback));
            callback.onOperationId(opId);
        }
        // Called outside the lock, after the entry is visible.
        onLaunched(opId, operation);
    }

    /**
     * 超时定时任务
     */
    private void scheduleTimeout(final int opId, final Operation operation, final OperationCallback callback, final RetryPolicy policy) {
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                // Removing the entry here decides the outcome: if it was already taken, this
                // timeout does nothing.
                PendingOperation pending = takePending(opId);
                if (pending != null) {
                    if (pending.second.consumeRetry()) {
                        // 超时重试,每一次重试都会重新请求一次,故需要重新生计算超时时间和生成新的traceid
                        SLog.info(tag, "Service Timeout! Operation will retry: " + operation.getClass().getSimpleName() + ","
                                + "max=" + operation.getMax() + ",min=" + operation.getMin() + ",traceId will re-generate");
                        synchronized (opIdToUri) {
                            // The relaunch gets a new opId and a fresh mapping, so the old URI
                            // mapping is dropped.
                            opIdToUri.remove(opId);
                        }
                        // The same policy object is reused, so retries already consumed carry over
                        // to the next attempt.
                        executeOperation(operation, callback, policy);
                        LineProtocolTest.INSTANCE.onReqTimeout(opId);
                    } else {
                        //超时丢弃请求
                        SLog.error(tag + errorTag, "Service Timeout! Operation discard: " + operation.getClass().getSimpleName() + ","
                                + "max=" + operation.getMax() + ",min=" + operation.getMin() + ",traceId=" + operation.getLastTraceId());
                        // With no retries left the caller gets RequestTimeout and subclasses are
                        // told the request was discarded.
                        callback.onFailure(LaunchFailure.RequestTimeout, "Service Timeout: "
                                + "max: " + operation.getMax() + "; min: " + operation.getMin());
                        LineProtocolTest.INSTANCE.onReqTimeoutAndCallback(opId);
                        onRequestDiscarded(opId, operation);
                    }
                }
            }
        };

        // The delay is the policy's interval; for launchWithCallback that policy is built from
        // timeoutMs.
        mainHandler.postDelayed(timeout, policy.getInterval());
    }

    public void launch(final Operation operation) {
        launchWithCallback(operation, null);
    }

    private final OperationCallback defaultCallback = new OperationCallback() {
    };

    private final int POOL_SIZE = 5;

    public void launchWithCallback(final Operation operation, final OperationCallback callback) {
        // Each call builds a new policy from 3 and the current timeoutMs.
        executeOperation(operation, callback, new RetryPolicy(3, timeoutMs));
    }

    public void executeOperation(final Operation operation, final OperationCallback callback, final RetryPolicy policy) {
        int opId = nextOpId();
        // A URI id is recorded only for UriOperations whose policy is non-null and can retry.
        if (operation instanceof UriOperation && policy != null && policy.canRetry()) {
            synchronized (opIdToUri) {
                opIdToUri.put(opId, ((UriOperation) operation).uriOpId());
            }
        }
        Runnable action = createLaunchTask(opId, operation, callback, policy);
        // Submission returns immediately; the task runs on a pool thread and may be dropped if the
        // queue overflows.
        getExecutor().submit(action);
    }

    public Runnable createLaunchTask(final int opId, final Operation operation, final OperationCallback callback, final RetryPolicy policy) {
        return new Runnable() {
            @Override
            public void run() {
                // Null callback or policy are replaced here, so the rest of the task never sees
                // null.
                OperationCallback callback2 = callback == null ? defaultCallback : callback;
                RetryPolicy policy2 = policy == null ? new RetryPolicy() : policy;

                SLog.info(tag, "Service launch op: type=" + operation.type()
                        + ",max=" + operation.getMax() + ", min=" + operation.getMin()
                        + ",channel=" + operation.channel());
                // When the service is not ready, the task fails with SvcUnReady before any pending
                // entry or timeout is created.
                if (!isServiceReady()) {
                    SLog.error(tag + errorTag, "Service SvcUnReady launch error1: ");
                    operation.beginExecuteInThread(operation.isRetryExecute());
                    takePending(opId);
                    callback2.onFailure(LaunchFailure.SvcUnReady, "Service SvcUnReady Exception, Request be cancel");
                    return;
                }
                try {
                    SLog.debug(tag, "Service launch: step1 op: type=" + operation.type()
                            + ",max=" + operation.getMax() + ",min=" + operation.getMin()
                            + ",channel:" + operation.channel());
                    // The entry must exist before the timeout is scheduled so the timeout can take
                    // it.
                    addPending(opId, operation, policy2, callback2);
                    SLog.debug(tag, "Service launch: step2 op: type=" + operation.type()
                            + ",max=" + operation.getMax() + ",min=" + operation.getMin()
                            + ",channel:" + operation.channel());
                    scheduleTimeout(opId, operation, callback2, policy2);
                    SLog.debug(tag, "Service launch: step3 op: type=" + operation.type()
                            + ",max=" + operation.getMax() + ",min=" + operation.getMin()
                            + ",channel:" + operation.channel());
                } catch (Throwable e) {
                    // Any throwable removes the pending entry, so a timeout that was already
                    // posted finds nothing and the caller gets RequestError instead.
                    SLog.errorWithThrowable(tag + errorTag, "Service Request launch error2:", e);
                    takePending(opId);
                    callback2.onFailure(LaunchFailure.RequestError, "Service Request Exception, Request be cancel");
                } finally {
                    // On the first run isRetryExecute is false, so this call sets it to true;
                    // every later run of the same operation sees true.
                    operation.beginExecuteInThread(operation.isRetryExecute());
                }
            }
        };
    }

    public PendingOperation takePending(int opId) {
        synchronized (pendingOperations) {
            // Returns null for unknown or already-taken ids, so only the first taker gets the
            // entry.
            if (pendingOperations.get(opId) == null) {
                return null;
            }
            PendingOperation ret = pendingOperations.get(opId);
            pendingOperations.remove(opId);
            return ret;
        }
    }

    public int opIdFromUri(int uri) {
        synchronized (opIdToUri) {
            int opId = -1;
            // Linear scan for the first opId mapped to this uri.
            for (int i = 0, size = opIdToUri.size(); i < size; i++) {
                Integer value = opIdToUri.valueAt(i);
                if (value == null) {
                    SLog.info(tag, "opIdFromUri opIdToUri = " + opIdToUri + ", uri = " + uri + ", i = " + i);
                } else {
                    int v = value.intValue();
                    if (uri == v) {
                        opId = opIdToUri.keyAt(i);
                        break;
                    }
                }
            }

            SLog.info(tag, "opIdFromUri before rm, opIdToUri = " + opIdToUri + ", uri = " + uri + ", opId = " + opId);
            // A found mapping is consumed; with no match the result stays -1 and nothing is
            // removed.
            if (opId > 0) {
                opIdToUri.remove(opId);
            }
            SLog.info(tag, "opIdFromUri after rm, opIdToUri = " + opIdToUri + ", uri = " + uri + ", opId = " + opId);
            return opId;
        }
    }

    /**
     * 是否跑在工作线程中
     */
    public static boolean runsInWorkThread(Operation operation) {
        // Null operations count as not running in a work thread.
        return operation != null && operation.shouldRunInWorkThread();
    }

    public static class NamedThreadFactory2 implements ThreadFactory {
        final String namePrefix;
        final AtomicInteger threadCounter = new AtomicInteger(1);

        public NamedThreadFactory2(String name) {
            namePrefix = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Names run from "Ylk-thread-1" upward, one per thread created.
            String name = namePrefix + "-thread-" + threadCounter.getAndIncrement();
            SLog.info("YlkDefaultThreadFactory", "newThread-> " + name);
            Thread thread = new Thread(runnable, name);
            // Threads are forced to non-daemon and to priority 5.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
            return thread;
        }
    }

    private final int QUEUE_CAPACITY = 32;
}
