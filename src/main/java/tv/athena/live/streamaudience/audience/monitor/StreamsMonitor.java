/*
 * Keeps the viewer's set of live streams for the current channel up to date and reports each
 * change to a Delegate. open() resubscribes the broadcast group when signaling is ready, then
 * queries either over the signal service (with a 2-second HTTP fallback) or over HTTP together
 * with a periodic HTTP poll. The first accepted result is posted through TaskDispatcher, delivered
 * to the Delegate, and then triggers registration of push broadcasts whose later updates flow
 * through onDidUpdateStreamInfo. lastStreamVersion is shared by every path and drops results that
 * are not newer, while state and a channel comparison drop results that arrive after close or a
 * channel switch. close() cancels the pending dispatch and timers, then runs the cleanup steps
 * pushed by open and setupStreamsBroadcasting.
 */
package tv.athena.live.streamaudience.audience.monitor;

import app.live.log.Logger2;

import acceptance.AcceptanceRules;

import decoding.ConnectionState;

import dispatch.TaskDispatcher;

import stream.query.ChannelStreamQueryRequest;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import streamquery.StreamInfoQuery;

import tv.athena.live.streamanagerchor.StreamLogUtil;
import tv.athena.live.streamaudience.AudienceProvider;
import tv.athena.live.streamaudience.audience.opbase.OpBaseQueryStreamInfoV2;
import tv.athena.live.streamaudience.audience.services.OnBackUpStreamLineBroadcastingV2;
import tv.athena.live.streamaudience.audience.services.OnGlobalChannelAudioBroadcast;
import tv.athena.live.streamaudience.audience.services.OnStreamsBroadcastingV2;
import tv.athena.live.streamaudience.audience.services.OpBackUpLineBroadcastingV2;
import tv.athena.live.streamaudience.audience.services.OpStreamsBroadcastingV2;
import tv.athena.live.streamaudience.audience.services.OpUpdateStreamInfoV2;
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.GlobalAudioBCData;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.config.system.SystemConfigManager;
import tv.athena.live.streambase.config.system.entity.StreamQueryConfig;
import tv.athena.live.streambase.http.HttpManager;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.LaunchCompletionWrapper;
import tv.athena.live.streambase.services.ServiceManager;
import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.retrystrategies.RetryPolicy;
import tv.athena.live.streambase.signal.SignalManager;
import tv.athena.live.streambase.trigger.PeriodicJob;
import tv.athena.live.streambase.trigger.PeriodicTrigger;
import tv.athena.live.streambase.utils.Cleanup;

/**
 * 直播流的监控器 负责实现与服务器通信, 查询在直播通道中所有的直播流.
 */
public class StreamsMonitor {

    private static final String TAG = "all==si==mt==StreamsMonitor";

    /**
     * httpTrigger drives the periodic HTTP poll that is used while signaling is not ready.
     * waitTrigger drives the single timeout that follows a signal query.
     */
    private final PeriodicTrigger httpTrigger = new PeriodicTrigger();
    private final PeriodicTrigger waitTrigger = new PeriodicTrigger();
    /**
     * A null httpRequestJob means no poll is scheduled, and startTimedHttpRequest relies on that
     * to avoid adding a second job. waitJob is null whenever no fallback timeout is armed.
     */
    private PeriodicJob httpRequestJob = null;
    private PeriodicJob waitJob = null;

    /**
     * Stays true until processQueryResult accepts a result. Until then, query responses take the
     * full startup path; after that, they take the incremental onDidUpdateStreamInfo path. close()
     * sets it back to true, and volatile makes that reset visible to the threads that run the
     * response callbacks.
     */
    private volatile boolean firstQuery = true;
    /**
     * Holds the undo steps pushed by open and setupStreamsBroadcasting. close() runs them all
     * through flush.
     */
    private final Cleanup cleanup = new Cleanup(TAG);

    private State state;
    /**
     * -1 means no result has been delivered since construction or the last open(). The dispatched
     * first result uses this to decide that it is the first update.
     */
    private long lastStreamVersion;
    /**
     * The acceptance rules from the last dispatched query result. They are handed to the streams
     * broadcast handlers when setupStreamsBroadcasting builds them.
     */
    private AcceptanceRules lastQueryResult;
    /**
     * The posted runnable that has not run yet. A newer first result replaces it, and close()
     * removes it so a stale dispatch cannot run afterwards.
     */
    private Runnable dispatchTask;

    private final long uid;
    private final YLKLive ylkLive;
    public final Delegate delegate;

    /**
     * Stays null when ylkLive is null, and every use below checks for null before calling it.
     */
    private final StreamLineRepo streamLineRepo;

