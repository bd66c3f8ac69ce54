/*
 * Static helpers that turn anchor-side beans into nano protobuf stream attribute and transfer
 * messages, and render those messages as log strings. The start-stream and heartbeat operations
 * call the build methods from their constructors and the toString helpers when packing. Video
 * codec numbers come from toStreamManagementCodec, and per-transfer metadata comes from
 * buildStreamMetaData. No state is kept between calls. Exceptions inside buildVideoStreamAttr and
 * buildStreamMetaData are caught and logged, and those methods return a partly filled object.
 */
package tv.athena.live.streamanagerchor.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import tv.athena.live.streamanagerchor.AnchorLog;
import tv.athena.live.streamanagerchor.bean.LiveConfig;
import tv.athena.live.streamanagerchor.bean.ThunderMeta;
import tv.athena.live.streamanagerchor.bean.TransferInfo;
import tv.athena.live.streamanagerchor.bean.VideoEncoderType;
import tv.athena.live.streamanagerchor.config.AudioQualityConfig;
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.utils.FP;

public class StreamAnchorFactory {
    private static final String logTag = "StreamAnchorFactory";

    /**
     * With an audioConfig, its serverCode and bitrate are copied. Without one, only codecType is
     * chosen from preferAltServer (true gives 35, false gives 80), and bitrate stays at the
     * message default.
     */
    public static StreamAnchor2CThunder.StreamAttr buildAudioStreamAttr(StreamCommon.ThunderStream streamCommon, boolean preferAltServer, AudioQualityConfig audioConfig) {
        StreamAnchor2CThunder.StreamAttr attr = new StreamAnchor2CThunder.StreamAttr();
        attr.thunderStream = streamCommon;
        if (audioConfig != null) {
            attr.codecType = audioConfig.serverCode;
            attr.bitrate = audioConfig.bitrate;
        } else {
            attr.codecType = preferAltServer ? 35 : 80;
        }
        return attr;
    }

    /**
     * Yields one message per input TransferInfo, in list order. A null thunderMeta, or a null or
     * empty list, gives an empty array rather than null.
     */
    public static StreamAnchor2CThunder.TransferInfo[] buildForwardings(List<TransferInfo> tranInfo, ThunderMeta thunderMeta, Map<Byte, Integer> streamMeta) {
        List<StreamAnchor2CThunder.TransferInfo> transfers = new ArrayList<>();
        if (thunderMeta == null) {
            AnchorLog.debug(logTag, "makeForwardings error meta == null");
            return transfers.toArray(new StreamAnchor2CThunder.TransferInfo[transfers.size()]);
        }
        if (tranInfo != null && !tranInfo.isEmpty()) {
            for (TransferInfo transferInfo : tranInfo) {
                StreamAnchor2CThunder.TransferInfo tr = new StreamAnchor2CThunder.TransferInfo();
                tr.toCidStr = transferInfo.toCidStr;
                tr.toSidStr = transferInfo.toSidStr;
                tr.micNo = transferInfo.micNo;

                List<StreamCommon.ThunderStream> codes = new ArrayList<>();
                // Only the Video and Audio filter types add a stream, with thunderType 2 or 1. Any
                // other filterType leaves filterThunderStream as an empty array.
                if (transferInfo.filterType == TransferInfo.FilterType.Video) {
                    StreamCommon.ThunderStream c = new StreamCommon.ThunderStream();
                    c.thunderUid = thunderMeta.getThunderUid();
                    c.thunderRoom = thunderMeta.getThunderRoom();
                    c.thunderType = 2;
                    codes.add(c);
                }
                if (transferInfo.filterType == TransferInfo.FilterType.Audio) {
                    StreamCommon.ThunderStream c = new StreamCommon.ThunderStream();
                    c.thunderUid = thunderMeta.getThunderUid();
                    c.thunderRoom = thunderMeta.getThunderRoom();
                    c.thunderType = 1;
                    codes.add(c);
                }
                tr.filterThunderStream = codes.toArray(new StreamCommon.ThunderStream[codes.size()]);
                // The metadata JSON is rebuilt for each transfer from the same map, so every entry
                // carries the same string. A null streamMeta yields "{}".
                tr.metaData = buildStreamMetaData(streamMeta).toString();
                transfers.add(tr);
            }
        }
        return transfers.toArray(new StreamAnchor2CThunder.TransferInfo[transfers.size()]);
    }

    /**
     * Keys become the decimal string of the byte, so an entry 3→5 becomes "3":5 and a negative
     * byte keeps its sign, as in "-1". A null map throws inside the try, is logged, and returns an
     * empty object. An exception partway keeps the entries already put.
     */
    private static JSONObject buildStreamMetaData(Map<Byte, Integer> streamMeta) {
        JSONObject obj = new JSONObject();
        try {
            for (Map.Entry<Byte, Integer> entry : streamMeta.entrySet()) {
                Byte key = entry.getKey();
                Object value = entry.getValue();
                obj.put(String.valueOf(key), value);
            }
        } catch (Throwable e) {
            AnchorLog.debug(logTag, "makeStreamMetaData Throwable:" + e);
        }
        return obj;
    }

