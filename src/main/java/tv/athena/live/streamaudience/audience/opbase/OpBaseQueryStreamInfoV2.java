/*
 * Builds a channel stream query for a uid and channel, adding device attributes and optional AVP
 * parameters, and turns the reply into stream bundles passed to a Completion. packRequest writes
 * the serialized request into the Pack and returns the header seq. processResponse wraps
 * handleResponse so that any Throwable is logged and goes no further. handleResponse fills in
 * missing parts of the reply, stores the returned uid on YLKLive, builds acceptance rules, splits
 * the stream info into anchor, audience, group and trans-config entries, and attaches line URLs to
 * audience streams before it calls onResponse. Subclasses supply only the log tag.
 */
package tv.athena.live.streamaudience.audience.opbase;

import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import app.live.log.Logger2;

import acceptance.AcceptanceRules;

import app.stream.gear.GearSelector;

import com.google.protobuf.nano.MessageNano;

import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.audience.monitor.LiveInfoFactoryV2;
import tv.athena.live.streamaudience.model.AudioInfo;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.StreamInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streamaudience.model.TransConfig;
import tv.athena.live.streamaudience.model.VideoInfo;
import tv.athena.live.streamaudience.utils.BuzInfoFactory;
import tv.athena.live.streamaudience.utils.GLVersionUtils;
import tv.athena.live.streamaudience.utils.MetaDataFactory;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.abtest.BusinessAbTest;
import tv.athena.live.streambase.hiidoreport.SMHttpReportUtil;
import tv.athena.live.streambase.http.HttpOperation;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.IChannel;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.CommonInfoBuilder;
import tv.athena.live.streambase.utils.DeviceInfo;
import tv.athena.live.streambase.utils.StreamInfoFormatter;

public abstract class OpBaseQueryStreamInfoV2 extends HttpOperation {

    /**
     * uid and channel are captured once, in the constructor, for the request header and the
     * acceptance rules; the stream bundle instead reads ylkLive.getUid() when the reply arrives.
     */
    private final long uid;
    private final Channel channel;
    private final boolean needReqAvp;
    private final YLKLive ylkLive;
    private final boolean prefetchFlag;
    private final int preferGear;
    private final Completion completion;

    public abstract String logTag();

    public OpBaseQueryStreamInfoV2(YLKLive live, boolean needReqAvp, boolean prefetchFlag, int preferGear, Completion completion) {
        this.prefetchFlag = prefetchFlag;
        this.uid = live.getUid();
        this.ylkLive = live;
        this.preferGear = preferGear;
        this.channel = live.getChannel();
        this.needReqAvp = needReqAvp;
        this.completion = completion;
        setFinalSvcType(Env.portMain);
    }

    @Override
    public int getMax() {
        return 9701;
    }

    @Override
    public int getMin() {
        return 3;
    }

    @Override
    public int serviceType() {
        return super.serviceType();
    }

    @Override
    public IChannel channel() {
        return channel;
    }

    @Override
    public Operation.OperationType type() {
        return Operation.OperationType.Normal;
    }

