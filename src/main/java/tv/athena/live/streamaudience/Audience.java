/*
 * Turns channel lifecycle events from YLKLive into stream and group notifications for the
 * registered AudienceEventHandler objects. A channel change or a network recovery opens a
 * StreamsMonitor, whose delegate hands over anchor, viewer and group sets; these are diffed
 * against liveInfoSet and groupInfoCache, the last state sent out, and the differences are
 * dispatched as added, removed or changed. With a delayed join, entries taken from the join-param
 * preload keys or from the channel JSON are played first through fastLiveInfoSet and later diffed
 * into the monitor's data. needMixture, set from the client role, chooses between the mixed viewer
 * set and the transcode-filtered anchor set. Teardown actions pushed onto cleanup run on the next
 * channel change, network recovery or leave, while needRetryRequest, monitorOpening and
 * delaySvcReadyRunnable coordinate reopening the monitor around service readiness.
 */
package tv.athena.live.streamaudience;

import app.player.PureAudioManager;
import app.garretra.VodPlayerPreference;
import app.tordano.FastLineInfoHandler;
import app.live.log.Logger2;
import decoding.ConnectionState;
import dispatch.TaskDispatcher;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.athena.live.streamaudience.audience.AnchorCdnUrlManager;
import tv.athena.live.streamaudience.audience.AudienceEventHandler;
import tv.athena.live.streamaudience.audience.Differences;
import tv.athena.live.streamaudience.audience.globalaudio.GlobalAudioBCHandler;
import tv.athena.live.streamaudience.audience.monitor.StreamsMonitor;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessage;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageCenter;
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels;
import tv.athena.live.streamaudience.config.AudienceConfigManager;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.GlobalAudioBCData;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.model.VideoGearInfo;
import tv.athena.live.streamaudience.model.ViewerConfigsFromExternal;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKEngine;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.model.ClientRole;
import tv.athena.live.streambase.model.LiveEventHandler;
import tv.athena.live.streambase.model.YLKMediaConfigs;
import tv.athena.live.streambase.services.base.LaunchFailure;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.test.TestUtil;
import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.streambase.utils.Cleanup;
import tv.athena.live.streambase.utils.DiffResult;
import tv.athena.live.streambase.utils.MethodHoldingCaller;
import tv.athena.live.streambase.utils.NetworkUtils;
import tv.athena.live.streambase.utils.TimeCostCalculator;
import tv.athena.live.streambase.utils.Tuple;
import tv.athena.live.streambase.utils.YLKAppForeBackground;
import tv.athena.live.streamanagerchor.StreamLogUtil;
import tv.athena.live.thunderapi.IAthThunderEngineApi;

/**
 * Audience内部实现内聚的类.
 */
public class Audience implements LiveEventHandler, NetworkUtils.NetworkChangeListener {

  private static final String TAG = "all==si==ad" + "==" + Audience.class.getSimpleName();
  private YLKLive ylkLive;

  /**
   * Holds named teardown actions pushed by openStreamsMonitor and fastPlayWithoutJoin; flush(null)
   * in onChannelChanged, onLeave and network recovery runs them, and the first stream update
   * passes cleanTordaNoKey to skip.
   */
  private final Cleanup cleanup = new Cleanup(getClass().getSimpleName());

  /**
   * The diff in onStreamsUpdated and the teardown action pushed by openStreamsMonitor both hold
   * this monitor, so those two paths never interleave their updates of liveInfoSet and
   * groupInfoCache.
   */
  private final Object lock = new Object(); // 对 liveInfoSet, groupInfoSet操作加锁

  /**
   * Set in onChannelChanged and cleared in onLeave; the open-success callback reads its delayJoin
   * flag, and qryGlobalAudioInfo passes it to the global audio query.
   */
  private Channel channel;

  /**
   * The anchor and viewer sets below are deep copies of the latest monitor update, kept so
   * updateByMixture can replay them after a role change; clearLiveInfoSets sets both to null.
   */
  private Set<LiveInfo> anchorLiveInfoSet; // 纯主播的流
  private Set<LiveInfo> viewerLiveInfoSet; // 主播+观众混推的流
  /**
   * Replaced by a fresh empty set each time the monitor opens, assigned directly on the first
   * update, and from then on rewritten in place by liveInfoSetDiffEval.
   */
  private Set<LiveInfo> liveInfoSet; // diff前的LiveInfo缓存

  /**
   * Replaced only when Differences.diff reports something added or removed; handlers receive a
   * copy of it.
   */
  private Set<TransConfig> lineInfoSet; // 上次通知的流信息
  private Set<GroupInfo> groupInfoSet; // 当前组信息
  /**
   * Replaced by a fresh set on monitor open and on the first update; after that
   * groupInfoSetDiffEval edits it in place.
   */
  private Set<GroupInfo> groupInfoCache; // diff前的GroupInfo缓存

  /**
   * Overwritten by each onUserVolumeMap call; on open success every handler receives a HashMap
   * copy of it.
   */
  private Map<Long, Map<Short, Long>> metaDataMap; // 观众metaData信息

  private StreamsMonitor streamsMonitor;

  /**
   * Built by fastPlayWithoutJoin and emptied in place by cleanFastLiveInfo; the pushed "clean
   * tordaNo" action and switchTransmitters read the field as it is at the moment they run.
   */
  private Set<LiveInfo> fastLiveInfoSet; // 快速播放的LiveInfo

  /**
   * True when the role is Audience. It selects the viewer set over the filtered anchor set, drops
   * type-3 groups, stops parseChannelSource and preload parsing, and turns global audio sub and
   * unsub into no-ops.
   */
  private boolean needMixture = true; // 需要拉混流
  private PlayerMessageCenter.PlayerMessageListener playerMessageListener;
  /**
   * Receives onJoinSuccess from onChannelChanged and onLeave from onLeave.
   */
  private PureAudioManager joinTracker = new PureAudioManager();

  private YLKAppForeBackground.AppForeOrBackgroundListener appForeBackgroundListener;
  private GlobalAudioBCHandler globalAudioHandler;

  /**
   * True when the signal has been initialised but is not ready, or after a SvcUnReady or
   * HttpRequestError launch failure; onSvcReady then reopens the monitor instead of forwarding
   * readiness to it. Cleared by open success, teardown and onLeave.
   */
  private volatile boolean needRetryRequest = false;
  /**
   * Set by monitorOpen just before StreamsMonitor.open and cleared by the open result, teardown or
   * onLeave; while it is true, monitorOpen ignores further calls and onSvcChanged defers its
   * readiness work into delaySvcReadyRunnable.
   */
  private volatile boolean monitorOpening = false;

  private AnchorCdnUrlManager cdnUrlManager;
  private YLKEngine.SvcChangeEventHandler svcChangeHandler;
  /**
   * Deferred readiness check; runDelaySvcReadyRunnable runs it once, after open success or an HTTP
   * launch failure, and monitorOpen and onLeave discard it.
   */
  private Runnable delaySvcReadyRunnable;
  private final String cleanTordaNoKey = "clean tordaNo";


  /**
   * Registers with YLKLive, YLKEngine, NetworkUtils and the fore/background tracker, then applies
   * the role already set on ylkLive. needMixture starts true, so innerSetNeedMixture only acts
   * when that role is not Audience; for example an Anchor role flips it to false and tries a
   * replay, which returns 1 because nothing is cached yet.
   */
  public Audience(@NonNull YLKLive ylkLive) {
    Logger2.debug(TAG, "Audience init begin>>>>");
    this.ylkLive = ylkLive;

    globalAudioHandler =  new GlobalAudioBCHandler();
    cdnUrlManager = new AnchorCdnUrlManager(this, ylkLive);
    // Only builds the listener here; its registration with PlayerMessageCenter is posted through
    // TaskDispatcher.
    initPlayerMessageListener();

    ylkLive.addEventHandler(this);

    ylkLive.addLiveChangeEventHandler(new YLKLive.LiveChangeEventHandler() {
      @Override
      public void onRoleSet(ClientRole clientRole) {
        Logger2.infoFormat(TAG, "syncRole:%s, needMixture:%b", clientRole, needMixture);
        // Assigns the flag directly, so unlike onRoleChanged this neither updates ConnectionState
        // nor replays cached sets.
        needMixture = ClientRole.Audience.equals(clientRole);
      }

      @Override
      public void onRoleChanged(ClientRole clientRole, boolean updateImmediately) {
        Logger2.info(TAG, "roleChanged clientRole:" + clientRole + ",updateImmediately:" + updateImmediately);
        // innerSetNeedMixture replays cached sets only when the flag really changes;
        // switchTransmitters then reports fast-play entries as removed when the new role is
        // Anchor.
        innerSetNeedMixture(ClientRole.Audience.equals(clientRole));
        switchTransmitters(clientRole);
      }
    });
    if (svcChangeHandler == null) {
      svcChangeHandler = new YLKEngine.SvcChangeEventHandler() {
        @Override
        public void onSvcChanged() {
          Logger2.info(TAG, "svcStateReady YLKLive.State:" + ylkLive.getState() + ", monitorOpening:" + monitorOpening);
          // Events arriving while the state is Idle are ignored. While an open is in flight, the
          // work is stored as a runnable that the open result runs later; otherwise it runs at
          // once.
          if (!ylkLive.getState().equals(Env.State.Idle)) {
            if (monitorOpening) {
              delaySvcReadyRunnable = new Runnable() {
                @Override
                public void run() {
                  // Readiness is read again when the runnable runs, so if the signal is no longer
                  // ready by then, onSvcReady is skipped.
                  boolean isReady = Env.isSignalReady();
                  StreamLogUtil.log("delaySvcReadyRunnable run isSvcReady:", isReady, TAG);
                  if (isReady) {
                    onSvcReady();
                  }
                }
              };
            } else {
              onSvcReady();
            }
          }
        }
      };
    }
    YLKEngine.getInstance().addSvcChangeEventHandler(svcChangeHandler);

    NetworkUtils.INSTANCE.addNetworkChangeListener(this);
    // Applies the role current at construction, since role events sent before registration were
    // not received.
    innerSetNeedMixture(ylkLive.getRole() == ClientRole.Audience);
    switchTransmitters(ylkLive.getRole());

    registerAppForeBackground();
    Logger2.debug(TAG, "Audience init finish!!!!");

  }

