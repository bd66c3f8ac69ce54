/*
 * Sends a stream heartbeat request with the same content as the start-stream request, and logs the
 * result code of the reply. The request carries common info, live version, session id, extra info
 * as JSON, stream attributes and transfers. The constructor fixes the attribute and transfer
 * arrays through StreamAnchorFactory, so every pack of one instance repeats the state captured at
 * construction. Reporting changed streams therefore takes a new instance. The reply is parsed and
 * logged only; nothing else is updated.
 */
package tv.athena.live.streamanagerchor.service;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.live.streamanagerchor.AnchorLog;
import tv.athena.live.streamanagerchor.bean.LiveConfig;
import tv.athena.live.streamanagerchor.bean.LiveMeta;
import tv.athena.live.streamanagerchor.bean.TransferInfo;
import tv.athena.live.streamanagerchor.config.AudioQualityConfig;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.utils.CommonInfoBuilder;

public class StreamHeartBeatOperation extends Operation {

    private static final String logTag = "OpStreamHeartBeatV2";
    private long uid;
    private long liveVersion;
    private Channel channel;
    private LiveConfig mainConfig;
    private LiveConfig subConfig;
    private final LiveMeta liveMeta;
    private final boolean preferAltServer;
    private final AudioQualityConfig audioConfig;
    private boolean enableVideo;
    private boolean enableAudio;
    private boolean enableScreen;
    private boolean enableWatermark;
    /**
     * Private copy of the caller's map, serialized to busInfo on every pack; later changes to the
     * caller's map are not seen.
     */
    private ConcurrentHashMap<String, Object> extraInfo;

    /**
     * 推流相关
     */
    private StreamAnchor2CThunder.StreamAttr[] streamAttrs;

    /**
     * 转发信息描述
     */
    private StreamAnchor2CThunder.TransferInfo[] transferInfos;

    public StreamHeartBeatOperation(
            long uid,
            long liveVersion,
            boolean enableVideo,
            boolean enableAudio,
            boolean enableScreen,
            Channel channel,
            LiveMeta liveMeta,
            boolean preferAltServer,
            AudioQualityConfig audioConfig,
            LiveConfig mainConfig,
            LiveConfig subConfig,
            List<TransferInfo> transferInfos,
            Map<String, Object> extraInfo,
            Map<Byte, Integer> streamMeta,
            boolean enableWatermark
    ) {
        this.uid = uid;
        this.liveVersion = liveVersion;
        this.channel = channel;
        this.mainConfig = mainConfig;
        this.subConfig = subConfig;
        this.liveMeta = liveMeta;
        this.preferAltServer = preferAltServer;
        this.audioConfig = audioConfig;
        this.enableVideo = enableVideo;
        this.enableAudio = enableAudio;
        this.enableScreen = enableScreen;
        this.enableWatermark = enableWatermark;
        // A null map becomes empty, giving busInfo "{}". A caller map with any null key or value
        // throws NullPointerException here, because ConcurrentHashMap rejects nulls.
        this.extraInfo = extraInfo != null ? new ConcurrentHashMap<>(extraInfo) : new ConcurrentHashMap<>();
        // Must follow every field assignment above, because buildStreamAttrs reads the flags,
        // liveMeta, configs and audio settings from fields.
        streamAttrs = buildStreamAttrs();
        // With no liveMeta, null is passed as thunderMeta and the transfer array comes back empty.
        this.transferInfos = StreamAnchorFactory.buildForwardings(transferInfos, this.liveMeta != null ? this.liveMeta.thunderMeta : null, streamMeta);
        setFinalSvcType(Env.portMain);
    }

