/*
 * Parses the server's line-list JSON with Gson and turns one entry of it into a
 * StreamLineInfo.Line. fromJson yields a JsonLineInfoList or null. toLine runs selectLine on that
 * list, then copies the chosen entry's fields and nested cdn_info into a new Line for the given
 * stream key. Selection takes the only line if there is one, then a line whose line_seq matches
 * the preferred number, then a weighted random choice.
 */
package tv.athena.live.streamaudience.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.live.log.Logger2;

import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.JsonUtils;

public class JsonLineStruct {

    private static final String TAG = "JsonLineStruct";
    /**
     * One Gson instance is shared by all calls.
     */
    private static Gson gson = new Gson();

    public static JsonLineInfoList fromJson(String json_in) {
        JsonLineInfoList res;
        // Empty input and any Throwable from parsing both return null, so callers cannot tell
        // missing JSON from malformed JSON.
        if (FP.isEmpty(json_in)) {
            return null;
        }

        try {
            res = gson.fromJson(json_in, JsonLineInfoList.class);
            Logger2.infoFormat(TAG, "fromJson: json:%s\n, list:%s", json_in, res);
        } catch (Throwable t) {
            res = null;
            Logger2.errorWithThrowable(TAG, "fromJson: error:", t);
        }

        return res;
    }

    public static class JsonLineInfoList {
        @SerializedName("line_addrs")
        public List<JsonAddrInfo> lineAddrs = new ArrayList<>(5);

        @Override
        public String toString() {
            return "JsonLineInfoList{" +
                    "streamList=" + lineAddrs +
                    '}';
        }
    }

    public static class JsonAddrInfo {
        public JsonAddrInfo() {

        }

        @SerializedName("line_seq")
        public int lineSeq;

        /**
         * 底层分配这个线路的原因
         */
        @SerializedName("reason")
        public String reason;

        @SerializedName("cdn_info")
        public CdnInfo cdnInfo;

        @SerializedName("weight")
        public int weight;

        @SerializedName("stage")
        public String stage;

        @Override
        public String toString() {
            return "JsonAddrInfo{" +
                    "lineSeq=" + lineSeq +
                    ", reason='" + reason + '\'' +
                    ", cdnInfo=" + cdnInfo +
                    ", weight=" + weight +
                    ", stage='" + stage + '\'' +
                    '}';
        }

        /**
         * This is the nested cdn_info object. toLine copies its fields onto the Line and parses
         * its json field into StreamLineInfo.ExtendJson.
         */
        public static class CdnInfo {
            public CdnInfo() {

            }

            /**
             * cdn 中的url 对应的id.
             */
            public @SerializedName("url_id")
            int urlId;

            public @SerializedName("url")
            String url;

            @SerializedName("provider_id")
            int providerId;

            /**
             * 流类型
             */
            @SerializedName("url_type")
            int urlType;

            /**
             * 是否开启quic
             */
            @SerializedName("is_quic")
            int isQuic;

            /**
             * 是否使用p2p
             */
            @SerializedName("is_p2p")
            int isP2p;

            /**
             * 上报字段
             */
            public @SerializedName("report_json")
            String reportJson;

            public @SerializedName("json")
            String json;

            @Override
            public String toString() {
                return "CdnInfo{" +
                        "urlId=" + urlId +
                        ", url='" + url + '\'' +
                        ", providerId=" + providerId +
                        ", urlType=" + urlType +
                        ", isQuic=" + isQuic +
                        ", isP2p=" + isP2p +
                        ", reportJson=" + reportJson +
                        ", json='" + json + '\'' +
                        '}';
            }
        }
    }

    private static JsonAddrInfo selectLine(JsonLineInfoList lineList_in, int preferLineNo) {
        List<JsonAddrInfo> lineList = lineList_in != null ? lineList_in.lineAddrs : null;
        if (FP.isEmptyList(lineList)) {
            Logger2.errorFormat(TAG, "select: empty list:%s", lineList_in);
            return null;
        }
        // A single entry is returned even when its lineSeq differs from preferLineNo and its
        // weight is 0.
        if (lineList.size() == 1) {
            JsonAddrInfo res = lineList.get(0);
            Logger2.infoFormat(TAG, "select: only one line, result:%s", res);
            return res;
        }

        // check preferNo
        if (preferLineNo != -1) {
            for (JsonAddrInfo jsonAddrInfo : lineList) {
                if (jsonAddrInfo.lineSeq == preferLineNo) {
                    Logger2.infoFormat(TAG, "select: hit preferLineNo:%d, result:%s, from:%s", preferLineNo, jsonAddrInfo, lineList_in);
                    return jsonAddrInfo;
                }
            }
        }

        // check weight
        List<Integer> weightList = new ArrayList<>(lineList.size());
        int total = 0;
        for (JsonAddrInfo info : lineList) {
            total += info.weight;
            weightList.add(total);
        }
        // When the sum of weights is not positive there is no range to draw from, so the first
        // entry is used; nextInt would throw for a bound of 0.
        if (total <= 0) {
            JsonAddrInfo res = lineList.get(0);
            Logger2.infoFormat(TAG, "select: total invalid, select first:%s", res);
            return res;
        }
        // A new Random, seeded from the current time, is built on every call.
        Random rand = new Random(System.currentTimeMillis());
        int curIndex = rand.nextInt(total);
        // calcIndex starts at 0, so if no running total exceeds the draw, the first entry is
        // returned.
        int calcIndex = 0;
        for (int i = 0; i < weightList.size(); i++) {
            if (curIndex < weightList.get(i)) {
                calcIndex = i;
                break;
            }
        }

        JsonAddrInfo res = lineList.get(calcIndex);

        Logger2.infoFormat(TAG, "select: from:%s \n index:%d, random:%d, result:%s", lineList_in
                , calcIndex, curIndex, res);

        return res;
    }

    /**
     * Returns null when the list is null or empty. Otherwise the new Line takes the selected
     * entry's lineSeq as its number.
     */
    public static StreamLineInfo.Line toLine(JsonLineInfoList lineList_in, String streamKey, int preferLineNo_in) {
        JsonAddrInfo lineInfo = selectLine(lineList_in, preferLineNo_in);
        if (lineInfo == null) {
            Logger2.info(TAG, "toLine: null lineInfo");
            return null;
        }

        StreamLineInfo.Line line = new StreamLineInfo.Line(lineInfo.lineSeq, streamKey);
        line.weight = lineInfo.weight;
        // Without cdn_info, the Line keeps its default url and related fields, while stage and
        // reason below are copied either way.
        if (lineInfo.cdnInfo != null) {
            line.url = lineInfo.cdnInfo.url;
            line.urlId = lineInfo.cdnInfo.urlId;
            line.isP2p = lineInfo.cdnInfo.isP2p;
            line.isQuic = lineInfo.cdnInfo.isQuic;
            line.urlType = lineInfo.cdnInfo.urlType;
            // The json text is parsed into StreamLineInfo.ExtendJson, while reportJson is stored
            // as raw text.
            line.setExtendJson(JsonUtils.parseJsonString(lineInfo.cdnInfo.json, StreamLineInfo.ExtendJson.class));
            line.setReportJson(lineInfo.cdnInfo.reportJson);
        } else {
            Logger2.error(TAG, "toLine: lineInfo.cdnInfo is null");
        }

        line.stage = lineInfo.stage;
        line.reason = lineInfo.reason;

        Logger2.infoFormat(TAG, "toLine: streamKey:%s, line:%s, preferLineNo:%s, selectLineNo:%s", streamKey, line, preferLineNo_in, line.no);

        return line;
    }

}
