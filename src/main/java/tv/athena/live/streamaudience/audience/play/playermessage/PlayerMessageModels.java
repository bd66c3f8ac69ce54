/*
 * Holds plain data carriers for audience playback events: video size, frame rate, bitrate,
 * decoder, FLV HTTP state, CDN line choice, PCDN debug, SEI and volume data. Each carrier is a
 * public static nested class with public fields, no shared state, and a toString for logging. The
 * carriers that accept maps copy the caller's map into their own HashMap and fall back to an empty
 * one. The static bytesToHex helper turns byte arrays into lowercase hex, and
 * LiveStreamSeiData.toString uses it to print the first SEI payload.
 */
package tv.athena.live.streamaudience.audience.play.playermessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.player.bean.ATHLiveMixVideoInfo;
import tv.athena.live.streamaudience.audience.fortest.FastLineInfo;
import tv.athena.live.streamaudience.model.StreamLineInfo;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.thunderapi.AthThunderEventHandler;

/**
 * The outer class only groups the nested types and the static bytesToHex helper; it has no fields
 * or instance behaviour of its own.
 */
public class PlayerMessageModels {

    /**
     * Video dimensions of one stream, keyed by the uid string; width and height are stored as
     * given with no range check, so zero or negative values pass through unchanged.
     */
    public static class VideoSizeInfo {
        // 表示该视频流所属的uid
        public String uid;
        public int width;
        public int height;