    /**
     * Produces up to three entries in order video, audio, screen, each addressed by thunderMeta's
     * room and uid. For example, audio and screen on gives two entries with thunderType 1 then 3.
     */
    private StreamAnchor2CThunder.StreamAttr[] buildStreamAttrs() {
        List<StreamAnchor2CThunder.StreamAttr> attrs = new ArrayList<>();
        // Missing thunderMeta yields an empty attribute array; the heartbeat is still sent, just
        // without streams.
        if (liveMeta == null || liveMeta.thunderMeta == null) {
            AnchorLog.debug(logTag, "makeStreamAttributes error thunderMeta == null");
            return attrs.toArray(new StreamAnchor2CThunder.StreamAttr[0]);
        }
        if (enableVideo) {
            StreamCommon.ThunderStream streamCommon = new StreamCommon.ThunderStream();
            streamCommon.thunderType = 2;
            streamCommon.thunderRoom = liveMeta.thunderMeta.getThunderRoom();
            streamCommon.thunderUid = liveMeta.thunderMeta.getThunderUid();
            StreamAnchor2CThunder.StreamAttr video = StreamAnchorFactory.buildVideoStreamAttr(mainConfig, subConfig, streamCommon);
            // The watermark marker is only written to the video entry's description, so it is
            // dropped when video is disabled.
            if (enableWatermark) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("watermark", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                video.description = jsonObject.toString();
            }
            attrs.add(video);
        }
        if (enableAudio) {
            StreamCommon.ThunderStream streamCommon = new StreamCommon.ThunderStream();
            streamCommon.thunderType = 1;
            streamCommon.thunderRoom = liveMeta.thunderMeta.getThunderRoom();
            streamCommon.thunderUid = liveMeta.thunderMeta.getThunderUid();
            StreamAnchor2CThunder.StreamAttr audio = StreamAnchorFactory.buildAudioStreamAttr(streamCommon, preferAltServer, audioConfig);
            attrs.add(audio);
        }
        if (enableScreen) {
            StreamCommon.ThunderStream streamCommon = new StreamCommon.ThunderStream();
            streamCommon.thunderType = 3;
            streamCommon.thunderRoom = liveMeta.thunderMeta.getThunderRoom();
            streamCommon.thunderUid = liveMeta.thunderMeta.getThunderUid();
            StreamAnchor2CThunder.StreamAttr audio = StreamAnchorFactory.buildAudioStreamAttr(streamCommon, preferAltServer, audioConfig);
            attrs.add(audio);
        }
        return attrs.toArray(new StreamAnchor2CThunder.StreamAttr[attrs.size()]);
    }

    @Override
    public long packRequest(Pack pack) {
        StreamAnchor2CThunder.StreamHeartBeatReq request = new StreamAnchor2CThunder.StreamHeartBeatReq();
        // The sequence number in this common info is what packRequest returns.
        request.commonExtInfo = CommonInfoBuilder.buildCommonInfo(uid, channel);
        request.liveVer = liveVersion;
        request.sessionId = Env.getInstance().getSessionId();
        request.busInfo = new JSONObject(extraInfo).toString();
        request.streamAttrs = streamAttrs;
        request.transfers = transferInfos;
        byte[] body = MessageNano.toByteArray(request);
        // The serialized protobuf is the entire body, pushed without a tag.
        pack.pushNoTag(body);
        // Logged as four separate entries; only the first two include the instance hash.
        AnchorLog.info(logTag, "anshb==OpStreamHeartBeatV2 hash:" + hashCode() + ",liveVer:" + liveVersion + ",seq:" + request.commonExtInfo.seq + ",uid:" + uid + ",channel:" + channel);
        AnchorLog.info(logTag, "anshb==OpStreamHeartBeatV2 hash:" + hashCode() + ",busInfo:" + request.busInfo);
        AnchorLog.info(logTag, "anshb==OpStreamHeartBeatV2 streamAttrs:" + StreamAnchorFactory.streamAttrsToString(request.streamAttrs));
        AnchorLog.info(logTag, "anshb==OpStreamHeartBeatV2 tranInfos:" + StreamAnchorFactory.transferInfosToString(request.transfers));
        return request.commonExtInfo.seq;
    }

    @Override
    public void processResponse(int svcId, Unpack unpack) {
        StreamAnchor2CThunder.StreamHeartBeatResp response = new StreamAnchor2CThunder.StreamHeartBeatResp();
        byte[] data = unpack.toArray();
        try {
            // A parse failure is logged and leaves the response at defaults, so the resultCode
            // logged next may be the default rather than the server's value.
            MessageNano.mergeFrom(response, data);
        } catch (Throwable e) {
            AnchorLog.debug(logTag, "anshb==OpStreamHeartBeatV2 processResponse Throwable:" + e);
        }
        AnchorLog.info(logTag, "anshb==OpStreamHeartBeatV2 response " + "ret:" + response.resultCode);
    }

    /**
     * Constants reported to the Operation base; the max matches StartStreamOperation while the min
     * below differs.
     */
    @Override
    public int getMax() {
        return 9700;
    }

    /**
     * Returns the stored Channel field, declared with the concrete Channel type where
     * StartStreamOperation declares IChannel.
     */
    @Override
    public Channel channel() {
        return channel;
    }

    @Override
    public int getMin() {
        return 57;
    }

    @Override
    public int serviceType() {
        // Delegates to the base unchanged; the svc type comes from setFinalSvcType in the
        // constructor.
        return super.serviceType();
    }

    @Override
    public OperationType type() {
        return OperationType.Normal;
    }
}
