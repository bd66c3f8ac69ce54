/*
 * Applies pushed stream-manager notices to the shared YLKLive state, which keeps the last accepted
 * sequence in joinTimestamp and the last accepted stream version in lastUid. onReceive decodes a
 * StreamManagerNotifyMessage, drops stale sequences, then branches on notifyType. Type 801 carries
 * full channel stream data, which is turned into stream bundles, line info, metadata and business
 * info. Type 800 carries only a version. A version of 0 in either form means the live has stopped,
 * and processStopLive then reports an empty stream set. Full updates are posted through
 * TaskDispatcher, while version-only reports are made directly.
 */
package tv.athena.live.streamaudience.audience.services;

import com.google.protobuf.nano.MessageNano;

import java.util.List;
import java.util.Map;
import java.util.Set;

import acceptance.AcceptanceRules;
import dispatch.TaskDispatcher;
import app.live.log.Logger2;
import tv.athena.live.streamaudience.audience.monitor.LiveInfoFactoryV2;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.utils.BuzInfoFactory;
import tv.athena.live.streamaudience.utils.MetaDataFactory;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.base.Broadcast;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.StreamInfoFormatter;

/**
 * 全局旁路直播，协议下行的时候，解析，然后回调
 */
public class OnStreamsBroadcastingV2 implements Broadcast {
    private static final String TAG = "all==pt==bc==OnStreamsBroadcastingV2";
    /**
     * onReceive reads and writes this object's lastUid and joinTimestamp, so those values persist
     * across messages and are seen by every holder of this YLKLive.
     */
    private final YLKLive ylkLive;
    /**
     * Read once from ylkLive in the constructor and used for every channel check in onReceive.
     */
    private final Channel channel;
    /**
     * Passed to LiveInfoFactoryV2.buildStreamBundle; when acceptRules is empty, full 801 updates
     * report only versions.
     */
    private final AcceptanceRules rules;
    private final Callback callback;

    public interface Callback {
        /**
         * 流信息更新
         *
         * @param curVersion     curVersion
         * @param insertStreams  insertStreams
         * @param upStreams      upStreams
         * @param groupInfos     groupInfos
         * @param groupStateData groupStateData
         * @param buzInfoMap     buzInfoMap
         * @param transConfigMap transConfigMap
         */
        void onStreamsUpdate(long curVersion,
                             List<LiveInfo> insertStreams,
                             Set<LiveInfo> upStreams,
                             List<GroupInfo> groupInfos,
                             Map<Long, Map<Short, Long>> groupStateData,
                             Map<BuzInfoKey, BuzInfo> buzInfoMap,
                             Set<TransConfig> transConfigMap);

        /**
         * 切线的时候
         *
         * @param seq            seq
         * @param streamLineInfo streamLineInfo
         */
        void onBackUpLine(long seq, StreamLineInfo streamLineInfo);

        void onVersionOnly(long curVersion, long bcVersion);
    }

    public OnStreamsBroadcastingV2(YLKLive ylkLive, AcceptanceRules rules, Callback cb) {
        this.channel = ylkLive.getChannel();
        this.ylkLive = ylkLive;
        this.rules = rules;
        callback = cb;
    }

    @Override
    public int getMax() {
        return 9701;
    }

    @Override
    public int getMin() {
        // Min of 1 with max 9701 on Env.portSecondary; OnBackUpStreamLineBroadcastingV2 and
        // OnPCdnBroadcast share that max and port but use 11 and 12.
        return 1;
    }

    @Override
    public int serviceType() {
        return Env.portSecondary;
    }