  /**
   * 设置观众偏好首选{@link VideoGearInfo} 挡位等级.
   *
   * @param preferGear {@link VideoGearInfo}
   */
  public void setPreferGear(VideoGearInfo preferGear) {
    Logger2.info(TAG, "setPreferGear: " + preferGear);
    ylkLive.setPreferGear(preferGear);

  }

  /**
   * 设置优先拉的线路
   * @param preferLineNum
   */
  public void setPreferLineNum(int preferLineNum) {
    Logger2.infoFormat(TAG, "setPreferLineNum: %d", preferLineNum);
    ylkLive.setPreferLineNum(preferLineNum);
  }

  public void setFastAccess(boolean enable) {
    Logger2.infoFormat(TAG, "setFastAccess: %b", enable);
    // onLeave sets this back to true, so a false value lasts only until the next leave.
    Env.getInstance().setSyncEnabled(enable);
  }

  public int setFeatureEnabled(boolean enable) {
    return 0;
  }

  public void setUnusedFlag(boolean unusedFlag) {

  }

  /**
   * Builds a distinct op name from per-direction counters, for example the first two sub calls
   * produce subGlobalAudio0 and subGlobalAudio1, and hands the op to MethodHoldingCaller under the
   * Thunder join key. Every path through execute finishes with opDone for that key and opKey.
   */
  public void subGlobalAudioInfo(boolean sub, GlobalAudioBCData.AudioSubInfo subInfo) {
    final String opName;
    if (sub) {
      opName = "subGlobalAudio" + subGlobalAudioSeq;
      subGlobalAudioSeq++;
    } else {
      opName = "unSubGlobalAudio" + unsubGlobalAudioSeq;
      unsubGlobalAudioSeq++;
    }

    Logger2.infoFormat(TAG, "subGlobalAudioInfo: opName:%s, sub:%b, mix:%b", opName, sub, needMixture);

    MethodHoldingCaller.INSTANCE.opStart(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), new MethodHoldingCaller.OpInfo(opName, new MethodHoldingCaller.Op() {
      @Override
      public void execute(@NotNull String opKey) {
        Logger2.infoFormat(TAG, "subGlobalAudioInfo: sub:%b, mix:%b subInfo:%s", sub, needMixture, subInfo);
        // needMixture is read when the op executes, not when it was submitted, so a role change in
        // between decides the outcome.
        if (needMixture) {
          MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), opKey);
          return;
        }
        if (sub) {
          globalAudioHandler.subAudio(subInfo);
        } else {
          globalAudioHandler.unSubAudio(subInfo);
        }
        MethodHoldingCaller.INSTANCE.opDone(MethodHoldingCaller.INSTANCE.getThunderJoinKey(), opKey);
      }
    }));

  }

  /**
   * Incremented after use in subGlobalAudioInfo, so each op name carries the count of earlier
   * calls in the same direction.
   */
  private int subGlobalAudioSeq = 0;
  private int unsubGlobalAudioSeq = 0;

  /**
   * Adds under the list's monitor; because the list is an ArrayList, adding the same handler twice
   * means every dispatch visits it twice. The return value is always 0.
   */
  public int addEventHandler(AudienceEventHandler eventHandler) {
    Logger2.info(TAG, "addEventHandler handler:" + eventHandler);
    synchronized (eventHandlers) {
      eventHandlers.add(eventHandler);
    }

    return 0;
  }

  /**
   * Guarded by its own monitor; dispatchToHandlers holds it while visiting, so handler callbacks
   * run with this lock held.
   */
  private final List<AudienceEventHandler> eventHandlers = new ArrayList<AudienceEventHandler>();

  /**
   * Unregisters the player message, fore/background, network and svc listeners; the cleanup stack
   * and the YLKLive handler registrations are not touched here.
   */
  public void destroy() {
    Logger2.info(TAG, "Audience destroy");
    removePlayerMessageListener();
    unregisterAppForeBackground();
    NetworkUtils.INSTANCE.removeNetworkChangeListener(this);
    YLKEngine.getInstance().removeSvcChangeEventHandler(svcChangeHandler);

  }

  public void enableCdnLocalDns(boolean enable) {
    Logger2.infoFormat(TAG, "enableCdnLocalDns:%b", enable);
    VodPlayerPreference.INSTANCE.setEnabled(enable);
  }

  /**
   * 是否使用H.264硬解码
   *
   * @param enable 是否使用
   * @return 0: success, 1: not supported
   */
  public int enableH264HwDecode(boolean enable) {
    // Asking to enable on a device without support stores false and returns 1; any other call
    // stores the requested value and returns 0, so disabling always succeeds.
    StreamLogUtil.log("enableH264HwDecode hwDecode:" , enable, TAG);
    if (enable == true && isH264HwDecodeSupported() == false) {
      Logger2.info(TAG, "enableH264HwDecode hwDecode:" + enable + " failed!");
      ConnectionState.INSTANCE.setH264DecodeEnabled(false);
      return 1;
    }
    ConnectionState.INSTANCE.setH264DecodeEnabled(enable);
    return 0;
  }

  /**
   * 是否使用H.265硬解码
   *
   * @param enable 是否使用
   * @return 0: success, 1: not supported
   */
  public int enableH265HwDecode(boolean enable) {
    StreamLogUtil.log("enableH265HwDecode hwDecode:", enable, TAG);
    // Same rule as the H.264 variant: an unsupported enable stores false and returns 1, otherwise
    // the value is stored and 0 returned.
    if (enable == true && isH265HwDecodeSupported() == false) {
      Logger2.info(TAG, "enableH265HwDecode hwDecode:" + enable + " failed!");
      ConnectionState.INSTANCE.setH265DecodeEnabled(false);
      return 1;
    }
    ConnectionState.INSTANCE.setH265DecodeEnabled(enable);

    return 0;
  }

  /**
   * 判断设备和系统是否支持H.264硬解码
   *
   * @return 判断结果
   */
  public boolean isH264HwDecodeSupported() {
    return ConnectionState.INSTANCE.isH264HwDecodeSupported();
  }

  /**
   * 判断设备和系统是否支持H.265硬解码
   *
   * @return 判断结果
   */
  public boolean isH265HwDecodeSupported() {
    return ConnectionState.INSTANCE.isH265HwDecodeSupported();
  }


  /**
   * Acts only while joined to a channel. On recovery it drops fast-play entries, flushes teardown,
   * which reports the current sets as removed and closes the monitor, and then opens a new monitor
   * without the avp request.
   */
  @Override
  public void onConnectionChanged(NetworkUtils.ConnectionType networkType, NetworkUtils.ConnectionType newType) {
    // 媒体已经进入频道
    if (ylkLive.getState() == Env.State.Joined &&
        ylkLive.getChannel() != null) {

      // Only the step from unavailable to an available type counts; switching between two
      // available types is ignored.
      if (networkType == NetworkUtils.ConnectionType.NetworkUnavailable &&
          newType != NetworkUtils.ConnectionType.NetworkUnavailable
      ) {
        Logger2.info(TAG, "onNetworkTypeChange: recover net");

        // The removal is sent here by hand because cleanFastLiveInfo runs before flush below, so
        // the pushed fast-join cleanup would find the set already empty.
        if (!FP.empty(fastLiveInfoSet)) {
          dispatchToHandlers(new EventHandlerVisitor() {
            @Override
            public void visit(AudienceEventHandler obj) {
              obj.onLiveInfoRemoved(fastLiveInfoSet);
            }
          });
        }

        cleanFastLiveInfo();
        // Runs the pushed teardown actions, which dispatch removals for liveInfoSet and
        // groupInfoCache and close the current monitor before a new one is created.
        cleanup.flush(null);

        // Recomputed so that, if the signal is still not ready, the next onSvcReady reopens the
        // monitor rather than forwarding to it.
        needRetryRequest = Env.getInstance().hasInitSignal() && !Env.isSignalReady();
        openStreamsMonitor(false);
      }
    }
  }

  public void enableRenderVolumeDisplay(boolean enable) {
    Logger2.info(TAG, "enableRenderVolumeDisplay enable:" + enable + " ; needMixture: " + needMixture);
    IAthThunderEngineApi engineApi = ThunderManager.getInstance().getEngine();
    if (engineApi != null) {
      // Uses whatever engine ThunderManager holds at call time; when none exists yet the request
      // is only logged.
      engineApi.setAudioVolumeIndication(enable ? 200 : 0, 0, 0, 0);
    } else {
      Logger2.error(TAG, "enableRenderVolumeDisplay: null engine");
    }
  }

  /**
   * Clones each group; an element whose clone throws is logged and left out, so the copy can be
   * smaller than the source.
   */
  private Set<GroupInfo> copyGroupInfoSet(Collection<GroupInfo> src) {
    Set<GroupInfo> groupInfos = new HashSet<>();
    for (GroupInfo groupInfo : src) {
      try {
        groupInfos.add(groupInfo.clone());
      } catch (Throwable t) {
        Logger2.info(TAG, "copyGroupInfoSet failed: " + t);
      }
    }
    return groupInfos;
  }

  /**
   * Rebuilds each LiveInfo through its constructor with a cloned stream list, so later edits to
   * the source lists do not reach the copies.
   */
  private Set<LiveInfo> copyLiveInfoSet(Collection<LiveInfo> src) {
    Set<LiveInfo> liveInfos = new HashSet<>();
    for (LiveInfo liveInfo : src) {
      LiveInfo liveInfoClone = new LiveInfo(liveInfo.uid, liveInfo.micNo, liveInfo.source,
          copyStreamInfoList(liveInfo.streamInfoList), liveInfo.isMix);
      liveInfos.add(liveInfoClone);
    }
    return liveInfos;
  }

  private List<StreamInfo> copyStreamInfoList(List<StreamInfo> src) {
    // Elements whose clone throws are logged and dropped from the new list.
    List<StreamInfo> streamInfos = new CopyOnWriteArrayList<>();

    for (StreamInfo streamInfo : src) {
      try {
        streamInfos.add(streamInfo.clone());
      } catch (Throwable t) {
        Logger2.info(TAG, "copyStreamInfoList failed:" + t);
      }
    }

    return streamInfos;
  }
  /**
   * @param channel  频道实例
   */
  @Override
  public void onChannelChanged(Channel channel) {
    // A null channel is logged and ignored without touching any state.
    if (channel == null) {
      Logger2.error(TAG, "onJoining: null channel");
      return;
    }

    this.needRetryRequest = Env.getInstance().hasInitSignal() && !Env.isSignalReady();

    Logger2.infoFormat(TAG, "onJoining: channel:%s, env is " +
            "ready:%s，hasInitSignal:%s, needRetryRequest:%b", channel, Env.isSignalReady(), Env.getInstance().hasInitSignal(), needRetryRequest);

    // joinTracker is told of the join before the old channel's teardown runs below.
    this.joinTracker.onJoinSuccess(channel);
    this.channel = channel;


    // Flush before cleanFastLiveInfo: the pushed "clean tordaNo" action reads fastLiveInfoSet
    // when it runs, so flushing first lets handlers receive the old fast entries in
    // onLiveInfoRemoved instead of an empty set.
    this.cleanup.flush(null);
    this.cleanFastLiveInfo();

    // With delayJoin, fast play may start before the monitor opens. Preload keys from the join
    // params are used first, but only in mixture mode and only for entries that are LiveInfo; for
    // example keys holding two LiveInfo and one String yield a set of two and a logged size of 2.
    boolean delayJoin = channel.delayJoin;

    // -1 is passed to parseChannelSource when the join params carry no preload entry.
    int preferLineNumParam = -1;
    int preloadFastLiveInfoSize = 0;
    Set<LiveInfo> parsedFastLiveInfoSet = null;

    if (ylkLive.getJoinParams() != null && ylkLive.getJoinParams().getStreamPreloadEntry() != null) {
      preferLineNumParam = ylkLive.getJoinParams().getStreamPreloadEntry().getPriority();
      Set<Object> cachedLiveInfoSet = ylkLive.getJoinParams().getStreamPreloadEntry().getPreloadKeys();

      if (!FP.empty(cachedLiveInfoSet) && needMixture) {
        for (Object liveInfo : cachedLiveInfoSet) {
          if (liveInfo instanceof LiveInfo) {
            if (parsedFastLiveInfoSet == null) {
              parsedFastLiveInfoSet = new HashSet<LiveInfo>();
            }
            parsedFastLiveInfoSet.add((LiveInfo) liveInfo);
          }
        }
      }
    }

    if (parsedFastLiveInfoSet != null) {
      preloadFastLiveInfoSize = parsedFastLiveInfoSet.size();
    }

    // Falls back to the channel JSON with the last gear; parseChannelSource returns null when
    // needMixture is false or the channel key is blank.
    if (parsedFastLiveInfoSet == null) {
      parsedFastLiveInfoSet = parseChannelSource(ylkLive.getChannelKey(), ylkLive.getLastGear().gear, preferLineNumParam);
    }
    // Runs whether or not delayJoin is set, so handlers may receive onCdnPlayNoFastPlay even on a
    // normal join.
    boolean hasValidLineInfo = checkValidLineInfo(parsedFastLiveInfoSet, ylkLive.getLastGear().gear);

    Logger2.info(TAG, "hasValidLineInfo=" + hasValidLineInfo + "," + "preloadFastLiveInfoSize=" + preloadFastLiveInfoSize + ",needMixture=" + needMixture);
    // 主动快播
    if (delayJoin && (Env.isSignalReady() || hasValidLineInfo)) {
      // A null parsed set reaches fastPlayWithoutJoin too, which then only logs a warning.
      fastPlayWithoutJoin(parsedFastLiveInfoSet);
    }

    // The avp request is made only for a normal join; a delayed join opens the monitor without it.
    openStreamsMonitor(!delayJoin);
  }



  /**
   * Resets the caches, pushes an action that clears the cached copies, builds a monitor whose
   * delegate feeds the diff logic, opens it, and pushes the teardown that reports everything as
   * removed and closes the monitor. Both actions run at the next flush.
   */
  private void openStreamsMonitor(boolean needReqAvp) {
    liveInfoSet = new HashSet<>();
    groupInfoCache = new HashSet<>();

    this.clearLiveInfoSets();
    this.cleanup.push("Clean Old StreamInfos & GroupInfos", new Runnable() {
      public void run() {
        clearLiveInfoSets();
      }
    });

    StreamsMonitor streamsMonitor = new StreamsMonitor(ylkLive.getUid(), ylkLive, new StreamsMonitor.Delegate() {

      @Override
      public void onLaunchFailed(LaunchFailure failure, String message) {
          // Failures that arrive after leave (Idle) or after teardown (monitor field null) are
          // ignored. SvcUnReady waits for the next svc change; HttpRequestError also runs any
          // deferred check now, which reopens through onSvcReady if the signal is ready; any other
          // failure reports join failure code 1.
          Logger2.error(TAG, "onStreamsMonitorOpenFailed: " + failure
              + ", state:" + ylkLive.getState() + ", streamsMonitor:" + Audience.this.streamsMonitor);

            monitorOpening = false;
            if (ylkLive.getState().equals(Env.State.Idle) || Audience.this.streamsMonitor == null) {
              return;
            }
            if (LaunchFailure.SvcUnReady.equals(failure)) {
              needRetryRequest = true;
            } else if (LaunchFailure.HttpRequestError.equals(failure)) {
              needRetryRequest = true;
              runDelaySvcReadyRunnable();
            } else {
              ylkLive.notifyJoinFail(1, "onStreamsMonitorOpenFailed");
            }
      }

      @Override
      public void onStreamsStateChanged(boolean duplicateOpen) {
        Logger2.infoFormat("YLK", "onStreamsMonitorOpenSuccess: duplicateOpen:%b", duplicateOpen);
        // A duplicate open only clears the flags; handlers are not notified again.
        if (duplicateOpen) {

          monitorOpening = false;
          needRetryRequest = false;
          return;
        }

        monitorOpening = false;
        needRetryRequest = false;

        // monitor open success... 刷新流.
        final boolean validFastLiveInfoSet = channel != null && channel.delayJoin && !FP.empty(fastLiveInfoSet);
        // When fast play already delivered entries, handlers skip onLiveInfoAdded here and instead
        // get the diff from the fast set to the monitor set below; metadata and groups are sent in
        // both cases.
        dispatchToHandlers(new EventHandlerVisitor() {
          @Override
          public void visit(AudienceEventHandler eventHandler) {
            eventHandler.onUpdateMetaData(new HashMap<Long, Map<Short, Long>>(metaDataMap));
            eventHandler.onGroupInfoAdded(new HashSet<GroupInfo>(groupInfoCache));
            if (validFastLiveInfoSet) {
              return;
            } else if (!FP.empty(liveInfoSet)) {
              Logger2.info(TAG, "onStreamsMonitorOpenSuccess didAddLiveInfoSet= [" + liveInfoSet + "]");
              eventHandler.onLiveInfoAdded(liveInfoSet);
            } else {
              eventHandler.onNoLiveInfoNotify();
            }
          }
        });

        if (validFastLiveInfoSet) {
          Logger2.info(TAG, "onStreamsMonitorOpenSuccess didUpdateLiveInfoSet fromSet="
              + fastLiveInfoSet + ", toSet=" + liveInfoSet);
          // Copies URL-bearing lines from the fast entries into matching monitor streams, then
          // diffs fast into monitor data. The diff rewrites fastLiveInfoSet to equal liveInfoSet,
          // and cleanFastLiveInfo empties it, so only what changed since fast play reaches
          // handlers.
          assignJsonLineToNetStreamInfo(fastLiveInfoSet, liveInfoSet);
          liveInfoSetDiffEval(fastLiveInfoSet, liveInfoSet);
          cleanFastLiveInfo();
        }

        // Runs a readiness check deferred while the open was in flight; at this point
        // needRetryRequest is false, so it forwards to streamsMonitor.onSvcReady.
        runDelaySvcReadyRunnable();
      }

      @Override
      public void onAudioBroadcast(final GlobalAudioBCData broadcastData) {
        // Only broadcasts accepted by the global audio handler reach the handlers.
        if (globalAudioHandler.shouldHandleGlobalAudio(broadcastData)) {
          dispatchToHandlers(new EventHandlerVisitor() {
            @Override
            public void visit(AudienceEventHandler eventHandler) {
              eventHandler.onGlobalChannelAudioBroadcast(broadcastData.toControlInfo());
            }
          });

        }
      }

      @Override
      public void onStreamLineChanged(StreamLineInfo streamLineInfo, Set<LiveInfo> liveInfos) {
        Logger2.infoFormat(TAG, "onQryStreamInfoCdnLine: lineInfo:%s", streamLineInfo);
        cdnUrlManager.onQryStreamInfoCdnLine(streamLineInfo, liveInfos);
      }

      @Override
      public void onAudienceChanged(boolean forceUpdate, final Set<TransConfig> lineInfos) {
        // Only additions or removals replace lineInfoSet and notify handlers; a result whose only
        // entries are updates leaves the stored set as it was.
        DiffResult<TransConfig> result = Differences.diff(lineInfoSet, lineInfos);
        if (!(FP.empty(result.removed) && FP.empty(result.added))) {
          lineInfoSet = lineInfos;

          dispatchToHandlers(new EventHandlerVisitor() {
          @Override
          public void visit(AudienceEventHandler eventHandler) {
            eventHandler.onStreamInfoChanged(new HashSet<TransConfig>(lineInfoSet));
          }
        });
        }
      }

      @Override
      public void onUserVolumeMap(final boolean isPush, final Map<Long, Map<Short, Long>> metaDatas) {
        // The map is stored on every call, but pushed updates are not dispatched; handlers see the
        // stored map at the next open success.
        metaDataMap = metaDatas;
        if (isPush) {
          return;
        }

        dispatchToHandlers(new EventHandlerVisitor() {
          @Override
          public void visit(AudienceEventHandler eventHandler) {
            eventHandler.onUpdateMetaData(new HashMap<Long, Map<Short, Long>>(metaDatas));
          }
        });
      }

      @Override
      public void onStreamsUpdated(final boolean firstBdsUpdate, Set<LiveInfo> anchorSet, Set<LiveInfo> viewerSet, Set<GroupInfo> groupSet) {
        Logger2.info(TAG, "onUpdateLiveInfo firstUpdate = [" + firstBdsUpdate + "], anchorSet = [" + anchorSet + "], viewerSet = [" + viewerSet + "], groupSet = [" + groupSet + "]");
        // Null sets from the monitor become empty sets, so the copies and filters below can
        // iterate them; groupSet receives no such guard.
        if (anchorSet == null) {
          anchorSet = new HashSet<>();
        }

        if (viewerSet == null) {
          viewerSet = new HashSet<>();
        }

        // Copies are taken before filterTranscode, which strips type-1 streams from the monitor's
        // own objects; the cached copies therefore keep those streams for a later replay by
        // updateByMixture.
        anchorLiveInfoSet = copyLiveInfoSet(anchorSet);
        viewerLiveInfoSet = copyLiveInfoSet(viewerSet);
        groupInfoSet = copyGroupInfoSet(groupSet);

        printLiveInfoOnUpdate();

        final Set<LiveInfo> filteredAnchorSet = filterTranscode(anchorSet);

        // When nothing is left to play, groups are cleared from both the copy and the input unless
        // at least one group has a type other than 5. For example groups of types {5, 5} are
        // cleared, while {5, 3} are kept.
        if (FP.empty(filteredAnchorSet) && FP.empty(viewerSet)) {
          boolean hasOtherGroup = false;
          for (GroupInfo groupInfo : groupSet) {
            if (groupInfo.type != 5) {
              hasOtherGroup = true;
              break;
            }
          }

          if(!hasOtherGroup) {
            groupInfoSet.clear();
            groupSet.clear();
          }
        }

        // The first update only seeds the caches without notifying handlers; liveInfoSet then
        // refers to the incoming set itself, which later diffs rewrite in place. The "clean
        // tordaNo" action is passed to skip here.
        if (firstBdsUpdate) {
          // 不更新外界，直接赋值
          liveInfoSet = needMixture ? viewerSet : filteredAnchorSet;
          groupInfoCache = filterGroupInfoSet(groupSet);
          cleanup.skip(cleanTordaNoKey);
          return;
        }

        // Later updates pick the set for the current mode and diff it against the caches while
        // holding lock, against the teardown action.
        synchronized (lock) {
          final Set<LiveInfo> curLiveInfo = needMixture ? viewerSet : filteredAnchorSet;
          liveInfoSetDiffEval(liveInfoSet, curLiveInfo);
          final Set<GroupInfo> groupInfos = filterGroupInfoSet(groupSet);
          groupInfoSetDiffEval(groupInfoCache, groupInfos);
        }
      }

      // Drops type-3 groups in mixture mode only; groups of every other type are kept in both
      // modes.
      private Set<GroupInfo> filterGroupInfoSet(Set<GroupInfo> groupInfos) {
        Set<GroupInfo> newGroups = new HashSet<>();
        for (GroupInfo groupInfo : groupInfos) {
          boolean needAdd = true;
          switch (groupInfo.type) {
            case 3:
              if (needMixture) {
                needAdd = false;
              }
              break;
            default:
              break;
          }
          if (needAdd) {
            newGroups.add(groupInfo);
          }
        }
        return newGroups;
      }

      // Removes type-1 streams in place from the monitor's LiveInfo objects. Emptiness is checked
      // before the removal, so streams [1, 2] become [2], a LiveInfo with only [1] stays with an
      // empty list, and one that arrived with no streams is dropped.
      private Set<LiveInfo> filterTranscode(Set<LiveInfo> liveInfoSet) {
        Logger2.info(TAG, "filterTranscode start: anchorSet = [" + liveInfoSet + "]");

        Set<LiveInfo> result = new HashSet<>();


        for (LiveInfo liveInfo : liveInfoSet) {
          List<StreamInfo> streamInfosToRemove = new ArrayList<>();
          for (StreamInfo streamInfo :liveInfo.streamInfoList) {
            if (streamInfo.type == 1) {
              streamInfosToRemove.add(streamInfo);
            }
          }
          boolean isEmpty = FP.empty(liveInfo.streamInfoList);
          if (!isEmpty) {
            liveInfo.streamInfoList.removeAll(streamInfosToRemove);
            result.add(liveInfo);
          }
        }

        Logger2.info(TAG, "filterTranscode end: anchorSet = [" + result + "]");
        return result;
      }

      // Logs the cached copies, reusing one builder sized from TestUtil and emptied between the
      // two sets.
      private void printLiveInfoOnUpdate() {
        StringBuilder sb = new StringBuilder(TestUtil.INSTANCE.getBuilderCapacity());
        if (!FP.empty(anchorLiveInfoSet)) {
          for (LiveInfo liveInfo : anchorLiveInfoSet) {
            sb.append(liveInfo.toStringAll());
          }
        } else {
          sb.append("printLiveInfoOnUpdate empty anchorLiveInfoList");
        }
        Logger2.info(TAG, "printLiveInfoOnUpdate anchorLiveInfo: " + sb);
        sb.delete(0, sb.length());
        if (!FP.empty(viewerLiveInfoSet)) {
          for (LiveInfo liveInfo : viewerLiveInfoSet) {
            sb.append(liveInfo.toStringAll());
          }
        } else {
          sb.append("printLiveInfoOnUpdate empty viewerLiveInfoSet");
        }
        Logger2.info(TAG, "printLiveInfoOnUpdate viewerLiveInfoSet: " + sb);
      }

      @Override
      public void onUpdateBuzInfoMap(Map<BuzInfoKey, BuzInfo> buzInfoMap) {
        // The map is passed to handlers as received, without a copy.
        dispatchToHandlers(new EventHandlerVisitor() {
          @Override
          public void visit(AudienceEventHandler eventHandler) {
            eventHandler.onUpdateBuzInfoMap(buzInfoMap);
          }
        });
      }
    });

    Logger2.info(TAG, "StreamsMonitor open hash:" + hashCode() + ", Env isReady:" + Env.isSignalReady());
    // The field is set before the open so that the failure callback, which treats a null field as
    // torn down, sees this monitor even if open reports at once.
    this.streamsMonitor = streamsMonitor;

    needRetryRequest = Env.getInstance().hasInitSignal() && !Env.isSignalReady();
    monitorOpen(this.streamsMonitor, needReqAvp);

    // Under lock, reports what is left in liveInfoSet and groupInfoCache as removed, using copies
    // so the following clear does not empty what handlers received; null sets are replaced first
    // so the copy constructors have input.
    this.cleanup.push("teardownStreamsMonitor", new Runnable() {
      @Override
      public void run() {
        synchronized (lock) {
          if (FP.empty(liveInfoSet)) {
             liveInfoSet =  new HashSet<>();
          }
          final Set<LiveInfo> removedLiveInfos = new HashSet<LiveInfo>(liveInfoSet);
          if (!FP.empty(removedLiveInfos)) {
            Logger2.info(TAG, "StreamsMonitor close removeLiveInfo:" + hashCode());
            dispatchToHandlers(new EventHandlerVisitor() {
              @Override
              public void visit(AudienceEventHandler eventHandler) {
                eventHandler.onLiveInfoRemoved(removedLiveInfos);
              }
            });
            liveInfoSet.clear();
          }

          if (FP.empty(groupInfoCache)) {
            groupInfoCache  =  new HashSet<>();
          }
          final Set<GroupInfo> removedGroupInfo = new HashSet<>(groupInfoCache);
          if (!FP.empty(removedGroupInfo)) {
            Logger2.info(TAG, "StreamsMonitor close removeGroupInfo:" + hashCode());

            dispatchToHandlers(new EventHandlerVisitor() {
              @Override
              public void visit(AudienceEventHandler eventHandler) {
                eventHandler.onGroupInfoRemoved(removedGroupInfo);
              }
            });
            groupInfoCache.clear();
          }
        }

        // Nulls the field after closing, so a second run of the same action finds nothing to
        // close; the flag resets stop a pending reopen.
        if (Audience.this.streamsMonitor != null) {
          monitorOpening = false;
          needRetryRequest = false;
          Audience.this.streamsMonitor.close();
          Audience.this.streamsMonitor = null;

        }
      }
    });
  }

  /**
   * A null monitor or an open already in flight makes this a no-op; otherwise any deferred
   * readiness check is discarded and the flag is raised before open, so readiness events arriving
   * during the open are deferred.
   */
  public void monitorOpen(StreamsMonitor streamsMonitor, boolean needAvp) {
    if (streamsMonitor == null) {
      Logger2.info(TAG, "monitorOpen monitor = [" + streamsMonitor + "], needReqAvp = [" + needAvp + "]");
      return;
    }
    if (monitorOpening) {
      Logger2.info(TAG, "monitorOpen: is opening ignore");
      return;
    }
    delaySvcReadyRunnable = null;

    monitorOpening = true;
    streamsMonitor.open(needAvp);
  }

  //获取通道里面全局音频信息
  public void qryGlobalAudioInfo() {
    Logger2.infoFormat(TAG, "qryGlobalAudioInfo, needMixture:%b", needMixture);

    // Queries with the current uid and channel; a failed query is ignored, and each entry is
    // passed through shouldHandleGlobalAudio once per handler before dispatch.
    globalAudioHandler.queryGlobalAudio(ylkLive.getUid(), channel, new GlobalAudioBCHandler.QueryGlobalAudioCallback() {
      @Override
      public void onResult(boolean success, @Nullable final List<? extends GlobalAudioBCData> infoList) {
        Logger2.infoFormat(TAG, "qryGlobalAudioInfo onQueryResult:%b, needMixture:%b, infoList:%s", success, needMixture, infoList);
        if (!success) {
          return;
        }
        if (infoList != null && !FP.empty(infoList)) {
          dispatchToHandlers(new EventHandlerVisitor() {
            @Override
            public void visit(AudienceEventHandler eventHandler) {
              for (GlobalAudioBCData globalAudioBCData : infoList) {
                if (globalAudioHandler.shouldHandleGlobalAudio(globalAudioBCData)) {
                  eventHandler.onGlobalChannelAudioBroadcast(globalAudioBCData.toControlInfo());
                }
              }
            }
          });
        }

      }
    });


  }

  /**
   * ArrayList.remove drops only the first occurrence, so a handler added twice needs two calls;
   * the return value is always 0.
   */
  public int removeEventHandler(AudienceEventHandler eventHandler) {
    Logger2.info(TAG, "removeEventHandler handler:" + eventHandler);
    synchronized (eventHandlers) {
      eventHandlers.remove(eventHandler);
    }
    return 0;
  }

  /**
   * Returns the field itself: null before the first update and after clearLiveInfoSets, replaced
   * by a new copy on each update.
   */
  public Set<LiveInfo> getViewerLiveInfos() {
    return viewerLiveInfoSet;
  }



  public AnchorCdnUrlManager getCdnUrlManager() {
    return cdnUrlManager;
  }

  public YLKMediaConfigs getPlayerModel() {
    return Env.getInstance().getMediaConfig();
  }

  public void setPreferredLineIndex(int qualityIndex) {
    ylkLive.setQualitySwitchStrategy(qualityIndex);
  }

  public void setEnvLowLatency(boolean useLowLatency) {
    StreamLogUtil.log("enableLowLatency enable:", useLowLatency, TAG);

  }

  public void enableEnvFeature(boolean param) {
    Env.getInstance().setDisableTransVodStart(param);
  }

  /**
   * Returns the field itself, which diffs rewrite in place and teardown clears, so a caller
   * holding it sees later changes.
   */
  public Set<LiveInfo> getLiveInfos() {
    return liveInfoSet;
  }

  public YLKLive getYLKLive() {
    return ylkLive;
  }

  /**
   * Returns 1 when nothing is cached, for example before the first update or after
   * clearLiveInfoSets, or when no monitor or delegate exists. Otherwise it replays the cached
   * copies as a non-first update, so the current needMixture picks the set and the diff emits the
   * switch, and returns 0.
   */
  private int updateByMixture() {
    Logger2.info(TAG, "updateByMixture called");
    if (anchorLiveInfoSet == null && viewerLiveInfoSet == null && groupInfoSet == null) {
      Logger2.info(TAG, "updateByMixture called, data is null do nothing");
      return 1;
    }

    if (streamsMonitor != null && streamsMonitor.delegate != null) {
      streamsMonitor.delegate.onStreamsUpdated(false, anchorLiveInfoSet, viewerLiveInfoSet, groupInfoSet);
      return 0;
    }

    return 1;
  }


  /**
   * 把fastLiveInfoSet中带url的线路赋给新LiveInfo中尚无线路的同一路流.
   * */
  private void assignJsonLineToNetStreamInfo(Set<LiveInfo> fastLiveInfoSet, Set<LiveInfo> newLiveInfoSet) {

    if (FP.empty(fastLiveInfoSet)) {
      Logger2.info(TAG, "assignJsonLineToNetStreamInfo: empty fastLiveInfoSet");
      return;
    }

    if (FP.empty(newLiveInfoSet)) {
      Logger2.info(TAG, "assignJsonLineToNetStreamInfo: empty newLiveInfoSet");
      return;
    }

    for (LiveInfo newLiveInfo : newLiveInfoSet) {

      List<StreamInfo> newStreamInfoList = newLiveInfo.streamInfoList;
      boolean isEmpty = FP.empty(newStreamInfoList);

      if (isEmpty) {
        continue;
      }

      // contains is used as a quick filter; the loop below then fetches the fast set's own
      // instance, which a Set cannot return directly.
      boolean contains = fastLiveInfoSet.contains(newLiveInfo);
      LiveInfo fastLiveInfo = null;

      if (!contains) {
        continue;
      }

      for (LiveInfo liveInfo : fastLiveInfoSet) {
        if (liveInfo != null && liveInfo.equals(newLiveInfo)) {
          fastLiveInfo = liveInfo;
          break;
        }
      }

      if (fastLiveInfo == null || FP.empty(fastLiveInfo.streamInfoList)) {
        continue;
      }

      List<StreamInfo> fastStreamInfoList = fastLiveInfo.streamInfoList;

      boolean hasAssigned = false;
      for (StreamInfo newStreamInfo : newStreamInfoList) {

        for (StreamInfo fastStreamInfo : fastStreamInfoList) {
          if (newStreamInfo == null
              || !newStreamInfo.equals(fastStreamInfo)
              || newStreamInfo.lineHasUrl != null) {
            continue;
          }

          // The stage is taken from video when present, else from audio, else it is empty, and an
          // empty stage blocks the assignment.
          String newStage = newStreamInfo.video != null ? newStreamInfo.video.stage : (newStreamInfo.audio != null ? newStreamInfo.audio.stage : "");
          String fastStage = fastStreamInfo.video != null ? fastStreamInfo.video.stage : (fastStreamInfo.audio != null ? fastStreamInfo.audio.stage : "");

          boolean stageAgeIsNull = FP.blank(newStage) || FP.blank(fastStage);
          if (!stageAgeIsNull && fastStage.compareTo(newStage) >= 0) {
            if (fastStreamInfo.lineHasUrl != null) {
              newStreamInfo.lineHasUrl = fastStreamInfo.lineHasUrl;
              hasAssigned = true;
            }
          }
        }
      }

      if (hasAssigned) {
        Logger2.infoFormat(TAG, "assignJsonLineToNetStreamInfo: after assign: newStreamInfoList:%s", newStreamInfoList);
      }
    }
  }


  /**
   * realCdnPlay
   * parse fastLiveInfo from json
   */
  private Set<LiveInfo> parseChannelSource(final String channelSource, final int fastAccessGear, final int preferLineNum) {
    TimeCostCalculator.INSTANCE.begin("parseFastJson");

    // Returns null in non-mixture mode and for a blank channel key; otherwise
    // LiveInfo.generateByJson builds the set for the given gear and line priority.
    if (!needMixture) {
      Logger2.info(TAG, "fastPlayWithoutJoin will return!");
      return null;
    }

    if (!FP.blank(channelSource)) {
      Logger2.info(TAG, "spd==parseChannelSource: ready to parse json");
      Set<LiveInfo> fastLiveInfo = LiveInfo.generateByJson(channelSource, fastAccessGear, preferLineNum);

      Logger2.info(TAG, "spd==parseChannelSource: fastLiveInfo = [" + fastLiveInfo
          + "], preferGear=" + fastAccessGear + ", preferLineNum=" + preferLineNum);

      return fastLiveInfo;
    } else {
      TimeCostCalculator.INSTANCE.end("parseFastJson");
      return null;
    }
  }

  /**
   * cdn快速播放
   *
   * realCdnPlay
   */
  private void fastPlayWithoutJoin(final Set<LiveInfo> parsedSet) {
    // Clears the previous fast set, hands the new one to the line handler when present, and
    // announces it. Handlers receive the field set itself, not a copy, so a handler that keeps it
    // sees it change as later diffs rewrite it and cleanFastLiveInfo empties it.
    final FastLineInfoHandler fastLineInfoHandler = AudienceProvider.INSTANCE.getFastLineHandler(ylkLive);

    if (parsedSet != null) {

      cleanFastLiveInfo();
      if (fastLineInfoHandler != null) {
        fastLineInfoHandler.updateFastLiveInfo(parsedSet);
      }

      // A new set is built so later edits to the field leave parsedSet untouched; the action
      // pushed next reports, at flush time, whatever the field then holds.
      fastLiveInfoSet = new HashSet<LiveInfo>() {{
        addAll(parsedSet);
      }};

      // The action reads the fastLiveInfoSet field when it runs, not the set built above. Whatever
      // is still in it at flush time is what handlers get as removed. The name must match
      // cleanTordaNoKey, which the first stream update passes to cleanup.skip.
      cleanup.push("clean tordaNo", new Runnable() {
        @Override
        public void run() {
          dispatchToHandlers(new EventHandlerVisitor() {
            @Override
            public void visit(AudienceEventHandler eventHandler) {
              eventHandler.onLiveInfoRemoved(fastLiveInfoSet);
            }
          });
        }
      });

      dispatchToHandlers(new EventHandlerVisitor() {
        @Override
        public void visit(AudienceEventHandler eventHandler) {
          eventHandler.onLiveInfoAdded(fastLiveInfoSet);
        }
      });

    } else {
      Logger2.warn(TAG, "fastPlayWithoutJoin: ignore, data is null");
    }
  }

  /**
   * Reports code -1 for a null or empty set and -2 when no stream has a video gear equal to
   * currentGear together with a non-null lineHasUrl. For example, with gear 3, a video stream of
   * gear 3 that carries a line returns true, while audio-only streams never match.
   */
  private boolean checkValidLineInfo(Set<LiveInfo> liveInfoSet, int currentGear) {
    if (liveInfoSet == null || liveInfoSet.isEmpty()) {
      dispatchToHandlers(new EventHandlerVisitor() {
        @Override
        public void visit(AudienceEventHandler eventHandler) {
          eventHandler.onCdnPlayNoFastPlay(new PlayerMessageModels.CdnPlayNoFastPlay(-1, "线路信息解析错误"));
        }
      });
      return false;
    }
    Logger2.info(TAG, "check hasValidLineInfo");
    for (LiveInfo liveInfo : liveInfoSet) {
      Logger2.info(TAG, "check fastLiveInfo->" + liveInfo.toString());
      for (StreamInfo streamInfo : liveInfo.streamInfoList) {
        if ((streamInfo.video != null && streamInfo.video.videoGearInfo != null && currentGear == streamInfo.video.videoGearInfo.gear) && streamInfo.lineHasUrl != null) {
          Logger2.info(TAG, "check hasValidLineInfo: true, hit: " + streamInfo.toString());
          return true;
        }
      }
    }

    dispatchToHandlers(new EventHandlerVisitor() {
      @Override
      public void visit(AudienceEventHandler eventHandler) {
        eventHandler.onCdnPlayNoFastPlay(new PlayerMessageModels.CdnPlayNoFastPlay(-2, "没有包含有效url的线路信息"));
      }
    });
    return false;
  }

  @Override
  public void onLeave() {
    // State is reset before the flush, so the teardown runs with the channel already gone and
    // finds the retry and opening flags cleared.
    channel = null;
    this.needRetryRequest = false;
    this.monitorOpening = false;
    delaySvcReadyRunnable = null;
    cdnUrlManager.release();
    joinTracker.onLeave();
    ylkLive.lastUid = 0;
    ylkLive.joinTimestamp = 0L;
    Env.getInstance().setSyncEnabled(true);
    globalAudioHandler.clear();

    // Reports the current live and group sets as removed and closes the monitor; fastLiveInfoSet
    // is left as it is and only logged.
    this.cleanup.flush(null);
    Logger2.info(TAG, "Audience onLeave hash:" + hashCode() + ", fastLiveInfoSet:" + this.fastLiveInfoSet);
  }

  /**
   * Join进入频道成功.
   */
  @Override
  public void onJoinSuccess(Channel channel) {
    Logger2.info(TAG, "onJoinSuccess channel:" + channel + ",hash:" + hashCode());
  }

  /**
   * Join进入频道失败.
   */
  @Override
  public void onJoinFailed(int code, String reason) {
    Logger2.info(TAG, "onJoinFailed statusCode:" + code + ",hash:" + hashCode());
  }

  private void liveInfoSetDiffEval(Set<LiveInfo> left, Set<LiveInfo> right) {

    // Entries are paired by hashCode; removed and added entries are dispatched as copies, and
    // updated entries go through the detailed stream comparison below.
    DiffResult<LiveInfo> diffResult = Differences.diffWithOption(left, right, new Differences.DiffOption() {
      @Override public boolean matches(Object lhs, Object rhs) {
        Logger2.infoFormat(TAG, "liveInfoSetDiffEval > accept l: %s, accept r: %s" , lhs, rhs);
        return lhs.hashCode() == rhs.hashCode();
      }
    });

    Logger2.info(TAG, "liveInfoSetDiffEval > NEW:" + right + "\n" +
        "liveInfoSetDiffEval > remove:" + diffResult.removed + "\n" +
        "liveInfoSetDiffEval > update:" + diffResult.updated + "\n" +
        "liveInfoSetDiffEval > add:" + diffResult.added + "\n" +
        "liveInfoSetDiffEval > OLD:" + left + " ");

    if (FP.size(diffResult.removed) > 0) {
      dispatchToHandlers(new EventHandlerVisitor() {
        @Override
        public void visit(AudienceEventHandler eventHandler) {
          eventHandler.onLiveInfoRemoved(new HashSet<>(diffResult.removed));
        }
      });
    }

    if (FP.size(diffResult.added) > 0) {
      dispatchToHandlers(new EventHandlerVisitor() {
        @Override
        public void visit(AudienceEventHandler eventHandler) {
          eventHandler.onLiveInfoAdded(new HashSet<>(diffResult.added));
        }
      });
    }

    if (FP.size(diffResult.updated) > 0) {

      Logger2.infoFormat(TAG, "UpdateLiveInfoSetDiffEval > OLD: %s, \n NEW: %s", diffResult.updated, right);

      // Pairs updated entries with their versions in right; a pair is reported only when its
      // stream lists differ in count or in content.
      final Tuple<Set<LiveInfo>, Set<LiveInfo>> updatePairs =
          Differences.<LiveInfo>matchPairs(diffResult.updated, right,
              new Differences.DiffOption() {

                @Override
                public boolean matches(Object lhs, Object rhs) {
                  LiveInfo lLivInfo = (LiveInfo) lhs;
                  LiveInfo rLivInfo = (LiveInfo) rhs;

                  // diff stream sub info
                  int oldCount = FP.size(lLivInfo.streamInfoList);
                  int newCount = FP.size(rLivInfo.streamInfoList);
                  // A change in stream count decides at once: for example 2 old streams against 3
                  // new ones returns true without further comparison.
                  if (oldCount != newCount) {
                    return true;
                  }

                  DiffResult<StreamInfo> liveInfoDiff = Differences.<StreamInfo>diffWithOption(
                      new HashSet<StreamInfo>(lLivInfo.streamInfoList),
                      new HashSet<StreamInfo>(rLivInfo.streamInfoList), new Differences.DiffOption() {
                        @Override public boolean matches(Object lhs, Object rhs) {

                          Logger2.info(TAG, "liveInfoSetDiffEval accept old = [" + lhs + "], \n new = [" + rhs + "]");

                          // Starts from StreamInfo.equals and narrows it. When either side has
                          // video, width, height, code rate, mix layout, original info and gear
                          // must all match, each requiring both values present. Type-2 streams
                          // must also share a non-blank stage and the same stream line.
                          boolean baseEqual = lhs.equals(rhs);

                          if (((StreamInfo) lhs).video != null || ((StreamInfo) rhs).video != null) {
                            boolean propertyParamsEqual =   ((StreamInfo) lhs).video != null &&  ((StreamInfo) rhs).video != null &&
                                ((StreamInfo) lhs).video.width == ((StreamInfo) rhs).video.width &&
                                ((StreamInfo) lhs).video.height == ((StreamInfo) rhs).video.height &&
                                ((StreamInfo) lhs).video.codeRate == ((StreamInfo) rhs).video.codeRate;
                            baseEqual &= propertyParamsEqual;

                            boolean layoutEquals = ((StreamInfo) lhs).video != null &&
                                ((StreamInfo) rhs).video != null &&
                                ((StreamInfo) lhs).video.mixLayout != null &&
                                ((StreamInfo) rhs).video.mixLayout != null &&
                                ((StreamInfo) lhs).video.mixLayout.equals(((StreamInfo) rhs).video.mixLayout);

                            baseEqual &= layoutEquals;

                            boolean videoOrigEquals = ((StreamInfo) lhs).video != null &&
                                ((StreamInfo) rhs).video != null &&
                                ((StreamInfo) lhs).video.videoOrigInfo != null &&
                                ((StreamInfo) rhs).video.videoOrigInfo != null &&
                                ((StreamInfo) lhs).video.videoOrigInfo.equals(((StreamInfo) rhs).video.videoOrigInfo);

                            baseEqual &= videoOrigEquals;


                            boolean videoGearInfoEqual = ((StreamInfo) lhs).video != null &&
                                ((StreamInfo) rhs).video != null &&
                                ((StreamInfo) lhs).video.videoGearInfo != null &&
                                ((StreamInfo) rhs).video.videoGearInfo != null &&
                                ((StreamInfo) lhs).video.videoGearInfo.gear == ((StreamInfo) rhs).video.videoGearInfo.gear &&
                                ((StreamInfo) lhs).video.videoGearInfo.seq == ((StreamInfo) rhs).video.videoGearInfo.seq &&
                                FP.eq(((StreamInfo) lhs).video.videoGearInfo.name, ((StreamInfo) rhs).video.videoGearInfo.name);

                            baseEqual &= videoGearInfoEqual;
                          }

                          if ( ((StreamInfo) lhs).type == 2 && ((StreamInfo) rhs).type == 2) {
                            if ( ((StreamInfo) lhs).video != null &&
                                ((StreamInfo) rhs).video != null) { //视频线路信息

                              boolean isSameStage = !FP.blank(((StreamInfo) lhs).video.stage)
                                  && !FP.blank(((StreamInfo) rhs).video.stage)
                                  && ((StreamInfo) lhs).video.stage.equals(((StreamInfo) rhs).video.stage);

                              baseEqual &= isSameStage;

                              baseEqual &= isSameStreamLine(((StreamInfo) rhs).video.streamLineInfo, ((StreamInfo) lhs).video.streamLineInfo);
                            }

                            if (((StreamInfo) lhs).video == null && ((StreamInfo) lhs).audio != null && ((StreamInfo) rhs).video == null && ((StreamInfo) rhs).audio != null) {

                              boolean isSameStage = !FP.blank(((StreamInfo) lhs).audio.stage)
                                  && !FP.blank(((StreamInfo) rhs).audio.stage)
                                  && ((StreamInfo) lhs).audio.stage.equals(((StreamInfo) rhs).audio.stage);

                              baseEqual &= isSameStage;

                              baseEqual &= isSameStreamLine(((StreamInfo) rhs).audio.streamLineInfo, ((StreamInfo) lhs).audio.streamLineInfo);

                            }
                          }

                          return baseEqual;
                        }

                      });
                  // True when the per-stream diff has anything removed or added, which marks the
                  // pair as changed.
                  return (!(FP.size(liveInfoDiff.removed) <= 0 && FP.size(liveInfoDiff.added) <= 0));
                }
              }
          );
      Logger2.info(TAG, "liveInfoSetDiffEval Update from:" + updatePairs.first + " ---> to:" + updatePairs.second);
      dispatchToHandlers(new EventHandlerVisitor() {
        @Override
        public void visit(AudienceEventHandler eventHandler) {
          // Handlers are skipped when either side of the matched pairs is empty.
          if (FP.empty(updatePairs.first) || FP.empty(updatePairs.second)) {
            return;
          }

        eventHandler.onLiveInfoChanged(new HashSet<>(updatePairs.first),
            new HashSet<>(updatePairs.second));
        }
      });
    }

    // left is rewritten in place to hold exactly right, so the caller's field (liveInfoSet or
    // fastLiveInfoSet) becomes the new baseline for the next diff.
    left.clear();
    if (!FP.empty(right)) {
      left.addAll(right);
    }

    // An empty result after the update, whatever its cause, sends onNoLiveInfoNotify.
    if (FP.empty(left)) {
      dispatchToHandlers(new EventHandlerVisitor() {
        @Override
        public void visit(AudienceEventHandler eventHandler) {
          eventHandler.onNoLiveInfoNotify();
        }
      });
    }
  }

  private boolean isSameStreamLine(StreamLineInfo l, StreamLineInfo r) {
    // Two null lines count as the same; otherwise equality is decided by l.equals(r).
    return (l == null && r == null) || (l != null && l.equals(r));
  }

  private void groupInfoSetDiffEval(Set<GroupInfo> left, Set<GroupInfo> right) {

    // Edits left in place by removing the removed groups and adding the added ones; entries
    // reported only as updated cause no change and no callback.
    DiffResult<GroupInfo> diffResult = Differences.diff(left, right);

    if (FP.size(diffResult.removed) > 0) {
      left.removeAll(diffResult.removed);
      Logger2.info(TAG, "groupInfoSetDiffEval remove:" + diffResult.removed);
      dispatchToHandlers(new EventHandlerVisitor() {
        @Override
        public void visit(AudienceEventHandler eventHandler) {
          eventHandler.onGroupInfoRemoved(new HashSet<GroupInfo>(diffResult.removed));
        }
      });
    }

    if (FP.size(diffResult.added) > 0) {
      left.addAll(diffResult.added);
      Logger2.info(TAG, "groupInfoSetDiffEval add:" + diffResult.added);

      dispatchToHandlers(new EventHandlerVisitor() {
        @Override
        public void visit(AudienceEventHandler eventHandler) {
          eventHandler.onGroupInfoAdded(new HashSet<GroupInfo>(diffResult.added));
        }
      });
    }
  }

  private void onSvcReady() {
    Logger2.info(TAG, "onSvcReady needRetryRequest:" + needRetryRequest);
    // With a pending retry the monitor is reopened without the avp request; otherwise readiness is
    // forwarded to the open monitor, if any.
    if (needRetryRequest) {
      monitorOpen(streamsMonitor, false);
    } else if (streamsMonitor != null) {
      streamsMonitor.onSvcReady();
    }
  }

  private void dispatchToHandlers(EventHandlerVisitor visitor) {
    // Visits handlers on the calling thread in registration order while holding the list's
    // monitor.
    synchronized (eventHandlers) {
      for (AudienceEventHandler eventHandler : eventHandlers) {
        visitor.visit(eventHandler);
      }
    }
  }


  private void cleanFastLiveInfo() {
    Logger2.info(TAG, "cleanFastLiveInfo called");
    // Empties the set in place rather than replacing it, so any holder of this object, including
    // handlers given it by fastPlayWithoutJoin, sees it empty; the field is null until the first
    // fast play.
    if (this.fastLiveInfoSet != null) {
      this.fastLiveInfoSet.clear();
    }
  }

  private void switchTransmitters(ClientRole clientRole) {
    // Only a switch to Anchor with fast entries present sends the removal; the set itself is not
    // cleared here.
    if (clientRole == ClientRole.Anchor && !FP.empty(fastLiveInfoSet)) {
      Logger2.info(TAG, "switchTransmitters didRemove fastLiveInfoSet!!");
     dispatchToHandlers(new EventHandlerVisitor() {
        @Override
        public void visit(AudienceEventHandler eventHandler) {
          eventHandler.onLiveInfoRemoved(fastLiveInfoSet);
        }
      });
    }
  }

  /**
   * One callback per handler, invoked by dispatchToHandlers for each registered handler.
   */
  public interface EventHandlerVisitor {
    /**
     * 通知handlers.
     */
    void visit(AudienceEventHandler eventHandler);
  }

  public interface FilterCallback {
    void filter(LiveInfo liveInfo, Set<StreamInfo> streamInfos);
  }

  public void setConfigsFromExternal(ViewerConfigsFromExternal configs){
    Logger2.infoFormat(TAG, "setConfigsFromExternal:%s", configs);
    AudienceConfigManager.INSTANCE.setConfigsFromExternal(configs);
  }

  private void initPlayerMessageListener() {
    if (playerMessageListener == null) {
      // Built once per instance. preCheck accepts every message and getChannel reports the channel
      // YLKLive currently holds.
      playerMessageListener = new PlayerMessageCenter.PlayerMessageListener() {

        @Override public boolean preCheck(PlayerMessage message) {
          return true;
        }

        @Override public Channel getChannel() {
          return ylkLive.getChannel();
        }

        @Override public void onMessage(final PlayerMessage message) {
          // Each type code casts message.data to the model its callback takes, so a payload of
          // another class throws ClassCastException; codes without a case are ignored.
          switch (message.type) {
            case 400: {
              Logger2.info(TAG, "onVideoLinkInfoNotity called");
              dispatchToHandlers(new Audience.EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                  eventHandler.onNetLinkInfoNotify((PlayerMessageModels.VideoLinkInfo) message.data);
                }
              });
              break;
            }

            case 602: {
              dispatchToHandlers(new Audience.EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                  eventHandler.onAnchorSysIpInfo((PlayerMessageModels.ThunderIpInfo) message.data);
                }
              });
              break;
            }
            case 402: {
              Logger2.info(TAG, "onFlvHttpStatusNotify called");
              dispatchToHandlers(new Audience.EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                  eventHandler.onFlvHttpStatusNotify((PlayerMessageModels.FlvHttpStatusInfo) message.data);
                }
              });
              break;
            }

            case 403: {
              Logger2.info(TAG, "onVideoViewerLossNotifyInfo:" + message.data);
              dispatchToHandlers(new Audience.EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                  eventHandler.onVideoViewerLossNotifyInfo((PlayerMessageModels.VideoViewLossNotifyInfo) message.data);
                }
              });
              break;
            }

            case 406: {
              Logger2.info(TAG, "onLiveAudioStreamStatus:" + message.data);
              dispatchToHandlers(new Audience.EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                  eventHandler.onAudioStreamStatusInfo((PlayerMessageModels.LiveAudioStreamStatusInfo) message.data);
                }
              });
              break;
            }

            case 604: {
              dispatchToHandlers(new Audience.EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                  eventHandler.onRemoteAudioStats((PlayerMessageModels.RemoteAudioStatsArray) message.data);
                }
              });
              break;
            }

            case 404: {
              dispatchToHandlers(new Audience.EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                  eventHandler.onAudioRenderVolume((PlayerMessageModels.AudioRenderVolumeInfo) message.data);
                }
              });
              break;
            }

            case 500: {
              dispatchToHandlers(new Audience.EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                  eventHandler.shouldSwitchSystem((PlayerMessageModels.SwitchModeInfo) message.data);
                }
              });
              break;
            }
            case 606: {

              final PlayerMessageModels.ThunderPrivateDebugInfo privateDebugInfo = (PlayerMessageModels.ThunderPrivateDebugInfo) message.data;
              Logger2.debugFormat(TAG, "onThunderPrivateDebugInfo:%s", privateDebugInfo);
              //*对外处理事件
              dispatchToHandlers(new Audience.EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                  eventHandler.onBizEvent(privateDebugInfo);
                }
              });
              break;
            }
            case 603: {
              final PlayerMessageModels.AudienceAudioParams audienceAudioParams = (PlayerMessageModels.AudienceAudioParams) message.data;
              Logger2.infoFormat(TAG, "onAudienceAudioParams:%s", audienceAudioParams);
              //*对外处理事件
              dispatchToHandlers(new Audience.EventHandlerVisitor() {
                @Override
                public void visit(AudienceEventHandler eventHandler) {
                  eventHandler.onBizEventWithCode(audienceAudioParams);
                }
              });
              break;
            }
            default:
              break;
          }
        }
      };
    }

    // Registration is posted through TaskDispatcher instead of being done inline, while destroy
    // unregisters directly.
    TaskDispatcher.post(() -> {
      addPlayerMessageListener();
    });
  }

  private void addPlayerMessageListener() {
    PlayerMessageCenter.INSTANCE.register(this.playerMessageListener);
  }

  private void removePlayerMessageListener() {
    PlayerMessageCenter.INSTANCE.unRegister(this.playerMessageListener);
  }

  /**
   * After this, updateByMixture returns 1 until the next stream update refills the copies.
   */
  private void clearLiveInfoSets() {
    anchorLiveInfoSet = null;
    viewerLiveInfoSet = null;
    groupInfoSet = null;
  }

  private void innerSetNeedMixture(boolean needMixture) {
    Logger2.info(TAG, "innerSetNeedMixture cacheNeedMixture:" + this.needMixture
        + ",needMixture:" + needMixture + ",updateImmediatetrue");

    // XOR is true only when the value changes; for example true to false updates ConnectionState
    // and replays the cached sets, while a repeated false does nothing.
    if (this.needMixture ^ needMixture) {
      ConnectionState.INSTANCE.setNeedMixture(needMixture);
      this.needMixture = needMixture;
      updateByMixture();
    }
  }

  private void runDelaySvcReadyRunnable() {
    Logger2.info(TAG, "runDelaySvcReadyRunnable:" + delaySvcReadyRunnable);

    // The runnable is cleared after it runs, so one deferral fires at most once; it may itself
    // clear the field first by calling monitorOpen through onSvcReady.
    if (delaySvcReadyRunnable != null) {
      this.delaySvcReadyRunnable.run();
      delaySvcReadyRunnable = null;
    }
  }

  private void registerAppForeBackground() {
    if (appForeBackgroundListener == null) {
      // Built once and added on each call; coming to the foreground asks the open monitor to retry
      // its HTTP query, going to the background only logs.
      appForeBackgroundListener = new YLKAppForeBackground.AppForeOrBackgroundListener() {
        @Override
        public void onAppForeground() {
          Logger2.info(TAG, "registerObserveAppForeBackground backToApp streamsMonitor:" + streamsMonitor);
          if (streamsMonitor != null) {
            streamsMonitor.tryHttpOpQueryOnBackToApp();
          }
        }

        @Override
        public void onAppBackground() {
          Logger2.info(TAG, "registerObserveAppForeBackground foreToBack streamsMonitor:" + streamsMonitor);

        }
      };
    }

    YLKAppForeBackground.INSTANCE.addListener(appForeBackgroundListener);
    Logger2.info(TAG, "registerObserveAppForeBackground addBackToAppListener:" + appForeBackgroundListener);

  }

  private void unregisterAppForeBackground() {
    if (appForeBackgroundListener != null) {
      // Removes the listener but keeps the field, so a later registerAppForeBackground reuses the
      // same object.
      YLKAppForeBackground.INSTANCE.removeListener(appForeBackgroundListener);
      Logger2.info(TAG, "unregisterObserveAppForeBackground addBackToAppListener:" + appForeBackgroundListener);
    } else {
      Logger2.info(TAG, "unregisterObserveAppForeBackground but mAppForeOrBackgroundListener null");
    }
  }

}
