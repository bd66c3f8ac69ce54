/*
 * Builds and holds the set of playback lines for a stream, parsed from the protobuf replies of the
 * line service. Each static factory turns one reply shape into a StreamLineInfo. The backup
 * factory and createFromAvpInfoRes fill lineHasUrlList with one line per stream key.
 * createFromAvpInfoResMulti and createFromLineList fill streamKeyLineMap with a list of lines per
 * key. Every factory except the backup one sorts its lists ascending by Line.no through
 * sortLineList, and only the backup factory sets an expiry deadline. Line is a chainable value
 * object whose setters return itself, so the factories and copy() can build a line in one
 * expression.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.live.log.Logger2;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.JsonUtils;

@Keep
public class StreamLineInfo {

    private static final String TAG = "StreamLineInfo";

    /**
     * One playback line of a stream. Only no and streamKey are fixed at construction; every other
     * field is set through a setter that returns this, so setters can be chained.
     */
    @Keep
    public static class Line {
        /**
         * Ordering key that sortLineList sorts on in ascending order. The AVP factories fill it
         * from lineIndex, while createFromLineList fills it from minBitrate.
         */
        public final int no;
        public String url;

        /**
         * Each factory that reads a LineAddressInfo fills this from the reply's ip field.
         */
        public String reason;
        public int urlId;

        /**
         * Defaults to 1. The backup factory never sets it, so backup lines keep 1, while the other
         * two AVP factories copy cdnInfo.isQuic.
         */
        public int isQuic = 1;
        /**
         * Filled from the reply's port in createFromAvpInfoRes and createFromAvpInfoResMulti.
         * Backup lines and line-list lines leave it at 0.
         */
        public int weight;
        /**
         * In this file, only createBackUpLineInfoFormRes sets this to true.
         */
        public boolean isBackupLine = false;
        /**
         * p2p线路
         */
        public int isP2p = 0;
        /**
         * Display label. It holds lineName for line-list lines and a fixed backup label for backup
         * lines, and stays null for the other AVP lines.
         */
        public String printName;
        /**
         * 线路的排序
         */
        public int printSort;
        /**
         * 扩展内容
         */
        public ExtendJson extendJson;
        public int urlType;
        public String reportJson;
        /**
         * Taken from LineAddressInfo.url, whereas url holds cdnInfo.streamUrl.
         */
        public String stage;
        public final String streamKey;

        public Line(int no, String streamKey) {
            this.no = no;
            this.streamKey = streamKey;
        }

        public Line setUrl(String url) {
            this.url = url;
            return this;
        }

        public Line setIsQuic(int isQuic) {
            this.isQuic = isQuic;
            return this;
        }

        public Line setWeight(int weight) {
            this.weight = weight;
            return this;
        }

        public Line setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Line setBackupLine(boolean isBackupLine) {
            this.isBackupLine = isBackupLine;
            return this;
        }

        public Line setUrlId(int urlId) {
            this.urlId = urlId;
            return this;
        }

        public Line setPrintName(String printName) {
            this.printName = printName;
            return this;
        }

        public Line setPrintSort(int printSort) {
            this.printSort = printSort;
            return this;
        }

        public Line setExtendJson(ExtendJson extendJson) {
            this.extendJson = extendJson;
            return this;
        }

        public Line setUrlType(int type) {
            this.urlType = type;
            return this;
        }

        public Line setIsP2p(int isP2p) {
            this.isP2p = isP2p;
            return this;
        }

        public Line setReportJson(String reportJson) {
            this.reportJson = reportJson;
            return this;
        }

        public Line setStage(String stage) {
            this.stage = stage;
            return this;
        }

        /**
         * Builds a new Line with every field value of this one. extendJson is passed by reference,
         * so the copy and the original share one ExtendJson instance.
         */
        public Line copy() {
            Line line = new Line(no, streamKey);
            line.setWeight(weight)
                    .setBackupLine(isBackupLine)
                    .setIsP2p(isP2p)
                    .setIsQuic(isQuic)
                    .setPrintName(printName)
                    .setPrintSort(printSort)
                    .setReason(reason)
                    .setStage(stage)
                    .setUrl(url)
                    .setUrlId(urlId)
                    .setUrlType(urlType)
                    .setExtendJson(extendJson)
                    .setReportJson(reportJson);
            return line;
        }

        /**
         * Compares only no, printSort, urlId, streamKey, stage, printName and url. Lines that
         * differ only in weight, reason, isQuic, isP2p, urlType, isBackupLine, extendJson or
         * reportJson count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Line line = (Line) o;

            if (no != line.no) return false;
            if (printSort != line.printSort) return false;
            if (urlId != line.urlId) return false;
            if (streamKey != null ? !streamKey.equals(line.streamKey) : line.streamKey != null)
                return false;
            if (stage != null ? !stage.equals(line.stage) : line.stage != null) return false;
            if (printName != null ? !printName.equals(line.printName) : line.printName != null)
                return false;
            return url != null ? url.equals(line.url) : line.url == null;
        }

        /**
         * Combines the same seven fields that equals compares, using the 31 multiplier. This keeps
         * equal lines on equal hashes.
         */
        @Override
        public int hashCode() {
            int result = no;
            result = 31 * result + (streamKey != null ? streamKey.hashCode() : 0);
            result = 31 * result + (stage != null ? stage.hashCode() : 0);
            result = 31 * result + printSort;
            result = 31 * result + (printName != null ? printName.hashCode() : 0);
            result = 31 * result + (url != null ? url.hashCode() : 0);
            result = 31 * result + urlId;
            return result;
        }

        /**
         * Appends the fields toString shows into a builder supplied by the caller.
         * StreamLineInfo.print uses this to write every line into one shared builder.
         */
        public void print(StringBuilder sb) {
            sb.append("Line{")
                    .append("no=")
                    .append(no)
                    .append(", streamKey=\'")
                    .append(streamKey)
                    .append(", stage=\'")
                    .append(stage)
                    .append(", isP2p=")
                    .append(isP2p)
                    .append(", printSort=")
                    .append(printSort)
                    .append(", printName=\'")
                    .append(printName)
                    .append(", url=\'")
                    .append(url)
                    .append(", reason=\'")
                    .append(reason)
                    .append(", urlId=")
                    .append(urlId)
                    .append(", urlType=")
                    .append(urlType)
                    .append(", isQuic=")
                    .append(isQuic)
                    .append(", weight=")
                    .append(weight)
                    .append(", isBackupLine=")
                    .append(isBackupLine)
                    .append(", extendJson=")
                    .append(extendJson)
                    .append(", reportJson=")
                    .append(reportJson)
                    .append('}');
        }

        @Override
        public String toString() {
            return "Line{" +
                    "no=" + no +
                    ", streamKey='" + streamKey + '\'' +
                    ", stage='" + stage + '\'' +
                    ", isP2p=" + isP2p +
                    ", printSort=" + printSort +
                    ", printName='" + printName + '\'' +
                    ", url='" + url + '\'' +
                    ", reason='" + reason + '\'' +
                    ", urlId=" + urlId +
                    ", urlType=" + urlType +
                    ", isQuic=" + isQuic +
                    ", weight=" + weight +
                    ", isBackupLine=" + isBackupLine +
                    ", reportJson=" + reportJson +
                    ", extendJson=" + extendJson +
                    '}';
        }
    }

    /**
     * Typed view of cdnInfo.extendJson, parsed through JsonUtils. The audio_only_flag key maps
     * onto audioOnlyFlag through Gson's SerializedName.
     */
    @Keep
    public static class ExtendJson {
        @SerializedName("audio_only_flag")
        public String audioOnlyFlag;

        @Override
        public String toString() {
            return "ExtendJson{" +
                    "audioOnlyFlag='" + audioOnlyFlag + '\'' +
                    '}';
        }
    }

    /**
     * key: stream key,
     * value: list of line
     * The lines in List is sorted by {@link Line#no} in ascending order.
     */
    public Map<String, List<Line>> streamKeyLineMap = new HashMap<>(4);

    /**
     * 所有streamKey，线路不同，但是线路里都带有有效url，这样就能直接使用
     */
    public List<Line> lineHasUrlList = new ArrayList<>();

    /**
     * 当进行备选线路请求时，线路返回的结果有过期时间，才可以使用
     *
     * 默认为-1，不过期
     */
    public long expiredTimeMillis = -1L;

    /**
     * 从线路服务返回的结果中，解析备选线路信息
     *
     * @param avpInfoRes 返回的结果
     * @param expiredSeconds 过期时间(秒)，小于等于0表示不过期
     */
    public static StreamLineInfo createBackUpLineInfoFormRes(StreamCliMsg2CThunder.AvpInfoRes avpInfoRes, int expiredSeconds) {
        // 返回的结果错误，或者streamLineAddr为空，都认为此次返回的解析线路信息结果为null。
        if (avpInfoRes == null || avpInfoRes.lineInfoMap == null) {
            // A null reply or a null lineInfoMap gives null rather than an empty info, so callers
            // must null-check the result.
            return null;
        }

        StreamLineInfo streamLineInfo = new StreamLineInfo();
        // An expiredSeconds of zero or less means no expiry and stores -1. Otherwise the deadline
        // is now plus the seconds in milliseconds; for example, 30 gives currentTimeMillis() +
        // 30000.
        if (expiredSeconds <= 0) {
            streamLineInfo.expiredTimeMillis = -1L;
        } else {
            streamLineInfo.expiredTimeMillis = System.currentTimeMillis() + expiredSeconds * 1000;
        }

        // printSort counts entries in the map's iteration order. Backup lines are therefore
        // numbered 0, 1, 2 in visiting order, not by lineIndex.
        int sort = 0;
        for (Map.Entry<String, StreamCliMsg2CThunder.LineAddressInfo> entry : avpInfoRes.lineInfoMap.entrySet()) {
            String streamKey = entry.getKey();
            // These defaults stay in place when an entry has a null value or a null cdnInfo. Such
            // a line is still added with no 0, an empty url and a null stage, whereas
            // createFromAvpInfoRes skips those entries.
            int lineNo = 0;
            String url = "";
            String stageUrl = null;
            String reason = "";
            int urlId = 0;

            int urlType = 0;
            int isP2p = 0;

            ExtendJson extendJson = null;
            String reportJson = null;
            if (entry.getValue() != null && entry.getValue().cdnInfo != null) {
                lineNo = entry.getValue().lineIndex;
                url = entry.getValue().cdnInfo.streamUrl;
                stageUrl = entry.getValue().url;
                reason = entry.getValue().ip;
                urlId = entry.getValue().cdnInfo.urlId;

                urlType = entry.getValue().cdnInfo.urlType;
                isP2p = entry.getValue().cdnInfo.isP2p;
                // cdnInfo.extendJson is parsed into an ExtendJson here; the null default above is
                // kept only when the entry had no cdnInfo.
                extendJson = JsonUtils.parseJsonString(entry.getValue().cdnInfo.extendJson, ExtendJson.class);
                reportJson = entry.getValue().cdnInfo.reportJson;
            }

            Line line = new Line(lineNo, streamKey)
                    .setStage(stageUrl)
                    .setPrintSort(sort)
                    .setPrintName("备选线路")
                    .setUrl(url)
                    .setReason(reason)
                    .setUrlId(urlId)
                    .setBackupLine(true)
                    .setIsP2p(isP2p)
                    .setUrlType(urlType)
                    .setExtendJson(extendJson)
                    .setReportJson(reportJson);
            // Backup lines are appended to lineHasUrlList without sorting, and streamKeyLineMap
            // stays empty.
            streamLineInfo.lineHasUrlList.add(line);
            sort++;
        }

        return streamLineInfo;
    }

    /**
     * 从avp info布局结果中解析基本线路信息
     *
     * @param avpInfoRes 布局结果
     */
    public static StreamLineInfo createFromAvpInfoRes(StreamCliMsg2CThunder.AvpInfoRes avpInfoRes) {
        // 返回的结果错误，或者streamLineAddr为空，都认为此次返回的解析线路信息结果为null。
        if (avpInfoRes == null || avpInfoRes.lineInfoMap == null) {
            // Logged so that a missing reply can be told apart from a reply whose every entry was
            // skipped.
            Logger2.info(TAG, "createFromAvpInfoRes: null avpInfoRes or streamLineAddr");
            return null;
        }

        StreamLineInfo streamLineInfo = new StreamLineInfo();
        StreamCliMsg2CThunder.LineAddressInfo lineAddressInfo;
        Line line;
        String streamKey;
        for (Map.Entry<String, StreamCliMsg2CThunder.LineAddressInfo> entry : avpInfoRes.lineInfoMap.entrySet()) {
            lineAddressInfo = entry.getValue();
            // Entries without a value or cdnInfo are skipped. The result is still non-null and may
            // hold an empty lineHasUrlList.
            if (lineAddressInfo == null || lineAddressInfo.cdnInfo == null) {
                continue;
            }
            streamKey = entry.getKey();
            line =
                    new Line(lineAddressInfo.lineIndex, streamKey);
            line.setUrl(lineAddressInfo.cdnInfo.streamUrl);
            line.setStage(lineAddressInfo.url);
            line.setUrlId(lineAddressInfo.cdnInfo.urlId);
            line.setReason(lineAddressInfo.ip);
            // The reply's port is stored as the line weight.
            line.setWeight(lineAddressInfo.port);
            line.setIsQuic(lineAddressInfo.cdnInfo.isQuic);
            line.setUrlType(lineAddressInfo.cdnInfo.urlType);
            line.setIsP2p(lineAddressInfo.cdnInfo.isP2p);
            line.setExtendJson(JsonUtils.parseJsonString(lineAddressInfo.cdnInfo.extendJson, ExtendJson.class));
            line.setReportJson(lineAddressInfo.cdnInfo.reportJson);

            // Map keys are unique, so each stream key contributes at most one line to
            // lineHasUrlList.
            streamLineInfo.lineHasUrlList.add(line);
        }

        //对线路进行排序
        sortLineList(streamLineInfo.lineHasUrlList);
        // The list was sorted by no just before this return; for example, lineIndex values 3, 1, 2
        // come back in the order 1, 2, 3.
        return streamLineInfo;
    }

    /**
     * Parses a reply that carries several lines per stream key into streamKeyLineMap.
     * lineHasUrlList is left empty.
     */
    public static StreamLineInfo createFromAvpInfoResMulti(
            StreamCliMsg2CThunder.AvpInfoResMulti avpInfoResMulti
    ) {
        // 返回的结果错误，或者streamLineAddr为空，都认为此次返回的解析线路信息结果为null。
        if (avpInfoResMulti == null || avpInfoResMulti.infoMap == null) {
            // A null reply or a null infoMap yields null, the same contract as the single-line
            // factory.
            Logger2.info(TAG, "createFromAvpInfoResMulti: null or streamLineAddrList == null");
            return null;
        }

        StreamLineInfo streamLineInfo = new StreamLineInfo();

        for (Map.Entry<String, StreamCliMsg2CThunder.LineAddressInfoList> entry : avpInfoResMulti.infoMap.entrySet()) {
            StreamCliMsg2CThunder.LineAddressInfoList servLineAddrList = entry.getValue();
            // Keys whose list is null, or whose array is null or empty, get no map entry, so
            // streamKeyLineMap.get returns null for them.
            if (servLineAddrList == null) {
                continue;
            }
            StreamCliMsg2CThunder.LineAddressInfo[] addressInfos = servLineAddrList.addressInfos;
            if (addressInfos == null || addressInfos.length == 0) {
                continue;
            }
            String streamKey = entry.getKey();
            List<Line> lineList = new ArrayList<>();
            for (StreamCliMsg2CThunder.LineAddressInfo addressInfo : servLineAddrList.addressInfos) {
                // Address entries without cdnInfo are dropped. A key whose entries all lack
                // cdnInfo still gets an empty list in the map.
                if (addressInfo.cdnInfo == null) {
                    continue;
                }
                // Fields are mapped the same way as in createFromAvpInfoRes: lineIndex to no,
                // streamUrl to url, url to stage, ip to reason and port to weight.
                Line line = new Line(addressInfo.lineIndex, streamKey)
                        .setUrl(addressInfo.cdnInfo.streamUrl)
                        .setStage(addressInfo.url)
                        .setUrlId(addressInfo.cdnInfo.urlId)
                        .setReason(addressInfo.ip)
                        .setIsQuic(addressInfo.cdnInfo.isQuic)
                        .setWeight(addressInfo.port)
                        .setIsP2p(addressInfo.cdnInfo.isP2p)
                        .setUrlType(addressInfo.cdnInfo.urlType)
                        .setExtendJson(JsonUtils.parseJsonString(addressInfo.cdnInfo.extendJson, ExtendJson.class))
                        .setReportJson(addressInfo.cdnInfo.reportJson);
                lineList.add(line);
            }

            streamLineInfo.streamKeyLineMap.put(streamKey, lineList);
        }
        // Each per-key list is sorted once, after all keys have been collected.
        for (List<Line> lines : streamLineInfo.streamKeyLineMap.values()) {
            sortLineList(lines);
        }

        return streamLineInfo;
    }

    /**
     * 获取当前直播间(当前直播ID)的线路列表(无urls)
     *
     * @param streamKey 当前直播ID
     * @param lineInfoList 线路列表(无urls)
     * @return 线路信息
     */
    public static StreamLineInfo createFromLineList(String streamKey, StreamCliMsg2CThunder.LineInfoList lineInfoList) {
        // Returns null for a null list, a null or empty lineInfos array, or an empty streamKey.
        // Only the first and last cases are logged.
        if (lineInfoList == null) {
            Logger2.info(TAG, "createFromLineList: null lineList");
            return null;
        }
        if (lineInfoList.lineInfos == null || lineInfoList.lineInfos.length == 0) {
            return null;
        }
        if (FP.isEmptyString(streamKey)) {
            Logger2.info(TAG, "createFromLineList: empty streamKey");
            return null;
        }

        StreamLineInfo lineInfo = new StreamLineInfo();
        List<Line> lines;
        for (StreamCliMsg2CThunder.LineInfo li : lineInfoList.lineInfos) {
            // Here no carries minBitrate, printSort carries lineType and printName carries
            // lineName. url stays null because this reply has no addresses.
            Line line = new Line(li.minBitrate, streamKey)
                    .setPrintSort(li.lineType).setPrintName(li.lineName);
            // All lines share the single streamKey, so the map ends up with one entry, created on
            // the first iteration.
            lines = lineInfo.streamKeyLineMap.get(streamKey);
            if (null == lines) {
                lines = new ArrayList<>(4);
                lineInfo.streamKeyLineMap.put(streamKey, lines);
            }
            lines.add(line);
        }

        // Sorts that single list by no; for example, minBitrate values 800, 300 come back as 300,
        // 800.
        for (List<Line> lineList : lineInfo.streamKeyLineMap.values()) {
            sortLineList(lineList);
        }

        return lineInfo;
    }


    /**
     * Compares the map and lineHasUrlList only, with Line.equals deciding between lines.
     * expiredTimeMillis is ignored, so two backup results with the same lines are equal whatever
     * their deadlines.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StreamLineInfo that = (StreamLineInfo) o;

        if (streamKeyLineMap != null ? !streamKeyLineMap.equals(that.streamKeyLineMap) : that.streamKeyLineMap != null)
            return false;
        return lineHasUrlList != null ? lineHasUrlList.equals(that.lineHasUrlList) : that.lineHasUrlList == null;
    }

    /**
     * Hashes the same two collections equals compares, so it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = (streamKeyLineMap != null ? streamKeyLineMap.hashCode() : 0);
        result = 31 * result + (lineHasUrlList != null ? lineHasUrlList.hashCode() : 0);
        return result;
    }

    /**
     * Writes the map through its own toString but each lineHasUrlList entry through Line.print. A
     * comma follows every entry, including the last, and [] is written when FP.isEmptyCollection
     * reports the list empty. Unlike toString, this leaves out expiredTimeMillis.
     */
    public void print(StringBuilder sb) {
        sb.append("StreamLineInfo{")
                .append("streamKeyLineMap=")
                .append(streamKeyLineMap)
                .append(",")
                .append("lineHasUrlList=");
        if (!FP.isEmptyCollection(lineHasUrlList)) {
            for (Line line : lineHasUrlList) {
                if (null != line) {
                    line.print(sb);
                } else {
                    sb.append("null line");
                }
                sb.append(",");
            }
        } else {
            sb.append("[]");
        }
        sb.append("}");
    }

    @Override
    public String toString() {
        return "StreamLineInfo{" +
                "streamKeyLineMap=" + streamKeyLineMap +
                ", lineHasUrlList=" + lineHasUrlList +
                ", expiredTimeMillis=" + expiredTimeMillis +
                '}';
    }

    /**
     * Sorts in place, ascending by no. Collections.sort is stable, so lines with equal no keep
     * their incoming order; for example, no values 2, 0, 1 become 0, 1, 2.
     */
    private static void sortLineList(List<Line> list) {
        Collections.sort(list, new Comparator<Line>() {
            @Override
            public int compare(Line o1, Line o2) {
                return o1.no - o2.no;
            }
        });
    }
}