    /**
     * Top-level fields come from mainConfig. subConfig, when present, is nested as a JSON string
     * in orig with fps, rate, width, height and encoderType; otherwise orig is "{}". A null
     * mainConfig throws at the codec line and the catch logs it, so the returned attr has default
     * fields with orig and thunderStream left unset.
     */
    public static StreamAnchor2CThunder.StreamAttr buildVideoStreamAttr(LiveConfig mainConfig, LiveConfig subConfig, StreamCommon.ThunderStream streamCommon) {
        StreamAnchor2CThunder.StreamAttr attr = new StreamAnchor2CThunder.StreamAttr();
        try {
            JSONObject orig = new JSONObject();
            if (subConfig != null) {
                orig.put("fps", subConfig.frameRate);
                orig.put("rate", subConfig.currate);
                orig.put("width", subConfig.width);
                orig.put("height", subConfig.height);
                orig.put("encoderType", toStreamManagementCodec(subConfig.getEncodeType()));
            }

            attr.codecType = toStreamManagementCodec(mainConfig.getEncodeType());
            attr.frameRate = mainConfig.frameRate;
            attr.bitrate = mainConfig.currate;
            attr.videoWidth = mainConfig.width;
            attr.videoHeight = mainConfig.height;
            attr.orig = orig.toString();
            attr.thunderStream = streamCommon;

        } catch (Throwable e) {
            AnchorLog.debug(logTag, "makeVideoStreamAttr Throwable:" + e);
        }
        return attr;
    }

    /**
     * Returns "[]" when FP.empty reports the array empty. Otherwise entries are appended back to
     * back with no separator, and null elements print as StopInfo{}.
     */
    public static String stopInfosToString(StreamAnchor2CThunder.StopInfo[] stopInfos) {
        if (FP.empty(stopInfos)) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (StreamAnchor2CThunder.StopInfo stopInfo : stopInfos) {
            if (stopInfo != null) {
                sb.append("StopInfo{")
                        .append("toCid:").append(stopInfo.toCid)
                        .append(",").append("toSid:").append(stopInfo.toSid)
                        .append(",").append("[ thunderStream : thunderUid ").append(stopInfo.header.uid)
                        .append(";").append(" thunderRoom ").append(stopInfo.header.roomId)
                        .append(";").append(" thunderType ").append(stopInfo.header.type)
                        .append("}");
            } else {
                sb.append("StopInfo{}");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Uses the same layout as stopInfosToString; codecType is labelled encodeType and description
     * is labelled attrExt.
     */
    public static String streamAttrsToString(StreamAnchor2CThunder.StreamAttr[] streamAttrs) {
        if (FP.empty(streamAttrs)) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (StreamAnchor2CThunder.StreamAttr streamAttr : streamAttrs) {
            if (streamAttr != null) {
                sb.append("StreamAttr{")
                        .append("encodeType:").append(streamAttr.codecType)
                        .append(",").append("fps:").append(streamAttr.frameRate)
                        .append(",").append("rate:").append(streamAttr.bitrate)
                        .append(",").append("width:").append(streamAttr.videoWidth)
                        .append(",").append("height:").append(streamAttr.videoHeight)
                        .append(",").append("source:").append(streamAttr.source)
                        .append(",").append("orig:").append(streamAttr.orig)
                        .append(",").append(" attrExt:").append(streamAttr.description)
                        .append("}");
            } else {
                sb.append("StreamAttr{}");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * filterThunderStream is printed through Arrays.toString, so its text depends on each
     * ThunderStream's own toString.
     */
    public static String transferInfosToString(StreamAnchor2CThunder.TransferInfo[] transferInfos) {
        if (FP.empty(transferInfos)) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (StreamAnchor2CThunder.TransferInfo transferInfo : transferInfos) {
            if (transferInfo != null) {
                sb.append("TransferInfo{ ")
                        .append("toCidStr:").append(transferInfo.toCidStr)
                        .append(",").append("toSidStr:").append(transferInfo.toSidStr)
                        .append(",").append("micNo:").append(transferInfo.micNo)
                        .append(",").append("filterThunderStream ").append(Arrays.toString(transferInfo.filterThunderStream))
                        .append(" }");

            } else {
                sb.append("TransferInfo{}");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Null returns 100 without logging. Both H265 encoder types map to 101 and every other type to
     * 100; for example, a config with HARD_ENCODER_H265 yields 101.
     */
    public static int toStreamManagementCodec(VideoEncoderType encodeType) {
        if (encodeType != null) {
            AnchorLog.info(logTag, "toStreamManagementCodec " + encodeType);
        } else {
            return 100;
        }
        switch (encodeType) {
            case HARD_ENCODER_H265:
            case SOFT_ENCODER_H265:
                return 101;
            default:
                return 100;
        }
    }
}
