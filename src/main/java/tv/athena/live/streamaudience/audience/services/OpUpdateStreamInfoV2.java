/*
 * Requests the current stream list of a channel from the audio-port service (9701/5) and hands the
 * parsed streams, groups, metadata and business info to a Completion. packRequest sends the common
 * header, sid and subSid, plus a ClientAttribute describing the device, screen, versions, anchor
 * flag, A/B test info and gear code-rate map. It returns the header seq. processResponse drops a
 * reply unless its version (streamInfo.channelId) is newer than live.lastUid or is zero. It then
 * stores that version in live.lastUid and builds the callback arguments through the bundle,
 * metadata and business-info factories. live.lastUid is shared with the YLKLive instance across
 * all responses.
 */
package tv.athena.live.streamaudience.audience.services;

import android.os.Build;
import android.util.DisplayMetrics;

import com.google.protobuf.nano.MessageNano;

import java.util.List;
import java.util.Map;
import java.util.Set;

import acceptance.AcceptanceRules;
import app.stream.gear.GearSelector;
import app.live.log.Logger2;
import tv.athena.live.streamaudience.audience.monitor.LiveInfoFactoryV2;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.utils.BuzInfoFactory;
import tv.athena.live.streamaudience.utils.MetaDataFactory;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.abtest.BusinessAbTest;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.utils.CommonInfoBuilder;
import tv.athena.live.streambase.utils.StreamInfoFormatter;

public class OpUpdateStreamInfoV2 extends Operation {
    private static final String TAG = "all==pt==up==OpUpdateStreamInfoV2";
    private final long uid;
    private final Channel channel;
    private final boolean anchor;
    private final YLKLive live;
    private final long sid;
    private final long subSid;
    private final Completion completion;

    /**
     * @param live        直播实例
     * @param isBroadcast 是否是直播端，而不是观众端
     */
    public OpUpdateStreamInfoV2(YLKLive live, boolean isBroadcast, long sid, long subSid, Completion completion) {
        // uid and channel are read from live once here, so packRequest never sees later changes.
        // processResponse still reads live.getUid() and live.lastUid at response time.
        this.uid = live.getUid();
        this.channel = live.getChannel();
        this.live = live;
        this.anchor = isBroadcast;
        this.sid = sid;
        this.subSid = subSid;
        this.completion = completion;
        setFinalSvcType(Env.portAudio);
    }


    @Override
    public int getMax() { //服务标识
        return 9701;
    }

    @Override
    public int getMin() {  //协议标识
        return 5;
    }

    @Override
    public int serviceType() {
        return super.serviceType();
    }

    @Override
    public Channel channel() {
        return channel;
    }

    @Override
    public OperationType type() {
        return OperationType.Normal;
    }

    @Override
    public long packRequest(Pack pack) {
        StreamCliMsg2CThunder.ChannelStreamsUpdateRequest request = new StreamCliMsg2CThunder.ChannelStreamsUpdateRequest();
        request.header = CommonInfoBuilder.buildCommonInfo(uid, channel);
        // sid is sent as channelId and subSid as streamVersion.
        request.channelId = sid;
        request.streamVersion = subSid;
        //手机上下文参数

        DisplayMetrics display_dt = Env.getInstance().getContext().getResources().getDisplayMetrics();
        // w takes the shorter screen side and h the longer, so the values do not depend on
        // orientation. For example, 2340x1080 in landscape still gives w 1080 and h 2340; equal
        // sides give both the same value.
        String w = display_dt.widthPixels > display_dt.heightPixels ? "" + display_dt.heightPixels : "" + display_dt.widthPixels;
        String h = display_dt.heightPixels > display_dt.widthPixels ? "" + display_dt.heightPixels : "" + display_dt.widthPixels;

        String displaySize = Env.getInstance().getVersions().displaySize;
        StreamCliMsg2CThunder.ClientAttribute clientAttr = new StreamCliMsg2CThunder.ClientAttribute();
        // Message fields are reused for other data. osVersion carries the device model, carrier
        // the live kit version, language the display size, country the app id, and
        // region/resolution the width/height. height carries the anchor flag: 1 for the
        // broadcaster, 0 for the audience.
        clientAttr.os = "mobile";
        clientAttr.osVersion = Build.MODEL;
        clientAttr.appVersion = "android";
        clientAttr.sdkVersion = Build.VERSION.SDK;
        clientAttr.networkType = "";
        clientAttr.carrier = Env.getInstance().getVersions().liveKitVersion;
        clientAttr.language = displaySize;
        clientAttr.country = "" + Env.getInstance().getAppInfo().appId;
        clientAttr.region = w;//width
        clientAttr.resolution = h;//height
        clientAttr.width = 2;
        clientAttr.height = anchor ? 1 : 0;//是否主播端
        clientAttr.ext3 = BusinessAbTest.getInstance().getAbTestInfo();
        clientAttr.extraMap = GearSelector.getInstance().getCodeRateMap();
        request.clientAttr = clientAttr;

        byte[] payload = MessageNano.toByteArray(request);
        pack.pushNoTag(payload);

        Logger2.info(TAG, "request seq:" + request.header.seq + ",uid:" + uid + ",channel:" + channel + ",hash:" + hashCode());
        return request.header.seq;
    }