    /**
     * The lifecycle is Closed at construction and after close(), Opening after open(), and Opened
     * only once the first result has been dispatched and the broadcasts are registered. Callbacks
     * check for Closed to drop late data.
     */
    public enum State {
        Closed,
        Opening,
        Opened
    }

    /**
     * Receives every stream, audience, volume, business-info and line change. processQueryResult
     * and onDidUpdateStreamInfo call it in a fixed order, and onLaunchFailed is reported only for
     * startup failures.
     */
    public interface Delegate {
        void onStreamsStateChanged(boolean updated);

        void onStreamLineChanged(StreamLineInfo model, Set<LiveInfo> viewerLiveInfos);

        void onAudienceChanged(boolean updated, Set<TransConfig> resultList);

        void onUserVolumeMap(boolean updated, Map<Long, Map<Short, Long>> userVolumeMap);

        /**
         * @param updated       值为true, 表示首次查询后的更新；为false, 表示之后收到的更新。
         * @param anchorLives   主播端的直播视频流数据
         * @param audienceLives 观众端的直播视频流数据
         * @param groupInfos    订阅任务组的数据
         */
        void onStreamsUpdated(boolean updated, Set<LiveInfo> anchorLives, Set<LiveInfo> audienceLives, Set<GroupInfo> groupInfos);

        void onUpdateBuzInfoMap(Map<BuzInfoKey, BuzInfo> buzInfoMap);

        void onAudioBroadcast(GlobalAudioBCData model);

        /**
         * 启动流程发生了错误
         */
        void onLaunchFailed(LaunchFailure failure, String message);
    }

    public interface OpenCompletion {

        void onOpenStreamLine(StreamLineInfo model, Set<LiveInfo> viewerLives);

        void onOpened(boolean updated);

        void onOpenFailed(LaunchFailure failure, String message);
    }

    /**
     * Starts Closed with no version delivered. Nothing is queried or subscribed until open() is
     * called.
     */
    public StreamsMonitor(long uid, YLKLive ylkLive, Delegate delegate) {
        setState(State.Closed);
        lastStreamVersion = -1;

        this.uid = uid;
        this.ylkLive = ylkLive;
        this.delegate = delegate;
        streamLineRepo = ylkLive != null ? AudienceProvider.INSTANCE.getStreamLineRepo(ylkLive) : null;

        Logger2.info(TAG, "StreamsMonitor create uid:" + uid + ",ylkLive:" + ylkLive + ",hash:" + hashCode() + ",streamLineRepo:" + streamLineRepo);
    }