        public VideoSizeInfo(String uid, int width, int height) {
            this.uid = uid;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString() {
            return "VideoSizeInfo{" +
                    "uid=" + uid +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * Frame-rate figures for one uid; map is final but still mutable, so callers can put entries
     * after construction.
     */
    public static class FpsInfo {
        public final String uid;
        public final Map<String, Integer> map;

        /**
         * Starts with an empty map rather than null, so readers of map never need a null check.
         */
        public FpsInfo(String uid) {
            this.uid = uid;
            map = new HashMap<>(2);
        }

        /**
         * A null or empty map yields a fresh empty HashMap; a non-empty map is copied, so later
         * changes to the caller's map do not show here.
         */
        public FpsInfo(String uid, Map<String, Integer> map) {
            this.uid = uid;
            if (null == map || map.isEmpty()) {
                this.map = new HashMap<>(2);
            } else {
                this.map = new HashMap<>(map);
            }
        }

        @Override
        public String toString() {
            return "FpsInfo{" +
                    "uid='" + uid + '\'' +
                    ", map=" + map +
                    '}';
        }
    }

    /**
     * Status of an FLV-over-HTTP connection; status is meant to hold one of the STATE_ constants
     * below, though nothing here enforces that.
     */
    public static class FlvHttpStatusInfo {

        public static final int STATE_IDLE = 0;
        public static final int STATE_CONNECTING = 1;
        public static final int STATE_CONNECTED = 2;
        public static final int STATE_FAILED = 3;

        @Deprecated
        public static final int STATE_LEGACY = 4;

        /**
         * Sets every field except flvJson, which keeps its "" initializer because field
         * initializers run before the constructor body.
         */
        public FlvHttpStatusInfo(long uid, int publishId, int flvId, int status, String flvIp) {
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.status = status;
            this.flvIp = flvIp;
        }

        /**
         * Leaves all fields at their initial values (zero ids, STATE_IDLE and empty strings), so
         * toString prints no null here unless a caller later assigns one.
         */
        public FlvHttpStatusInfo() {

        }

        public long uid = 0;
        public int publishId = 0;
        public int flvId = 0;
        public int status = STATE_IDLE;
        public String flvIp = "";
        public String flvJson = "";

        @Override
        public String toString() {
            return "FlvHttpStatusInfo{"
                    + "uid="
                    + uid
                    + ", publishId="
                    + publishId
                    + ", flvId="
                    + flvId
                    + ", status="
                    + status
                    + ", flvIp="
                    + flvIp
                    + ", flvJson="
                    + flvJson
                    + '}';
        }
    }


    /**
     * state accepts any int; STATE_IDLE, STATE_PLAYING and STATE_STOPPED are the values defined
     * for it, but they are not checked.
     */
    public static class VideoLinkInfo {

        public static final int STATE_IDLE = 0;
        public static final int STATE_PLAYING = 1;
        public static final int STATE_STOPPED = 2;

        public int appId;
        public int state;

        public VideoLinkInfo(int appId, int state) {
            this.appId = appId;
            this.state = state;
        }

        @Override
        public String toString() {
            return "VideoLinkInfo{"
                    + "appId="
                    + appId
                    + ", state="
                    + state
                    + '}';
        }
    }

    /**
     * Bitrate figures for one uid, with video values in map and audio values in audioMap.
     */
    public static class BitRateInfo {
        public final String uid;
        public final Map<String, Integer> map;
        public final Map<String, Integer> audioMap;

        /**
         * Both maps start empty, never null.
         */
        public BitRateInfo(String uid) {
            this.uid = uid;
            map = new HashMap<>(2);
            audioMap = new HashMap<>(2);
        }

        /**
         * Copies the given map into map the same way FpsInfo does, while audioMap starts empty
         * here and must be filled by callers afterwards.
         */
        public BitRateInfo(String uid, Map<String, Integer> map) {
            this.uid = uid;
            if (null == map || map.isEmpty()) {
                this.map = new HashMap<>(2);
            } else {
                this.map = new HashMap<>(map);
            }
            audioMap = new HashMap<>(2);
        }

        @Override
        public String toString() {
            return "BitRateInfo{"
                    + "uid='"
                    + uid
                    + '\''
                    + ", map="
                    + map
                    + ", audioMap="
                    + audioMap
                    + '}';
        }
    }


    /**
     * Decoder details per string key for one uid, held as InnerInfo values.
     */
    public static class VideoDecoderInfo {

        /**
         * A decoder type and codec id pair stored in VideoDecoderInfo.map; both fields stay
         * mutable.
         */
        public static class InnerInfo {
            public int type;
            public int codecId;


            public InnerInfo(int type, int codecId) {
                this.type = type;
                this.codecId = codecId;
            }

            @Override
            public String toString() {
                return "InnerInfo{"
                        + "type="
                        + type
                        + ", codecId="
                        + codecId
                        + '}';
            }
        }

        public final String uid;
        public final Map<String, InnerInfo> map;

        public VideoDecoderInfo(String uid) {
            this.uid = uid;
            map = new HashMap<>(2);
        }

        /**
         * Copying the map is shallow: the new HashMap holds the same InnerInfo objects, so
         * changing a type or codecId through either map changes it for both.
         */
        public VideoDecoderInfo(String uid, Map<String, InnerInfo> map) {
            this.uid = uid;
            if (null == map || map.isEmpty()) {
                this.map = new HashMap<>(2);
            } else {
                this.map = new HashMap<>(map);
            }
        }

        @Override
        public String toString() {
            return "VideoDecoderInfo{" +
                    "uid='" + uid + '\'' +
                    ", map=" + map +
                    '}';
        }
    }

    /**
     * Carries only the uid of the stream the event refers to.
     */
    public static class FirstFrameSeeInfo {
        public String uid;

        public FirstFrameSeeInfo(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "FirstFrameSeeInfo{"
                    + "uid="
                    + uid
                    + '}';
        }
    }

    /**
     * The volume is stored exactly as passed; no scaling or clamping happens here.
     */
    public static class AudioVolumeInfo {
        public String uid;
        public int volume;

        public AudioVolumeInfo(String uid, int volume) {
            this.uid = uid;
            this.volume = volume;
        }

        @Override
        public String toString() {
            return "AudioVolumeInfo{" +
                    "uid='" + uid + '\'' +
                    ", volume=" + volume +
                    '}';
        }
    }

    /**
     * fromResumePauseStatus defaults to false and becomes true only through the two-argument
     * constructor or a later assignment.
     */
    public static class VideoStreamStatus {
        public String uid;
        public boolean fromResumePauseStatus = false;

        public VideoStreamStatus(String uid) {
            this.uid = uid;
        }

        public VideoStreamStatus(String uid, boolean fromResumePauseStatus) {
            this.uid = uid;
            this.fromResumePauseStatus = fromResumePauseStatus;
        }

        @Override
        public String toString() {
            return "VideoStreamStatus{" +
                    "uid='" + uid + '\'' +
                    ", fromResumePauseStatus=" + fromResumePauseStatus +
                    '}';
        }
    }

    /**
     * Adds the CDN url and an audio-only flag to the stream status; construction always goes
     * through the one-argument parent constructor, so fromResumePauseStatus starts false.
     */
    public static class CdnVideoStreamPrepareStatus extends VideoStreamStatus {
        public String cdnUrl;
        public boolean isOnlyAudio;

        /**
         * Shorthand for the audio-and-video case, where isOnlyAudio is false.
         */
        public CdnVideoStreamPrepareStatus(String uid, String cdnUrl) {
            this(uid, cdnUrl, false);
        }

        public CdnVideoStreamPrepareStatus(String uid, String cdnUrl, boolean isOnlyAudio) {
            super(uid);
            this.cdnUrl = cdnUrl;
            this.isOnlyAudio = isOnlyAudio;
        }

        /**
         * Unlike the parent's toString, this one wraps isOnlyAudio in quotes, so it prints as
         * 'true' or 'false'.
         */
        @Override
        public String toString() {
            return "CdnVideoStreamPrepareStatus{"
                    + "uid='"
                    + uid
                    + '\''
                    + ", fromResumePauseStatus="
                    + fromResumePauseStatus
                    + ", cdnUrl='"
                    + cdnUrl
                    + '\''
                    + ", isOnlyAudio='"
                    + isOnlyAudio
                    + '\''
                    + '}';
        }
    }

    /**
     * Pairs an int status with a text reason.
     */
    public static class CdnPlayNoFastPlay {
        public int status;
        public String reason;

        public CdnPlayNoFastPlay(int status, String reason) {
            this.status = status;
            this.reason = reason;
        }

        @Override
        public String toString() {
            return "CdnPlayNoFastPlay{" +
                    "status=" + status +
                    ", reason=" + reason +
                    '}';
        }
    }

    /**
     * reason is an int code here, whereas CdnPlayNoFastPlay carries its reason as text.
     */
    public static class CdnPlayerStatusInfo {
        public int status;
        public int reason;

        /**
         * The argument named state is stored in the status field.
         */
        public CdnPlayerStatusInfo(int state, int reason) {
            this.status = state;
            this.reason = reason;
        }

        @Override
        public String toString() {
            return "CdnPlayerStatusInfo{"
                    + "status="
                    + status
                    + ", reason="
                    + reason
                    + '}';
        }
    }

    /**
     * All six fields are final and set once by the constructor; the three long slots, the string
     * and the object are filled as the caller chooses for each type.
     */
    public static class CdnPlayerExtraInfo {
        public final int type;

        public final long p1;
        public final long p2;
        public final long p3;
        public final String str;
        public final Object obj;


        public CdnPlayerExtraInfo(int type, long p1, long p2, long p3, String str, Object obj) {
            this.type = type;
            this.p1 = p1;
            this.p2 = p2;
            this.p3 = p3;
            this.str = str;
            this.obj = obj;
        }

        @Override
        public String toString() {
            return "CdnPlayerExtraInfo{" +
                    "type=" + type +
                    ", p1=" + p1 +
                    ", p2=" + p2 +
                    ", p3=" + p3 +
                    ", str='" + str + '\'' +
                    ", obj=" + obj +
                    '}';
        }
    }


    /**
     * actualUids is stored by reference, not copied, so later edits to the caller's array show up
     * here.
     */
    public static class LiveAudioStreamStatusInfo {
        public int appId;
        public int status;
        public String[] actualUids;

        public LiveAudioStreamStatusInfo(int appId, int status, String[] actualUids) {
            this.appId = appId;
            this.status = status;
            this.actualUids = actualUids;
        }

        @Override
        public String toString() {
            // Arrays.toString prints "null" for a null array rather than throwing.
            return "LiveAudioStreamStatusInfo{" +
                    "appId=" + appId +
                    ", status=" + status +
                    ", actualUids=" + Arrays.toString(actualUids) +
                    '}';
        }
    }

    /**
     * state uses three codes starting at 1, so a value of 0 matches none of the constants.
     */
    public static class ChannelAudioStateInfo {
        public static final int STATE_ACTIVE = 1;
        public static final int STATE_MUTED = 2;
        public static final int STATE_FAILED = 3;

        public long sid;
        public long subSid;
        public int state;

        public ChannelAudioStateInfo(long sid, long subSid, int state) {
            this.sid = sid;
            this.subSid = subSid;
            this.state = state;
        }

        @Override
        public String toString() {
            return "ChannelAudioStateInfo{"
                    + "sid="
                    + sid
                    + ", subSid="
                    + subSid +
                    ", state="
                    + state
                    + '}';
        }
    }

    /**
     * There is no constructor: useAudienceSystem starts false, and callers set it after creating
     * the object.
     */
    public static class SwitchModeInfo {
        public boolean useAudienceSystem = false;

        @Override
        public String toString() {
            return "SwitchModeInfo{"
                    + "useAudienceSystem="
                    + useAudienceSystem
                    + '}';
        }
    }

    /**
     * Statistics for the picture currently shown: statMap maps integer stat ids to values, and
     * streamMap maps a long key to per-stream statistics; both maps start empty.
     */
    public static class VideoViewerStatInfo {

        // 表示当前画面是哪个人的画面
        public long uid = 0;
        public Map<Integer, Integer> statMap = new HashMap<>();
        // 当前观众uid的所有的stream的流状态数据信息
        public Map<Long, StreamStatInfo> streamMap = new HashMap<>();

        @Override
        public String toString() {
            // Builds the text by repeated concatenation; entry order follows HashMap iteration and
            // is not stable, and every statMap entry is followed by a comma, the last one
            // included, e.g. " 1:30, 2:5,".
            String str = "VideoViewerStatInfo{" +
                    "uid=" + uid +
                    ", statMap= (";
            for (Map.Entry<Integer, Integer> item : statMap.entrySet()) {
                str += " " + item.getKey() + ":" + item.getValue() + ",";
            }
            str += "), streamMap= (";
            // Each streamMap value must be non-null, because toString is called on it directly
            // here.
            for (Map.Entry<Long, StreamStatInfo> item : streamMap.entrySet()) {
                str += " " + item.getKey() + ":" + item.getValue().toString() + " ";
            }
            str += ") }";
            return str;
        }
    }


    /**
     * Per-stream statistics; its toString uses the same " key:value," layout as statMap above.
     */
    public static class StreamStatInfo {

        // 表示流状态的统计数据信息
        public Map<Integer, Integer> dataMap = new HashMap<>();

        @Override
        public String toString() {
            String str = "StreamStatInfo{dataMap= (";
            for (Map.Entry<Integer, Integer> item : dataMap.entrySet()) {
                str += " " + item.getKey() + ":" + item.getValue() + ",";
            }
            str += ") }";
            return str;
        }
    }

    /**
     * totalVolumes is a separate field that this class does not compute from volumeInfos; the list
     * starts empty, never null.
     */
    public static class AudioRenderVolumeInfo {
        public List<AudioVolumeInfo> volumeInfos = new ArrayList<>();
        public int totalVolumes;

        @Override
        public String toString() {
            // The printed label is mVolumeInfos although the field is volumeInfos, so log searches
            // must use the printed name.
            return "AudioRenderVolumeInfo{" +
                    "mVolumeInfos=" + volumeInfos +
                    ", totalVolumes=" + totalVolumes +
                    '}';
        }
    }

    /**
     * Uses the same integer-to-integer stat map and print layout as VideoViewerStatInfo.statMap,
     * without a uid.
     */
    public static class VideoViewLossNotifyInfo {

        public Map<Integer, Integer> statMap = new HashMap<>();

        @Override
        public String toString() {
            String str = "VideoViewLossNotifyInfo{statMap= (";
            for (Map.Entry<Integer, Integer> item : statMap.entrySet()) {
                str += " " + item.getKey() + ":" + item.getValue() + ",";
            }
            str += ") }";
            return str;
        }
    }

    /**
     * Remote audio stats keyed by string; the printed form comes from the map's toString, which
     * calls each RemoteAudioStats value's own toString.
     */
    public static class RemoteAudioStatsArray {
        public Map<String, AthThunderEventHandler.RemoteAudioStats> remoteAudioStatsMap = new HashMap<>();

        @Override
        public String toString() {
            return "RemoteAudioStatsArray{" +
                    "mRemoteAudioStatsMap=" + remoteAudioStatsMap +
                    '}';
        }
    }

    /**
     * Holds one int delay value exactly as passed.
     */
    public static class VideoPlayDelayInfo {
        public int playDelay;

        public VideoPlayDelayInfo(int playDelay) {
            this.playDelay = playDelay;
        }

        @Override
        public String toString() {
            return "VideoPlayDelayInfo{" +
                    "playDelay=" + playDelay +
                    '}';
        }
    }

    /**
     * Result of choosing a CDN line: details copied from the chosen line, plus the final url
     * actually used.
     */
    public static class CdnPlayLineInfo {

        public String finalUrl; // 匹配到的最终拉流地址
        public String baseUrl; // 原始的拉流地址(不包含参数部分)
        public int urlId;
        public int urlType;
        public int lineNo; // 命中的线路索引号
        public String reason; // 选线原因
        public String stage; // 选线阶段
        public FastLineInfo fastLineInfo; // 切线信息
        public boolean isP2pEnable; //是否开启p2p

        /**
         * When bestLine is null, urlId, lineNo and urlType stay 0 and reason, stage and baseUrl
         * stay null; finalUrl, fastLineInfo and isP2pEnable are always set from the arguments.
         */
        public CdnPlayLineInfo(String finalUrl, StreamLineInfo.Line bestLine, FastLineInfo fastLineInfo, boolean isP2pEnable) {
            if (bestLine != null) {
                this.urlId = bestLine.urlId;
                this.lineNo = bestLine.no;
                this.reason = bestLine.reason;
                this.urlType = bestLine.urlType;
                this.stage = bestLine.stage;
                // The stored base url is the line's url cut at the first '?', so
                // ".../live.flv?a=1&b=2" becomes ".../live.flv".
                this.baseUrl = stripQuery(bestLine.url);
            }
            this.finalUrl = finalUrl;
            this.fastLineInfo = fastLineInfo;
            this.isP2pEnable = isP2pEnable;
        }

        /**
         * Returns "" when FP.empty reports the url empty, the url unchanged when it has no '?',
         * and otherwise the part before the first '?'.
         */
        private String stripQuery(String orignUrl) {
            if (FP.empty(orignUrl)) {
                return "";
            }
            int end = orignUrl.indexOf("?");
            if (end == -1) {
                return orignUrl;
            }
            return orignUrl.substring(0, end);
        }

        private String extractOrigin(String url) {
            if (FP.empty(url)) {
                return "";
            }
            int start = url.indexOf("http://");
            int offset = 7;
            if (start == -1) {
                start = url.indexOf("https://");
                offset = 8;
            }
            if (start == -1) {
                return "";
            }
            int end = url.indexOf('/', offset);
            return url.substring(0, end);
        }

        /**
         * baseUrl is not included in this text.
         */
        @Override
        public String toString() {
            return "CdnPlayLineInfo{" +
                    "urlId=" + urlId +
                    ", urlType=" + urlType +
                    ", finalUrl='" + finalUrl + '\'' +
                    ", lineNo=" + lineNo +
                    ", reason='" + reason + '\'' +
                    ", stage='" + stage + '\'' +
                    ", isP2pEnable='" + isP2pEnable + '\'' +
                    ", fastLineInfo=" + fastLineInfo +
                    '}';
        }
    }

    /**
     * PCDN状态数据
     *
     */
    public static class PCdnDebugInfo {
        public boolean pcdnIsOpen;
        public int pcdnRespResult;
        public int pcdnUpdateResult;
        public int waitTimeSecond;
        public String pcdnUrl;
        public int pcdnBcFailTimes;
        public String pcdnStates;

        /**
         * The constructor takes pcdnUpdateResult before pcdnRespResult, the reverse of the field
         * order, so callers must pass arguments in the constructor's order, not the fields' order.
         */
        public PCdnDebugInfo(boolean pcdnIsOpen, int pcdnUpdateResult, int pcdnRespResult, int waitTimeSecond, String pcdnUrl, int pcdnBcFailTimes, String pcdnStates) {
            this.pcdnIsOpen = pcdnIsOpen;
            this.pcdnRespResult = pcdnRespResult;
            this.pcdnUpdateResult = pcdnUpdateResult;
            this.pcdnUrl = pcdnUrl;
            this.waitTimeSecond = waitTimeSecond;
            this.pcdnBcFailTimes = pcdnBcFailTimes;
            this.pcdnStates = pcdnStates;
        }

        @Override
        public String toString() {
            // Prints pcdnUrl last and quoted, in a different order from the constructor's
            // parameters.
            return "PCdnDebugInfo{" +
                    "pcdnIsOpen=" + pcdnIsOpen +
                    ", pcdnRespResult=" + pcdnRespResult +
                    ", pcdnUpdateResult=" + pcdnUpdateResult +
                    ", waitTimeSecond=" + waitTimeSecond +
                    ", pcdnBcFailTimes=" + pcdnBcFailTimes +
                    ", pcdnStates=" + pcdnStates +
                    ", pcdnUrl='" + pcdnUrl + '\'' +
                    '}';
        }
    }

    /**
     * Wraps one string of audio parameters as-is; nothing here parses it.
     */
    public static class AudienceAudioParams {
        public String params;

        public AudienceAudioParams(String params) {
            this.params = params;
        }

        @Override
        public String toString() {
            return "AudienceAudioParams{" +
                    "params='" + params + '\'' +
                    '}';
        }
    }

    /**
     * Keeps the server address string exactly as passed.
     */
    public static class CdnIpInfo {
        public String serverIp;

        public CdnIpInfo(String serverIp) {
            this.serverIp = serverIp;
        }

        @Override
        public String toString() {
            return "CdnIpInfo{" +
                    "serverIp='" + serverIp + '\'' +
                    '}';
        }
    }

    /**
     * Both values are kept as raw int codes that this class does not interpret.
     */
    public static class ThunderIpInfo {
        public int serverIpType;

        public int localIpStack;

        public ThunderIpInfo(int serverIpType, int localIpStack) {
            this.serverIpType = serverIpType;
            this.localIpStack = localIpStack;
        }

        @Override
        public String toString() {
            return "ThunderIpInfo{" +
                    "serverIpType=" + serverIpType +
                    ", localIpStack=" + localIpStack +
                    '}';
        }
    }

    /**
     * Holds a single opaque parameter string for debug output.
     */
    public static class ThunderPrivateDebugInfo {
        public String params;

        public ThunderPrivateDebugInfo(String params) {
            this.params = params;
        }

        @Override
        public String toString() {
            return "ThunderPrivateDebugInfo{" +
                    "params='" + params + '\'' +
                    '}';
        }
    }


    /**
     * videoInfos is stored by reference, so later changes to the caller's list show in this object
     * and in its toString.
     */
    static public class LiveLayoutSeiData {
        public int width;
        public int height;
        public int scaleType;
        public ArrayList<ATHLiveMixVideoInfo> videoInfos;


        public LiveLayoutSeiData(int width, int height, int scaleType, ArrayList<ATHLiveMixVideoInfo> videoInfos) {
            this.width = width;
            this.height = height;
            this.scaleType = scaleType;
            this.videoInfos = videoInfos;
        }

        @Override
        public String toString() {
            return "LiveLayoutSeiData{" +
                    "width=" + width +
                    ", height=" + height +
                    ", scaleType=" + scaleType +
                    ", videoInfos=" + videoInfos +
                    '}';
        }


    }

    /**
     * SEI data for one stream; dataList starts empty and holds the raw payload byte arrays.
     */
    public static class LiveStreamSeiData {
        public long streamId;
        public int pts = 0;

        public int renderStamp;
        public int payload = 0;
        public List<byte[]> dataList = new ArrayList<>();
        public String streamName;

        /**
         * streamName is ignored here: two objects with the same id, pts, renderStamp, payload and
         * byte contents are equal even when their names differ.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LiveStreamSeiData that = (LiveStreamSeiData) o;

            if (streamId != that.streamId) return false;
            if (pts != that.pts) return false;
            if (renderStamp != that.renderStamp) return false;
            if (payload != that.payload) return false;
            // Sizes are compared first so the index loop below never reads past the end of
            // that.dataList.
            if (dataList.size() != that.dataList.size()) return false;
            for (int i = 0; i < dataList.size(); i++) {
                // Arrays.equals compares contents, so two separate arrays with the same bytes
                // count as equal, and two null entries also match.
                if (!Arrays.equals(dataList.get(i), that.dataList.get(i))) {
                    return false;
                }
            }

            return true;
        }

        /**
         * Uses only fields that equals also checks, so equal objects get equal hashes; dataList is
         * left out, and (int) streamId keeps just the low 32 bits of the id.
         */
        @Override
        public int hashCode() {
            int result = pts;
            result = 31 * result + renderStamp;
            result = 31 * result + (int) streamId;
            result = 31 * result + payload;
            return result;
        }

        @Override
        public String toString() {
            String logStr = "sei: " + "LiveStreamSeiData streamId: " + streamId
                    + ", pts:" + pts + " renderStamp:" + renderStamp + ", datasize:" + dataList.size() + "，payload:" + payload;

            // Only the first array is printed; byteStr.length() is twice its byte count, so a
            // 3-byte array shows size 3 and then size 6.
            if (!dataList.isEmpty()) {
                String byteStr = bytesToHex(dataList.get(0));
                logStr = logStr + ", data[0].size:" + dataList.get(0).length + ", data[0], size:" + byteStr.length() + ", data:" + bytesToHex(dataList.get(0));
            }
            return logStr;
        }
    }

    /**
     * Returns "" for null and also for an empty array; otherwise it gives two lowercase hex digits
     * per byte, in order.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed, so a byte holding -1 becomes 255 after adding 256 and prints
            // as "ff" instead of a negative value.
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            // Integer.toHexString omits leading zeros, so values below 16 get a "0" prefix, e.g. 5
            // prints as "05", keeping every byte two characters wide.
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }
}