    @Override
    public void processResponse(int status, Unpack unpack) {
        StreamCliMsg2CThunder.ChannelStreamsUpdateResponse response = new StreamCliMsg2CThunder.ChannelStreamsUpdateResponse();
        byte[] array = unpack.toArray();
        try {
            MessageNano.mergeFrom(response, array);
        } catch (Throwable ex) {
            Logger2.error(TAG, "response Throwable:" + ex);
            return;
        }

        // Without streamInfo there is nothing to report, and the completion is not called.
        if (response.streamInfo == null) {
            Logger2.error(TAG, "response channelStreamInfo null");
            return;
        }

        // A missing header is replaced with an empty one so the seq can be logged below; the
        // logged seq is then the message default.
        if (response.header == null) {
            Logger2.info(TAG, "response head is null");
            response.header = new StreamCommon.CommonExtInfo();
        }

        StreamCliMsg2CThunder.ChannelStreamInfo streamInfo = response.streamInfo;
        long version = streamInfo.channelId;
        // A version at or below live.lastUid is stale and ignored, except version 0, which always
        // passes and resets lastUid to 0. For example, with lastUid 10, versions 9 and 10 are
        // dropped while 11 and 0 are accepted.
        if (live.lastUid >= version && version != 0) {
            Logger2.infoFormat(TAG, "processResponse: invalid cur version:%d, version:%d", live.lastUid, version);
            return;
        }

        // Updated before the completion runs, so a later response carrying this same version is
        // rejected.
        live.lastUid = version;
        String streamInfoStr = StreamInfoFormatter.formatStreamInfos(streamInfo.streams);
        Logger2.info(TAG, "response seq:" + response.header.seq + ",result:" + response.resultCode + ",version:" + version + "\nstreamInfo:" + streamInfoStr);
        // AcceptanceRules uses the uid captured at construction, while the second argument is
        // live's uid now. The bundle is keyed by string, so a missing key yields null in the casts
        // below.
        Map<String, Object> bundle = LiveInfoFactoryV2.buildStreamBundle(AcceptanceRules.createDefault(uid), live.getUid(), response.streamInfo);
        Map<Long, Map<Short, Long>> metaDataMap = MetaDataFactory.parseMetaData(response.streamInfo);
        Map<BuzInfoKey, BuzInfo> buzInfoMap = BuzInfoFactory.Companion.buildBuzInfoMap(response.streamInfo);

        // Unlike the other operations, completion is called without a null check, so it must be
        // non-null.
        completion.onStreamInfoUpdated(version,
                channel,
                (List<LiveInfo>) bundle.get("AnchorStream"),
                (Set<LiveInfo>) bundle.get("AudienceStream"),
                (List<GroupInfo>) bundle.get("GroupInfo"),
                metaDataMap,
                buzInfoMap,
                (Set<TransConfig>) bundle.get("TransConfig"));
    }

    public interface Completion {
        void onStreamInfoUpdated(long version, Channel channel, List<LiveInfo> anchor,
                                 Set<LiveInfo> mobile, List<GroupInfo> group,
                                 Map<Long, Map<Short, Long>> metaData, Map<BuzInfoKey,
                                 BuzInfo> thunderBuzInfoMap, Set<TransConfig> transConfigSet);
    }
}