    /**
     * Called only from onStartupSuccess after the first result has been dispatched. It always
     * registers three broadcast handlers and registers two more only in the test environment. One
     * cleanup step then unregisters all of the registered handlers on close.
     */
    private void setupStreamsBroadcasting() {
        Logger2.info(TAG, "StreamsMonitor setupStreamsBC hash:" + hashCode());

        OnStreamsBroadcastingV2.Callback streamsChanngelListener = new OnStreamsBroadcastingV2.Callback() {
            @Override
            public void onStreamsUpdate(long version, List<LiveInfo> anchorLiveInfos, Set<LiveInfo> viewerLiveInfoSet, List<GroupInfo> groupInfos,
                                        Map<Long, Map<Short, Long>> userVolumeMap, Map<BuzInfoKey, BuzInfo> buzInfoMap, Set<TransConfig> resultList) {
                // Pushes can still arrive after close() has set Closed, so they are dropped here
                // instead of overwriting state.
                if (State.Closed.equals(state)) {
                    Logger2.info(TAG, "onStreamsBroadcasting state has closed!");
                    return;
                }
                Logger2.info(TAG, "StreamsMonitor onStreamsBroadcasting hash:" + hashCode());
                onDidUpdateStreamInfo(version, anchorLiveInfos, viewerLiveInfoSet, groupInfos, userVolumeMap, buzInfoMap, resultList);
            }

            @Override
            public void onVersionOnly(long sid, long subSid) {
                if (State.Closed.equals(state)) {
                    Logger2.info(TAG, "onUpdateStreamInfo state has closed!");
                    return;
                }
                Logger2.info(TAG, "StreamsMonitor onUpdateStreamInfo hash:" + hashCode());
                final boolean isBackToApp = ConnectionState.INSTANCE.isBackToApp();
                final OpUpdateStreamInfoV2 op = new OpUpdateStreamInfoV2(ylkLive, isBackToApp, sid, subSid, new OpUpdateStreamInfoV2.Completion() {
                    @Override
                    public void onStreamInfoUpdated(long version, Channel resultToChannel, List<LiveInfo> anchorLiveInfos, Set<LiveInfo> viewerLiveInfos, List<GroupInfo> groupInfos,
                                                    Map<Long, Map<Short, Long>> userVolumeMap, Map<BuzInfoKey, BuzInfo> buzInfoMap, Set<TransConfig> resultList) {
                        // 当前频道为空、与回包频道不同或已关闭时，忽略本次回包。
                        if (ylkLive.getChannel() == null || !ylkLive.getChannel().equals(resultToChannel) || State.Closed.equals(state)) {
                            Logger2.error(TAG, "OpUpdateStreamInfoV2 return ignore! CurrentChannel=" + ylkLive.getChannel()
                                    + ", resultToChannel=" + resultToChannel);
                            return;
                        }

                        Logger2.info(TAG, "StreamsMonitor didUpdateStreamInfo hash:" + hashCode());
                        onDidUpdateStreamInfo(version, anchorLiveInfos, viewerLiveInfos, groupInfos, userVolumeMap, buzInfoMap, resultList);
                    }
                });

                // The operation is sent with the same retry policy as the initial query.
                // getMessageClass names the response type the service manager should expect.
                ServiceManager.getInstance().executeOperation(op,
                        new LaunchCompletionWrapper<StreamCliMsg2CThunder.ChannelStreamsUpdateResponse>() {
                            @Override
                            public Class<StreamCliMsg2CThunder.ChannelStreamsUpdateResponse> getMessageClass() {
                                return StreamCliMsg2CThunder.ChannelStreamsUpdateResponse.class;
                            }
                        },
                        createStreamQueryStrategy());
            }

            @Override
            public void onBackUpLine(long version, StreamLineInfo streamLineInfo) {
                // A backup line whose version equals the last delivered stream version is ignored.
                // For example, if lastStreamVersion is 12, a push with version 12 is dropped and
                // version 13 is forwarded. This path never updates lastStreamVersion.
                if (version == lastStreamVersion) {
                    Logger2.warnFormat(TAG, "onUpdateAvInfoResMulti: sameVersion:%s", version);
                    return;
                }
                if (streamLineRepo != null) {
                    streamLineRepo.setLineFromAvpInfoResMulti(streamLineInfo);
                }
            }
        };

        // lastQueryResult is read once, here, so the handler receives the rules from the first
        // dispatched result that was set just before this call.
        OnStreamsBroadcastingV2 streamsBC = new OnStreamsBroadcastingV2(ylkLive, lastQueryResult,
                streamsChanngelListener);
        OnBackUpStreamLineBroadcastingV2.Callback lineBackUpListener = new OnBackUpStreamLineBroadcastingV2.Callback() {
            @Override
            public void onLineInfo(StreamLineInfo streamLineInfo) {
                if (streamLineRepo != null) {
                    streamLineRepo.updateBackUpStreamLineInfo(streamLineInfo);
                }
            }
        };

        // Both handlers are bound to the channel returned at this moment. They stay bound to it
        // until close unregisters them.
        OnBackUpStreamLineBroadcastingV2 backUpStreamLineBC = new OnBackUpStreamLineBroadcastingV2(
                ylkLive.getChannel(), lineBackUpListener);

        OnGlobalChannelAudioBroadcast globalAudioBroadcast = new OnGlobalChannelAudioBroadcast(ylkLive.getChannel(), new OnGlobalChannelAudioBroadcast.Callback() {
            @Override
            public void onAudioBroadcast(@NotNull GlobalAudioBCData result) {
                delegate.onAudioBroadcast(result);
            }
        });

        ServiceManager.getInstance().onBroadcastEvent(streamsBC);
        ServiceManager.getInstance().onBroadcastEvent(backUpStreamLineBC);
        ServiceManager.getInstance().onBroadcastEvent(globalAudioBroadcast);

        // These extra handlers exist only in the test environment and reuse the same listeners, so
        // their data reaches the Delegate through the same paths.
        OpBackUpLineBroadcastingV2 opBackUpStreamLineBC = Env.getInstance().isTestEnv() ?
                new OpBackUpLineBroadcastingV2(ylkLive.getChannel(), lineBackUpListener) : null;

        if (opBackUpStreamLineBC != null) {
            ServiceManager.getInstance().onBroadcastEvent(opBackUpStreamLineBC);
        }

        OpStreamsBroadcastingV2 opStreamsBC =
                Env.getInstance().isTestEnv() ? new OpStreamsBroadcastingV2(this.ylkLive, lastQueryResult, streamsChanngelListener) : null;

        if (opStreamsBC != null) {
            ServiceManager.getInstance().onBroadcastEvent(opStreamsBC);
        }

        // Runs on close() through cleanup.flush. Every broadcast registered above is unregistered
        // there.
        cleanup.push("unregister streamsBC", new Runnable() {
            @Override
            public void run() {
                Logger2.info(TAG, "unregister streamsBC hash:" + hashCode());
                ServiceManager.getInstance().onBroadcast(streamsBC);
                ServiceManager.getInstance().onBroadcast(backUpStreamLineBC);
                ServiceManager.getInstance().onBroadcast(globalAudioBroadcast);
                if (opBackUpStreamLineBC != null) {
                    ServiceManager.getInstance().onBroadcast(opBackUpStreamLineBC);
                }
                if (opStreamsBC != null) {
                    ServiceManager.getInstance().onBroadcast(opStreamsBC);
                }
            }
        });
    }

