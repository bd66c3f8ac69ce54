/*
 * Sends a start-stream request describing an anchor's Thunder streams and logs the server's result
 * code. The constructor stores its inputs and copies the extra info. It then builds the stream
 * attribute and transfer arrays once through StreamAnchorFactory. packRequest puts those prebuilt
 * arrays into a StartStreamReq, together with common info, live version, session id and the extra
 * info as JSON, and pushes the bytes into the pack. processResponse only parses and logs the
 * reply, so every pack of one instance sends the content captured at construction.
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
import tv.athena.live.streambase.services.IChannel;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;
import tv.athena.live.streambase.utils.CommonInfoBuilder;

public class StartStreamOperation extends Operation {

    private static final String logTag = "OpStartStreamV2";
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
     * Private copy of the caller's map, so later changes to that map do not reach the request; it
     * is serialized to busInfo each time the request is packed.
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

    public StartStreamOperation(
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
        // A null map becomes empty, giving busInfo "{}". ConcurrentHashMap rejects null keys and
        // values, so a caller map holding any null makes this constructor throw
        // NullPointerException.
        this.extraInfo = extraInfo != null ? new ConcurrentHashMap<>(extraInfo) : new ConcurrentHashMap<>();
        // Must stay after all field assignments above, because buildStreamAttrs reads liveMeta,
        // the enable flags, both configs, preferAltServer and audioConfig from the fields.
        streamAttrs = buildStreamAttrs();
        // Transfers are addressed with the same thunderMeta as the stream attributes; with no
        // liveMeta, null is passed and the factory returns an empty array.
        this.transferInfos = StreamAnchorFactory.buildForwardings(transferInfos, this.liveMeta != null ? this.liveMeta.thunderMeta : null, streamMeta);
        setFinalSvcType(Env.portMain);
    }


    /**
     * Produces up to three entries in fixed order video, audio, screen, each tagged with room and
     * uid from thunderMeta. For example, video and audio on with screen off gives two entries with
     * thunderType 2 then 1.
     */
    private StreamAnchor2CThunder.StreamAttr[] buildStreamAttrs() {
        List<StreamAnchor2CThunder.StreamAttr> attrs = new ArrayList<>();
        // Without thunderMeta no stream can be addressed, so an empty array is returned and the
        // request is still sent with no attributes.
        if (liveMeta == null || liveMeta.thunderMeta == null) {
            AnchorLog.debug(logTag, "ansr==makeStreamAttributes error thunderMeta == null");
            return attrs.toArray(new StreamAnchor2CThunder.StreamAttr[attrs.size()]);
        }
        if (enableVideo) {
            StreamCommon.ThunderStream streamCommon = new StreamCommon.ThunderStream();
            streamCommon.thunderType = 2;
            streamCommon.thunderRoom = liveMeta.thunderMeta.getThunderRoom();
            streamCommon.thunderUid = liveMeta.thunderMeta.getThunderUid();
            StreamAnchor2CThunder.StreamAttr video = StreamAnchorFactory.buildVideoStreamAttr(mainConfig, subConfig, streamCommon);
            // The watermark marker goes only into the video entry's description as
            // {"watermark":1}; with video disabled the flag has no effect.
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
        StreamAnchor2CThunder.StartStreamReq request = new StreamAnchor2CThunder.StartStreamReq();
        // The common info carries the sequence number that this method returns after packing and
        // logging.
        request.commonExtInfo = CommonInfoBuilder.buildCommonInfo(uid, channel);
        request.liveVer = liveVersion;
        request.sessionId = Env.getInstance().getSessionId();
        // Built fresh on each pack from the private copy, so busInfo is a JSON object of the extra
        // info's keys and values.
        request.busInfo = new JSONObject(extraInfo).toString();
        request.streamAttrs = streamAttrs;
        request.transfers = transferInfos;
        byte[] body = MessageNano.toByteArray(request);
        // The serialized protobuf is the whole body, pushed without a tag.
        pack.pushNoTag(body);
        AnchorLog.info(logTag, "ansr==OpStartStreamV2 hash: " + hashCode() + ", liveVer: " + liveVersion + ", seq: " + request.commonExtInfo.seq + ", uid: " + uid + ", channel: " + channel +
                ", busInfo: " + request.busInfo + ", streamAttrs: " + StreamAnchorFactory.streamAttrsToString(request.streamAttrs) + ", tranInfos: " + StreamAnchorFactory.transferInfosToString(request.transfers));
        return request.commonExtInfo.seq;
    }

    @Override
    public void processResponse(int svcId, Unpack unpack) {
        StreamAnchor2CThunder.StartStreamResp response = new StreamAnchor2CThunder.StartStreamResp();
        byte[] data = unpack.toArray();
        try {
            // On a parse failure the exception is only logged and the response keeps its default
            // fields. The resultCode logged below is then the default value, not one sent by the
            // server.
            MessageNano.mergeFrom(response, data);
        } catch (Throwable e) {
            AnchorLog.debug(logTag, "ansr==OpStartStreamV2 processResponse Throwable:" + e);
        }
        AnchorLog.info(logTag, "ansr==OpStartStreamV2 response ," + "ret:" + response.resultCode + ",hash:" + this.hashCode());
    }


    /**
     * Constant reported to the Operation base; StreamHeartBeatOperation returns the same max but a
     * different min.
     */
    @Override
    public int getMax() {
        return 9700;
    }

    @Override
    public int getMin() {
        return 53;
    }

    @Override
    public IChannel channel() {
        return channel;
    }

    /**
     * Only delegates to the base; the svc type set through setFinalSvcType in the constructor is
     * left as is.
     */
    @Override
    public int serviceType() {
        return super.serviceType();
    }

    @Override
    public OperationType type() {
        return OperationType.Normal;
    }
}