    /**
     * 构造请求。
     *
     * @return 请求序号
     */
    @Override
    public long packRequest(Pack pack) {

        StreamCliMsg2CThunder.ChannelStreamsQueryRequest req = new StreamCliMsg2CThunder.ChannelStreamsQueryRequest();
        // The header's seq becomes the return value of packRequest and also appears in the request
        // log.
        req.header = CommonInfoBuilder.buildCommonInfo(uid, channel);

        StreamCliMsg2CThunder.ClientAttribute clientAttribute = new StreamCliMsg2CThunder.ClientAttribute();
        DisplayMetrics displayMetrics = Env.getInstance().getContext().getResources().getDisplayMetrics();
        // Screen lengths are sorted, so orientation makes no difference: 1080x2340 and 2340x1080
        // both give min "1080" and max "2340".
        String minLen = ("" + Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels));
        String maxLen = ("" + Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels));
        String clientIp = Env.getInstance().getVersions().clientIp;
        clientAttribute.terminalType = "mobile";
        clientAttribute.model = Build.MODEL;
        clientAttribute.os = "android";
        clientAttribute.osVersion = Build.VERSION.SDK;
        clientAttribute.extInfo = "";
        clientAttribute.sdkVersion = (Env.getInstance().getVersions().liveKitVersion);
        clientAttribute.clientIp = (clientIp);
        clientAttribute.appVersion = ("" + Env.getInstance().getVersions().clientVersion);
        clientAttribute.minScreenLen = (minLen);
        clientAttribute.maxScreenLen = (maxLen);
        clientAttribute.bitRate = (2);
        clientAttribute.prefetch = (prefetchFlag ? 1 : 0);
        clientAttribute.hardware = Build.HARDWARE;
        clientAttribute.glVersion = ("" + GLVersionUtils.getGlVersion());
        clientAttribute.cpuFrequency = "" + DeviceInfo.getCpuFrequency();
        // A "B" suffix is added to whatever DeviceInfo.getTotalRam returns.
        clientAttribute.totalRam = DeviceInfo.getTotalRam(Env.getInstance().getContext()) + "B";
        clientAttribute.abTestValue = BusinessAbTest.getInstance().getAbValue() + "";
        clientAttribute.extraMap = GearSelector.getInstance().getCodeRateMap();
        if (needReqAvp) {
            StreamCliMsg2CThunder.AvpParameter avpParameter = new StreamCliMsg2CThunder.AvpParameter();
            // Seconds since the epoch, narrowed to int for the timestamp field.
            int timeStamp = (int) (System.currentTimeMillis() / 1000);
            avpParameter.protocolVer = (1);
            avpParameter.productId = (2);
            avpParameter.timestamp = (timeStamp);
            avpParameter.bitRate = (-1);
            avpParameter.preferGear = (preferGear);
            // mustGetLine is set only when this operation's report type is the HTTP channel-stream
            // query; other report types leave the field at its default.
            if (getReportType() == SMHttpReportUtil.RequestType.HttpChannelStreamQuery) {
                avpParameter.mustGetLine = (1);
                Logger2.info(logTag(), "avpParameter.mustGetLine=1");
            }
            req.avpParam = avpParameter;
        } else {
            // Set to null explicitly, so no AVP parameters are serialized when needReqAvp is
            // false.
            req.avpParam = null;
        }
        req.clientAttr = clientAttribute;

        pack.pushNoTag(MessageNano.toByteArray(req));
        Logger2.info(logTag(), "request seq:" + req.header.seq + ",uid:" + uid + ",channel:" + channel + ",needReqAvp:" + needReqAvp + ",hash:" + hashCode() + ", preferGear=" + preferGear
                + "，clientAttribute=" + StreamInfoFormatter.formatDeviceInfo(clientAttribute));
        return req.header.seq;
    }

    @Override
    public void processResponse(int seq, Unpack unpack) {
        try {
            // Exceptions thrown inside the completion callbacks also end up in this catch, so they
            // are only logged.
            handleResponse(seq, unpack);
        } catch (Throwable throwable) {
            Logger2.error(logTag(), "response Throwable:" + Log.getStackTraceString(throwable));
        }
    }


    /**
     * 处理服务器回包，并回调 completion
     */
    public void handleResponse(int seq, Unpack res) {


        StreamCliMsg2CThunder.ChannelStreamsQueryResponse response = new StreamCliMsg2CThunder.ChannelStreamsQueryResponse();
        try {
            // A parse failure is the only path to onError; its message is the log tag followed by
            // " unpack error".
            MessageNano.mergeFrom(response, res.toArray());
        } catch (Throwable e) {
            Logger2.error(logTag(), "response Throwable:" + e);
            if (completion != null) {
                completion.onError(logTag() + " unpack error");
            }
            return;
        }

        // A missing stream info or header is replaced with an empty message, so later reads such
        // as streamInfo.uid, streamInfo.streams and header.seq in the log do not fail.
        if (response.streamInfo == null) {
            response.streamInfo = new StreamCliMsg2CThunder.ChannelStreamInfo();
        }

        if (response.header == null) {
            Logger2.info(logTag(), "response head is null");
            response.header = new StreamCommon.CommonExtInfo();
        }

        // The uid from the stream info is stored on YLKLive before the rest of the reply is
        // processed, even when the stream info had to be replaced with an empty one.
        this.ylkLive.lastUid = response.streamInfo.uid;

        AcceptanceRules rulesObj = buildAcceptanceRules(response.clientCapacity);

        byte[] avpPayload = null;
        if (response.payload != null) {
            avpPayload = response.payload.data;
        }

        // The bundle map is read under the keys "AnchorStream", "AudienceStream", "GroupInfo" and
        // "TransConfig", and the casts below assume those value types.
        Map<String, Object> map = LiveInfoFactoryV2.buildStreamBundle(rulesObj, ylkLive.getUid(), response.streamInfo);
        Map<Long, Map<Short, Long>> metaData = MetaDataFactory.parseMetaData(response.streamInfo);
        StreamLineInfo avpInfoRes_streamLineInfo = StreamLineInfo.createFromAvpInfoRes(response.avpInfo);
        Map<BuzInfoKey, BuzInfo> buzInfoList = BuzInfoFactory.Companion.buildBuzInfoMap(response.streamInfo);
        // Line info is written into the audience set in place before the callback, so onResponse
        // receives streams that already carry lineHasUrl.
        assignLineInfoToStreamInfo(avpInfoRes_streamLineInfo, (Set<LiveInfo>) map.get("AudienceStream"));

        String streamInfo = StreamInfoFormatter.formatStreamInfos(response.streamInfo.streams);
        Logger2.infoFormat(logTag(), "response seq:%d, result:%s, \nstreamInfo:%s", response.header.seq, response.resultCode, streamInfo);
        Logger2.info(logTag(), "avpInfoRes_streamLineInfo: " + avpInfoRes_streamLineInfo);
        if (completion != null) {
            completion.onResponse(avpPayload, response.streamInfo.uid, channel, rulesObj, (List<LiveInfo>) map.get("AnchorStream"), (Set<LiveInfo>) map.get("AudienceStream"), (List<GroupInfo>) map.get("GroupInfo"), metaData, buzInfoList, (Set<TransConfig>) map.get("TransConfig"), avpInfoRes_streamLineInfo);
        }
    }

    private AcceptanceRules buildAcceptanceRules(StreamCliMsg2CThunder.ClientCapacity clientCapacity) {
        AcceptanceRules rulesObj;
        // When there is no capacity or its visibility rules are empty, the default rules for the
        // captured uid are used.
        if (clientCapacity == null || FP.isNullOrEmpty(clientCapacity.visibilityRules)) {
            rulesObj = AcceptanceRules.createDefault(uid);
        } else {
            rulesObj = new AcceptanceRules(clientCapacity.visibilityRules, uid);
            Logger2.info(logTag(), "OpQueryStreamInfoV2 AcceptanceRules rulesObj:" + rulesObj);
        }
        return rulesObj;
    }

    private void assignLineInfoToStreamInfo(StreamLineInfo streamLineInfo, Set<LiveInfo> streamInfoList) {
        if (FP.isEmpty(streamInfoList)) {
            Logger2.info(logTag(), "assignLineInfoToStreamInfo: empty viewer set");
            return;
        }
        if (streamLineInfo == null
                || FP.isEmpty(streamLineInfo.lineHasUrlList)) {
            Logger2.info(logTag(), "assignLineInfoToStreamInfo: no line has url");
            return;
        }
        // Lines with no url or no stream key are logged and skipped, and are never matched.
        for (StreamLineInfo.Line line : streamLineInfo.lineHasUrlList) {
            if (line == null
                    || FP.isEmptyText(line.url)
                    || FP.isEmptyText(line.streamKey)) {
                Logger2.errorFormat(logTag(), "assignLineInfoToStreamInfo: invalid line:%s", line);
                continue;
            }
            for (LiveInfo info : streamInfoList) {
                List<StreamInfo> streamInfos = info.streamInfoList;
                if (FP.isEmpty(streamInfos)) {
                    continue;
                }
                for (StreamInfo stream : streamInfos) {
                    VideoInfo videoInfo = stream.video;
                    AudioInfo audioInfo = stream.audio;
                    // A stream's key comes from its video, or else its audio, or else is empty. In
                    // each LiveInfo, the first stream whose key equals the line's key gets the
                    // line. break leaves only the innermost loop, so every LiveInfo is still
                    // checked, and a later line with the same key overwrites the earlier one.
                    String streamKey = videoInfo != null ? videoInfo.streamKey : (audioInfo != null ? audioInfo.streamKey : "");
                    if (line.streamKey.equals(streamKey)) {
                        stream.lineHasUrl = line;
                        break;
                    }
                }
            }
        }
    }

    /**
     * For each handled reply, at most one of these methods is called. ext carries the AVP payload
     * bytes, or null when the reply had no payload, and uid is the one returned in the stream
     * info.
     */
    public interface Completion {

        void onResponse(byte[] ext,
                        long uid, Channel channelInfo,
                        AcceptanceRules rulesObj,
                        List<LiveInfo> anchorStreamBundle,
                        Set<LiveInfo> audienceStreamBundle,
                        List<GroupInfo> groupStreamBundle,
                        Map<Long, Map<Short, Long>> metaData,
                        Map<BuzInfoKey, BuzInfo> buzInfoList,
                        Set<TransConfig> transConfig,
                        StreamLineInfo avpInfoRes_streamLineInfo);

        void onError(String err);
    }
}