    /**
     * Does nothing if a poll is already scheduled. The configured seconds are scaled to
     * milliseconds, so 30 becomes 30000. The condition is always true, so each tick sends a query.
     */
    private void startTimedHttpRequest() {
        if (httpRequestJob == null) {
            int intervalSeconds = SystemConfigManager.INSTANCE.getIntervalSeconds();
            Logger2.infoFormat(TAG, "startTimedHttpRequest intervalSeconds:%d", intervalSeconds);

            httpRequestJob = new PeriodicJob(intervalSeconds * 1000,
                    true,
                    new PeriodicJob.Condition() {
                        @Override
                        public Boolean check() {
                            return true;
                        }
                    },
                    new PeriodicJob.Action() {
                        @Override
                        public void execute(PeriodicJob triggeredJob, PeriodicJob.Completion completion) {
                            Logger2.info(TAG, "startTimedHttpRequest onTrigger");
                            doHttpOpQueryRequest();
                            // Success is reported as soon as the request is handed off. The query
                            // outcome arrives later through the request's own callbacks.
                            if (completion != null & triggeredJob != null) {
                                completion.complete(triggeredJob, true);
                            }
                        }
                    });
            httpTrigger.addJob(httpRequestJob);
            httpTrigger.start();
        }

    }

    /**
     * Uses the signal query only when signaling is both initialized and ready. Otherwise it
     * queries over HTTP at once and keeps polling until onSvcReady or close stops the timer.
     */
    private void startup(boolean needReqAvp) {
        boolean hasInitSignal = Env.getInstance().hasInitSignal();
        Logger2.info(TAG, "spd==sig2== startup YlkMediaConfigs=" + Env.getInstance().getMediaConfig() + ",hash:" + hashCode() + ",hasInitSignal:" + hasInitSignal
                + ", isReady:" + Env.isSignalReady());

        if (hasInitSignal && Env.isSignalReady()) {
            doSvcOpQueryRequest(needReqAvp);
        } else {
            startTimedHttpRequest();
            doHttpOpQueryRequest();
        }
    }

    /**
     * The trigger is stopped even when no job exists, so repeated calls leave the same stopped
     * state.
     */
    private void stopTimedHttpRequest() {
        if (httpRequestJob != null) {
            Logger2.info(TAG, "stopTimedHttpRequest");
            httpTrigger.removeJob(httpRequestJob);
            httpRequestJob = null;
        }
        httpTrigger.stop();
    }