    private void processStopLive() {
        // A lastUid of 0 marks a stopped live, so a second stop notice is logged and skipped
        // instead of reporting the empty set twice.
        if (ylkLive.lastUid == 0) {
            Logger2.info(TAG, "processStopLive already stop hash:" + this.hashCode());
            return;
        }
        Logger2.info(TAG, "processStopLive hash:" + this.hashCode());
        // lastUid is reset before posting, so a later notice with any positive version passes the
        // version check again.
        ylkLive.lastUid = 0;
        // A new, unfilled ChannelStreamInfo is fed through the same factories as a real update, so
        // the stop report has the same shape as a normal one.
        StreamCliMsg2CThunder.ChannelStreamInfo channelStreamInfo = new StreamCliMsg2CThunder.ChannelStreamInfo();
        final Map bundle = LiveInfoFactoryV2.buildStreamBundle(rules, ylkLive.getUid(), channelStreamInfo);
        final Map<Long, Map<Short, Long>> metaData = MetaDataFactory.parseMetaData(channelStreamInfo);
        final Map<BuzInfoKey, BuzInfo> buzInfos = BuzInfoFactory.Companion.buildBuzInfoMap(channelStreamInfo);
        // The callback runs later through TaskDispatcher with version 0 and the collections built
        // above. The bundle is read by string keys, and Map.get gives null for any key it lacks.
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStreamsUpdate(
                            0,
                            (List<LiveInfo>) bundle.get("AnchorStream"),
                            (Set<LiveInfo>) bundle.get("AudienceStream"),
                            (List<GroupInfo>) bundle.get("GroupInfo"),
                            metaData,
                            buzInfos,
                            (Set<TransConfig>) bundle.get("TransConfig"));
                }
            }
        });

    }

    @Override
    public void onReceive(Unpack unpack) {
        final StreamCliMsg2CThunder.StreamManagerNotifyMessage streamManagerNotifyMessage = new StreamCliMsg2CThunder.StreamManagerNotifyMessage();
        byte[] result = unpack.toArray();
        try {
            // The return value of mergeFrom is not reassigned, because the final message object is
            // filled in place.
            MessageNano.mergeFrom(streamManagerNotifyMessage, result);
        } catch (Throwable e) {
            Logger2.error(TAG, "long msg Throwable:" + e);
            return;
        }

        long newSquence = streamManagerNotifyMessage.timestamp;
        // A timestamp of 0 always passes. Example: with a joinTimestamp of 100, a timestamp of 90
        // is dropped, while 100 or 120 passes and becomes the new joinTimestamp.
        if (newSquence != 0 && newSquence < ylkLive.joinTimestamp) {
            Logger2.infoFormat(TAG, "ignore sequence msg type:%d, bc sequence:%d, cur sequence:%d",
                    streamManagerNotifyMessage.notifyType, newSquence, ylkLive.joinTimestamp);
            return;
        }
        // This is stored before notifyType and channel are checked, so an accepted sequence
        // advances joinTimestamp even when the message is ignored later. A timestamp of 0 sets it
        // back to 0.
        ylkLive.joinTimestamp = newSquence;

        switch (streamManagerNotifyMessage.notifyType) {
            case 801: {
                StreamCliMsg2CThunder.StreamNotifyLongMessage streamNotifyLongMessage = streamManagerNotifyMessage.longMessage;
                // A long message needs channelInfo because both its version
                // (channelInfo.channelId) and its stream data come from it.
                if (streamNotifyLongMessage == null
                        || streamNotifyLongMessage.channelInfo == null) {
                    Logger2.errorFormat(TAG, "long msg streamNotifyLongMessage null:%s", streamNotifyLongMessage);
                    return;
                }
                long bcVerLong = streamNotifyLongMessage.channelInfo.channelId;
                Channel bcChannel = new Channel(streamNotifyLongMessage.sid, streamNotifyLongMessage.ssid);
                if (!bcChannel.equals(channel)) {
                    Logger2.error(TAG, "long msg not cur channel so ignore"
                            + ", seq:" + streamManagerNotifyMessage.uid
                            + ",bcChannel:" + bcChannel + ",channel:" + channel);
                    return;
                }
                if (bcVerLong == 0) {//为0，停止直播
                    Logger2.info(TAG, "long msg: bcVersion is 0 and stopLive");
                    processStopLive();
                    return;
                }
                long curVersion = ylkLive.lastUid;
                // Versions must strictly increase. Example: with a lastUid of 5, bcVersion 3 and 5
                // are dropped and 6 is accepted.
                if (curVersion >= bcVerLong) {
                    Logger2.infoFormat("ig==", "long msg: bcVersion invalid, bcVersion:%d, curVersion:%d", bcVerLong, curVersion);
                    return;
                }

                // With no accept rules, only the versions are reported. lastUid stays unchanged,
                // so a later notice can report the same version again.
                if (FP.isEmptyCollection(rules.acceptRules)) {
                    Logger2.info(TAG, "long msg: empty accept rules");
                    callback.onVersionOnly(ylkLive.lastUid, bcVerLong);
                    return;
                }

                final long bcVersion = bcVerLong;
                // lastUid is recorded before the work is posted, so a duplicate or older notice
                // arriving in the meantime is dropped by the check above.
                ylkLive.lastUid = bcVersion;
                final Map bundle = LiveInfoFactoryV2.buildStreamBundle(rules, ylkLive.getUid(), streamNotifyLongMessage.channelInfo);
                // All derived data is built here during the receiving call, and the posted
                // Runnable captures only these final locals.
                final StreamLineInfo lineInfo = StreamLineInfo.createFromAvpInfoResMulti(streamNotifyLongMessage.avpInfo);
                final Map<Long, Map<Short, Long>> metaData = MetaDataFactory.parseMetaData(streamNotifyLongMessage.channelInfo);
                final Map<BuzInfoKey, BuzInfo> buzInfos = BuzInfoFactory.Companion.buildBuzInfoMap(streamNotifyLongMessage.channelInfo);
                String streamsInfo = StreamInfoFormatter.formatStreamInfos(streamNotifyLongMessage.channelInfo.streams);
                Logger2.info(TAG, "long msg seq:" + streamManagerNotifyMessage.uid + ",bcVer:" + bcVersion
                        + ",curVer:" + ylkLive.lastUid + ",mix_sequence:" + ylkLive.joinTimestamp
                        + ",bcChannel:" + bcChannel + ",hash:" + this.hashCode()
                        + "\nstreamInfos:" + streamsInfo + "\navpInfoResMulti:" + lineInfo);
                TaskDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // onBackUpLine runs before onStreamsUpdate, with the message's uid as
                            // seq and the line info built from avpInfo.
                            callback.onBackUpLine(streamManagerNotifyMessage.uid, lineInfo);
                            callback.onStreamsUpdate(
                                    bcVersion,
                                    (List<LiveInfo>) bundle.get("AnchorStream"),
                                    (Set<LiveInfo>) bundle.get("AudienceStream"),
                                    (List<GroupInfo>) bundle.get("GroupInfo"),
                                    metaData,
                                    buzInfos,
                                    (Set<TransConfig>) bundle.get("TransConfig"));
                        }
                    }
                });
                break;
            }
            case 800: {
                StreamCliMsg2CThunder.StreamNotifyShortMessage streamNotifyShortMessage = streamManagerNotifyMessage.shortMessage;
                if (streamNotifyShortMessage == null) {
                    Logger2.error(TAG, "short msg streamNotifyShortMessage null");
                    return;
                }
                // A short message carries only a version, so no stream data is parsed and lastUid
                // is not advanced.
                long bcVerShort = streamNotifyShortMessage.uid;
                Channel bcChannel = new Channel(streamNotifyShortMessage.sid, streamNotifyShortMessage.ssid);
                if (!bcChannel.equals(channel)) {
                    Logger2.error(TAG, "short msg not cur channel so ignore"
                            + " seq:" + streamManagerNotifyMessage.uid
                            + ",bcChannel:" + bcChannel + ",channel:" + channel);
                    return;
                }
                if (bcVerShort == 0) {//为0，停止直播
                    Logger2.info(TAG, "short msg: bcVersion is 0 and stopLive");
                    processStopLive();
                    return;
                }
                long curVersion = ylkLive.lastUid;
                if (curVersion >= bcVerShort) {
                    Logger2.infoFormat("ig==", "short msg: bcVersion invalid, bcVersion:%d, curVersion:%d", bcVerShort, curVersion);
                    return;
                }
                Logger2.info(TAG, "short msg seq:" + streamManagerNotifyMessage.uid + ",bcVer:" + bcVerShort
                        + ",curVer:" + ylkLive.lastUid + ",mix_sequence:" + ylkLive.joinTimestamp
                        + ",bcChannel:" + bcChannel + ",hash:" + this.hashCode() + ",response:" + streamManagerNotifyMessage.shortMessage);
                // This is reported directly during the receiving call rather than posted; the
                // receiver gets the current lastUid and the newer version.
                callback.onVersionOnly(ylkLive.lastUid, bcVerShort);
                break;
            }
            // Any other notifyType is ignored, after joinTimestamp has already been updated.
            default:
        }
    }

}