    /**
     * Returns false without sending anything while the live state is Idle. Returning true means
     * only that a request was sent, not that it succeeded. The RequestTimeout fallback uses this
     * value to decide whether to report a failure. The HTTP request passes true where the signal
     * query passes needReqAvp.
     */
    private boolean doHttpOpQueryRequest() {
        if (ylkLive.getState().equals(Env.State.Idle)) {
            Logger2.info(TAG, "doHttpOpQueryRequest, not in channel do nothing");
            return false;
        }
        final boolean isBackToApp = ConnectionState.INSTANCE.isBackToApp();
        Logger2.infoFormat(TAG, "doHttpOpQueryRequest: firstQuery:%b", firstQuery);
        ChannelStreamQueryRequest streamInfoQueryRequest = new ChannelStreamQueryRequest(ylkLive, true, isBackToApp, ylkLive.getLastGear().gear,
                new OpBaseQueryStreamInfoV2.Completion() {
                    @Override
                    public void onResponse(
                            byte[] avpData,
                            long version,
                            @NotNull Channel resultToChannel,
                            @org.jetbrains.annotations.Nullable AcceptanceRules data,
                            @NotNull List<LiveInfo> anchorLiveInfos,
                            @NotNull Set<LiveInfo> viewerLiveInfos,
                            @NotNull List<GroupInfo> groupInfos,
                            @NotNull Map<Long, Map<Short, Long>> userVolumeMap,
                            @NotNull Map<BuzInfoKey, BuzInfo> buzInfoMap,
                            @NotNull Set<TransConfig> resultList,
                            @NotNull StreamLineInfo streamLineInfo) {
                        Logger2.infoFormat(TAG, "doHttpOpQueryRequest: didQueryStreamInfo firstQuery:%b", firstQuery);
                        // Only the first accepted response runs startup through
                        // processQueryResult. Later poll responses are treated as incremental
                        // updates.
                        if (firstQuery) {
                            processQueryResult(avpData, version, resultToChannel, data, anchorLiveInfos, viewerLiveInfos, groupInfos, userVolumeMap, buzInfoMap, resultList, streamLineInfo);
                        } else {
                            onDidUpdateStreamInfo(version, anchorLiveInfos, viewerLiveInfos, groupInfos, userVolumeMap, buzInfoMap, resultList);
                        }
                    }

                    @Override
                    public void onError(@NotNull String message) {
                        Logger2.infoFormat(TAG, "doHttpOpQueryRequest: onQueryFail firstQuery:%b, message:%s", firstQuery, message);
                        // A failure is reported to the Delegate only before the first accepted
                        // result. Later poll failures are only logged.
                        if (firstQuery) {
                            delegate.onLaunchFailed(LaunchFailure.HttpRequestError, "doHttpOpQueryRequest http query failed");
                        }
                    }
                });

        HttpManager.INSTANCE.execute(streamInfoQueryRequest);
        return true;
    }

    /**
     * Sends the signal query and then arms a 2000 ms wait. If no response cancels the wait in
     * time, one HTTP query runs instead. onError does not cancel the wait, so an error reply still
     * leads to the HTTP fallback after 2 seconds.
     */
    private void doSvcOpQueryRequest(boolean needReqAvp) {
        Logger2.infoFormat(TAG, "doSvcOpQueryRequest: needReqAvp:%b", needReqAvp);
        final boolean isBackToApp = ConnectionState.INSTANCE.isBackToApp();
        StreamInfoQuery streamInfoQuery = new StreamInfoQuery(ylkLive, needReqAvp, isBackToApp, ylkLive.getLastGear().gear, new OpBaseQueryStreamInfoV2.Completion() {
            @Override
            public void onResponse(
                    byte[] avpData,
                    long version,
                    @NotNull Channel resultToChannel,
                    @org.jetbrains.annotations.Nullable AcceptanceRules data,
                    @NotNull List<LiveInfo> anchorLiveInfos,
                    @NotNull Set<LiveInfo> viewerLiveInfos,
                    @NotNull List<GroupInfo> groupInfos,
                    @NotNull Map<Long, Map<Short, Long>> userVolumeMap,
                    @NotNull Map<BuzInfoKey, BuzInfo> buzInfoMap,
                    @NotNull Set<TransConfig> resultList,
                    @NotNull StreamLineInfo streamLineInfo) {
                Logger2.info(TAG, "doSvcOpQueryRequest --> didQueryStreamInfo");
                // A response makes the HTTP fallback unnecessary, so the wait is cancelled before
                // the result is processed.
                cancelWait();
                if (firstQuery) {
                    processQueryResult(avpData, version, resultToChannel, data, anchorLiveInfos, viewerLiveInfos, groupInfos, userVolumeMap, buzInfoMap, resultList, streamLineInfo);
                } else {
                    onDidUpdateStreamInfo(version, anchorLiveInfos, viewerLiveInfos, groupInfos, userVolumeMap, buzInfoMap, resultList);
                }
            }

            @Override
            public void onError(@NotNull String message) {
                Logger2.error(TAG, "doSvcOpQueryRequest --> onQueryFail message:" + message);
            }
        });

        sendOpQueryStreamRequest(streamInfoQuery, createStreamQueryStrategy());
        beginWait(2000, new Runnable() {
            @Override
            public void run() {
                doHttpOpQueryRequest();
            }
        });
    }

    /**
     * After the superclass handles the failure, only RequestTimeout falls back to HTTP. That
     * failure reaches the Delegate only if the HTTP query could not be sent because the live state
     * is Idle. Every other failure kind is reported directly.
     */
    private void sendOpQueryStreamRequest(@NotNull StreamInfoQuery streamInfoQuery, RetryPolicy strategy) {
        ServiceManager.getInstance().executeOperation(streamInfoQuery, new LaunchCompletionWrapper<StreamCliMsg2CThunder.ChannelStreamsQueryResponse>() {
            @Override
            public void onFailure(@NotNull LaunchFailure failure, @Nullable String suggestion) {
                Logger2.errorFormat(TAG, "sendOpQueryStreamRequest onLaunchFailed failure:%s, msg:%s", failure, suggestion);
                super.onFailure(failure, suggestion);
                if (failure.equals(LaunchFailure.RequestTimeout)) {
                    boolean isHttpRequest = doHttpOpQueryRequest();
                    if (!isHttpRequest) {
                        delegate.onLaunchFailed(failure, suggestion);
                    }
                } else {
                    delegate.onLaunchFailed(failure, suggestion);
                }

            }

            @Override
            public Class<StreamCliMsg2CThunder.ChannelStreamsQueryResponse> getMessageClass() {
                return StreamCliMsg2CThunder.ChannelStreamsQueryResponse.class;
            }
        }, strategy);
    }


    /**
     * Builds the retry policy as queryTimes attempts, each with queryTimeout scaled by 1000 plus a
     * random jitter. For example, a timeout of 3 and a random bound of 1000 give an interval from
     * 3000 to 3999. The random bound must be positive, because Random.nextInt rejects zero or
     * negative bounds.
     */
    private RetryPolicy createStreamQueryStrategy() {
        StreamQueryConfig streamQueryConfig = SystemConfigManager.INSTANCE.getStreamQueryConfig();
        int randomTimeout = new Random(System.currentTimeMillis()).nextInt(streamQueryConfig.getQueryTimeoutRandomMs());
        int intervalMillis = streamQueryConfig.getQueryTimeout() * 1000 + randomTimeout;
        int repeat = streamQueryConfig.getQueryTimes();
        Logger2.infoFormat(TAG, "getStreamQueryStrategy: retry count:%d, interval:%d", repeat, intervalMillis);
        return new RetryPolicy(repeat, intervalMillis);
    }

    private void processQueryResult(byte[] avpData,
                                    long version,
                                    @NotNull Channel resultToChannel,
                                    @org.jetbrains.annotations.Nullable AcceptanceRules data,
                                    @NotNull List<LiveInfo> anchorLiveInfos,
                                    @NotNull Set<LiveInfo> viewerLiveInfo,
                                    @NotNull List<GroupInfo> groupInfos,
                                    @NotNull Map<Long, Map<Short, Long>> userVolumeMap,
                                    @NotNull Map<BuzInfoKey, BuzInfo> buzInfoMap,
                                    @NotNull Set<TransConfig> resultList,
                                    @NotNull StreamLineInfo streamLineInfo
    ) {
        // Drops the result if there is no current channel, the channel differs from the one the
        // result is for, or the monitor is closed. A dropped result leaves firstQuery true, so a
        // later response can still start up.
        if (ylkLive.getChannel() == null || !ylkLive.getChannel().equals(resultToChannel) || State.Closed.equals(state)) {
            Logger2.error(TAG, "OpQueryStreamInfo return ignore! CurrentChannel=" + ylkLive.getChannel()
                    + ", resultToChannel=" + resultToChannel);
            return;
        }

        // From here on, responses take the incremental path. Any first result still waiting to be
        // dispatched is replaced, so only the newest one is delivered.
        firstQuery = false;
        if (dispatchTask != null) {
            TaskDispatcher.remove(dispatchTask);
        }
        Logger2.info(TAG, "spd==on didQueryStreamInfo: " + hashCode());
        dispatchTask = new Runnable() {
            @Override
            public void run() {
                // True only when no version has been delivered since open(). It is read inside the
                // task because an incremental update may have run before this task executes.
                boolean firstUpdate = lastStreamVersion == -1;
                Logger2.info(TAG, "spd==OpQueryStreamInfo dispatch begin hash:" + hashCode() + ", firstUpdate:" + firstUpdate);

                // The channel and state are checked again because either can change between post
                // and run.
                if (ylkLive.getChannel() == null || !ylkLive.getChannel().equals(resultToChannel) || State.Closed.equals(state)) {
                    Logger2.info(TAG, "OpQueryStreamInfo dispatch ignore, channel is nil Or unSame!!");
                    return;
                }

                // A result that is not newer ends the dispatch but still signals a state change.
                // For example, with lastStreamVersion 7, a result with version 7 or lower stops
                // here.
                if (lastStreamVersion >= version) {
                    Logger2.infoFormat(TAG, "OpQueryStreamInfo ignore, version invalid, lastStreamVersion:%d, version:%d", lastStreamVersion, version);
                    delegate.onStreamsStateChanged(true);
                    return;
                }
                if (avpData != null && avpData.length != 0) {
                    Logger2.info(TAG, "OpQueryStreamInfo set avp ");
                } else {
                    Logger2.info(TAG, "OpQueryStreamInfo avp is nul ");
                }
                // Stored before the Delegate calls so that setupStreamsBroadcasting, reached
                // through onStartupSuccess below, passes these rules to the streams broadcast
                // handlers.
                lastQueryResult = data;
                delegate.onUserVolumeMap(firstUpdate, userVolumeMap);
                delegate.onAudienceChanged(firstUpdate, resultList);
                // The line change is delivered before the stream sets, together with the viewer
                // streams it applies to.
                delegate.onStreamLineChanged(streamLineInfo, viewerLiveInfo);
                updateStreams(firstUpdate, version, anchorLiveInfos, viewerLiveInfo, groupInfos);
                // Passes false for the first update and true for later ones, which is the reverse
                // of firstUpdate.
                delegate.onStreamsStateChanged(!firstUpdate);
                delegate.onUpdateBuzInfoMap(buzInfoMap);
                lastStreamVersion = version;
                // Broadcasts are registered only after the first result is fully delivered and its
                // version recorded. Pushes therefore compare against a real version rather than
                // -1.
                if (firstUpdate) {
                    onStartupSuccess();
                }
                Logger2.info(TAG, "OpQueryStreamInfo dispatch end hash:" + hashCode());
            }
        };
        TaskDispatcher.post(dispatchTask);
    }

    /**
     * Applies an incremental result on the calling thread without dispatching. Version 0 skips the
     * staleness check. For example, with lastStreamVersion 10, version 9 is dropped, while version
     * 0 is applied and resets the version to 0, so a later version 5 is accepted again.
     */
    private void onDidUpdateStreamInfo(
            long version,
            List<LiveInfo> anchorLiveInfos,
            Set<LiveInfo> viewerLiveInfos,
            List<GroupInfo> groupInfos,
            Map<Long, Map<Short, Long>> userVolumeMap,
            Map<BuzInfoKey, BuzInfo> buzInfoMap,
            Set<TransConfig> resultList) {
        if (version != 0 && lastStreamVersion >= version) {
            Logger2.infoFormat(TAG, "onDidUpdateStreamInfo ignore, version invalid, lastStreamVersion:%d, version:%d", lastStreamVersion, version);
            return;
        }

        delegate.onUserVolumeMap(false, userVolumeMap);
        delegate.onAudienceChanged(false, resultList);
        updateStreams(false, version, anchorLiveInfos, viewerLiveInfos, groupInfos);
        delegate.onUpdateBuzInfoMap(buzInfoMap);
        lastStreamVersion = version;
    }

    /**
     * Skips the update when the version equals the last recorded one. It records the new version
     * before notifying the Delegate. The lists are copied into new HashSets, so entries that are
     * equal collapse into one.
     */
    private void updateStreams(boolean firstUpdate, long version, List<LiveInfo> anchorLiveInfo, Set<LiveInfo> viewerLiveInfo, List<GroupInfo> groupInfoList) {
        if (version == lastStreamVersion) {
            return;
        }
        Logger2.info(TAG, "StreamsMonitor streams updated (" + lastStreamVersion + " -> " + version + ") hash:" + hashCode());
        Logger2.info(TAG, "StreamsMonitor anchorLiveInfo: " + anchorLiveInfo);
        Logger2.info(TAG, "StreamsMonitor viewerLiveInfo: " + viewerLiveInfo);
        Logger2.info(TAG, "StreamsMonorot groupInfoList: " + groupInfoList);
        lastStreamVersion = version;
        Set<LiveInfo> anchorLiveSet = new HashSet<>(anchorLiveInfo);
        Set<LiveInfo> audienceLiveSet = new HashSet<>(viewerLiveInfo);
        Set<GroupInfo> groupInfoSet = new HashSet<>(groupInfoList);
        delegate.onStreamsUpdated(firstUpdate, anchorLiveSet, audienceLiveSet, groupInfoSet);
    }

    /**
     * A close() between the dispatch check and this call leaves the monitor closed and stops
     * broadcast registration.
     */
    private void onStartupSuccess() {
        Logger2.info(TAG, "StreamsMonitor onStartupSuccess hash:" + hashCode());
        if (State.Closed.equals(state)) {
            Logger2.info(TAG, "startup state has closed!");
            return;
        }
        setupStreamsBroadcasting();
        setState(State.Opened);
    }

    /**
     * Setting the same state again is a no-op, so only real transitions are logged.
     */
    private void setState(State state) {
        if (this.state == state) {
            return;
        }
        Logger2.info(TAG, "StreamsMonitor state: " + this.state + " -> " + state + ",hash:" + hashCode());
        this.state = state;
    }

    /**
     * Cancels any earlier wait first, so at most one timeout is pending. After firing, the action
     * cancels itself, which makes the wait fire at most once per beginWait.
     */
    private void beginWait(long timeoutMills, Runnable timeoutAction) {
        cancelWait();
        Logger2.infoFormat(TAG, "beginWait timeoutMills:%d", timeoutMills);
        waitJob = new PeriodicJob(timeoutMills, false,
                new PeriodicJob.Condition() {
                    @Override
                    public Boolean check() {
                        return true;
                    }
                },
                new PeriodicJob.Action() {
                    @Override
                    public void execute(PeriodicJob triggeredJob, PeriodicJob.Completion completion) {
                        Logger2.info(TAG, "beginWait onTrigger");
                        if (timeoutAction != null) {
                            timeoutAction.run();
                        }
                        if (completion != null) {
                            completion.complete(triggeredJob, true);
                        }
                        cancelWait();
                    }
                }
        );

        waitTrigger.addJob(waitJob);
        waitTrigger.start();
    }

    private void cancelWait() {
        Logger2.infoFormat(TAG, "cancelWait trigger:%s", waitTrigger);
        if (waitJob != null) {
            waitTrigger.removeJob(waitJob);
            waitJob = null;
        }
        waitTrigger.stop();
    }

    /**
     * Resets the version so the next accepted result is treated as the first update. When
     * signaling is ready, it unsubscribes before subscribing to the current channel's group. An
     * unsubscribe step is pushed to cleanup on every call. firstQuery is not reset here; the
     * constructor and close() handle that.
     */
    public void open(boolean needReqAvp) {
        boolean hasInit = Env.isSignalReady();
        Logger2.info(TAG, "StreamsMonitor open hash:" + hashCode() + ", svc ready:" + hasInit);

        lastStreamVersion = -1;
        setState(State.Opening);
        if (Env.isSignalReady()) {
            Logger2.info(TAG, "StreamsMonitor open subscribe group");
            SignalManager.INSTANCE.unSubscribeBroadcastGroup();
            SignalManager.INSTANCE.subscribeBroadcastGroup(ylkLive != null ? ylkLive.getChannel() : null);
        }
        cleanup.push("unSubscribeBroadcastGroup", new Runnable() {
            @Override
            public void run() {
                SignalManager.INSTANCE.unSubscribeBroadcastGroup();
            }
        });

        startup(needReqAvp);
    }


    /**
     * Sends a single HTTP query without starting the periodic poll.
     */
    public void tryHttpOpQueryOnBackToApp() {
        // 信令未就绪时，通过 HTTP 查询流信息
        boolean isTryHttpOpQuery = !Env.isSignalReady();
        StreamLogUtil.log("tryHttpOpQueryOnBackToApp isTryHttpOpQueryOnBackToApp:", isTryHttpOpQuery, TAG);
        if (isTryHttpOpQuery) {
            doHttpOpQueryRequest();
        }
    }

    /**
     * Removes the pending dispatch first and sets Closed next, so in-flight callbacks see Closed
     * and drop their data. It then stops both timers, resets firstQuery for a later open, and
     * finally runs cleanup, which unregisters the broadcasts and unsubscribes the group.
     */
    public void close() {
        Logger2.info(TAG, "StreamsMonitor close hash:" + hashCode());
        if (dispatchTask != null) {
            TaskDispatcher.remove(dispatchTask);
            dispatchTask = null;
        }
        setState(State.Closed);
        stopTimedHttpRequest();
        cancelWait();
        firstQuery = true;
        cleanup.flush(null);
    }

    /**
     * 信令就绪后，未关闭时（state != closed）重新订阅广播组，并停止定时 HTTP 查询。
     */
    public void onSvcReady() {
        // The HTTP poll is stopped even when the monitor is closed. No signal query is sent here,
        // so streams are refreshed only by the subscribed broadcasts.
        Logger2.infoFormat(TAG, "onSvcReady state:%s, httpRequestJob:%s", state, httpRequestJob);
        if (!State.Closed.equals(state)) {
            SignalManager.INSTANCE.unSubscribeBroadcastGroup();
            SignalManager.INSTANCE.subscribeBroadcastGroup(ylkLive != null ? ylkLive.getChannel() : null);
        }
        stopTimedHttpRequest();
    }
}
