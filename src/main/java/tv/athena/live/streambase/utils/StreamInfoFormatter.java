/*
 * Renders stream-protocol messages as readable strings for logging: address maps, device
 * attributes, visibility rules and stream descriptions. Public entry points create a StringBuffer
 * and hand it to private append helpers, which write labelled fields into it in place, so the
 * order of append calls fixes the output layout. Visibility rules nest: appendParamGroup writes an
 * integer range, a string list and an attribute map, and appendAttrMap calls appendParamGroup
 * again for each nested field. Null parts that a helper checks print as markers such as "nil",
 * "{}" or "[]".
 */
package tv.athena.live.streambase.utils;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.protocol.nano.StreamCommon;
import tv.athena.live.streambase.services.utils.FP;

public class StreamInfoFormatter {

    /**
     * Returns "nil" for a null list, a null array or zero entries. Otherwise each entry becomes a
     * braced group followed by a space, so two lines give "LineInfoList:{...} {...} ".
     */
    private static String formatLineListInfo(StreamCliMsg2CThunder.LineInfoList lineInfoList) {
        if (lineInfoList == null || lineInfoList.lineInfos == null || lineInfoList.lineInfos.length == 0) {
            return "nil";
        }

        StringBuilder builder = new StringBuilder("LineInfoList:");
        for (StreamCliMsg2CThunder.LineInfo LineInfo : lineInfoList.lineInfos) {
            builder.append("{");
            builder.append("lineSeq=").append(LineInfo.minBitrate).append(",");
            builder.append("lineType=").append(LineInfo.maxBitrate).append(",");
            builder.append("linePrintName=").append(LineInfo.lineName).append(",");
            builder.append("linePrintSort").append(LineInfo.lineType);
            builder.append("} ");
        }

        return builder.toString();
    }

    /**
     * Writes one address entry ending in a newline. lineAddressInfo and its cdnInfo are read
     * directly, so callers must pass non-null values.
     */
    private static void appendAddressInfo(StringBuffer builder, StreamCliMsg2CThunder.LineAddressInfo lineAddressInfo) {
        builder.append("lineSeq=").append(lineAddressInfo.lineIndex).append(",");
        builder.append("urlId=").append(lineAddressInfo.cdnInfo.urlId).append(",");
        builder.append("url=").append(lineAddressInfo.cdnInfo.streamUrl).append(",");
        builder.append("providerId=").append(lineAddressInfo.cdnInfo.providerId).append(",");
        builder.append("urlType=").append(lineAddressInfo.cdnInfo.urlType).append(",");
        builder.append("reason=").append(lineAddressInfo.ip).append("\n");
    }

    /**
     * With one entry in each map, the output looks like
     * "{LineAddressInfo:\nstreamKey:k->AddressInfo:...\nLineInfoList:[streamKey:k->LineListInfo:...\n]}".
     * Entries follow the maps' own iteration order. A null address map drops the
     * "LineAddressInfo:" header, while "LineInfoList:[" and the closing "]}" are always written.
     */
    public static String formatAddressInfoMap(StreamCliMsg2CThunder.AvpInfoRes avpInfoRes) {
        if (avpInfoRes == null) {
            return "{}";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        Map<String, StreamCliMsg2CThunder.LineAddressInfo> avpMap = avpInfoRes.lineInfoMap;
        if (avpMap != null) {
            Set<Map.Entry<String, StreamCliMsg2CThunder.LineAddressInfo>> avpSet = avpMap.entrySet();
            buffer.append("LineAddressInfo:\n");
            for (Map.Entry<String, StreamCliMsg2CThunder.LineAddressInfo> stringLineAddressInfoEntry : avpSet) {
                buffer.append("streamKey:").append(stringLineAddressInfoEntry.getKey()).append("->");
                buffer.append("AddressInfo:");
                appendAddressInfo(buffer, stringLineAddressInfoEntry.getValue());
            }
        }
        Map<String, StreamCliMsg2CThunder.LineInfoList> lineInfoMap = avpInfoRes.listMap;
        buffer.append("LineInfoList:[");
        if (lineInfoMap != null) {
            Set<Map.Entry<String, StreamCliMsg2CThunder.LineInfoList>> lineSet = lineInfoMap.entrySet();
            for (Map.Entry<String, StreamCliMsg2CThunder.LineInfoList> stringLineInfoListEntry : lineSet) {
                buffer.append("streamKey:").append(stringLineInfoListEntry.getKey()).append("->");
                buffer.append("LineListInfo:");
                // appendLineList reads lineInfos directly, so each value here needs a non-null
                // lineInfos array.
                appendLineList(buffer, stringLineInfoListEntry.getValue());
                buffer.append('\n');
            }
        }
        buffer.append("]}");
        return buffer.toString();
    }

    /**
     * A null attribute returns "" rather than a marker. Otherwise five labelled fields are
     * written, each followed by a space, so the result always ends in a space.
     */
    public static String formatDeviceInfo(StreamCliMsg2CThunder.ClientAttribute clientAttribute) {
        if (clientAttribute == null) {
            return "";
        }

        return new StringBuffer()
                .append("H265:").append(clientAttribute.height).append(" ")
                .append("Cpu:").append(clientAttribute.model).append(" ")
                .append("CpuFrequency:").append(clientAttribute.ext1).append(" ")
                .append("GraphicsCard:").append(clientAttribute.brand).append(" ")
                .append("DeviceMemory:").append(clientAttribute.ext2).append(" ")
                .toString();
    }

    /**
     * name is written first even when region is null, giving for example "type{}". A non-null
     * region becomes name{integer{...},str{...},attr{...}}.
     */
    private static void appendParamGroup(StreamCliMsg2CThunder.FieldRegion region, StringBuffer builder, String name) {
        if (builder == null) {
            return;
        }

        builder.append(name);
        if (region != null) {
            builder.append("{");
            appendIntegerRange(region.integerRegion, builder, "integer");
            builder.append(",");
            appendValues(region.stringRegion, builder, "str");
            builder.append(",");
            // appendAttrMap calls back into this method for each nested FieldRegion, so the
            // nesting depth of the message sets the recursion depth.
            appendAttrMap(region.objectRegion, builder, "attr");
            builder.append("}");
        } else {
            builder.append("{}");
        }
    }

    private static void appendIntegerRange(StreamCliMsg2CThunder.IntegerRegion region, StringBuffer builder, String name) {
        if (builder == null) {
            return;
        }

        builder.append(name);
        if (region != null) {
            builder.append("{");
            // values and range stay null when their sub-messages are absent, and string
            // concatenation then prints "null", as in "integer{discrete:null,range:min:1,max:5}".
            // Arrays.toString also prints "null" for a null values array.
            String values = null;
            if (region.discrete != null) {
                values = Arrays.toString(region.discrete.values);
            }
            String range = null;
            if (region.range != null) {
                range = "min:" + region.range.min + "," + "max:" + region.range.max;
            }
            builder.append("discrete:" + values);
            builder.append(",");
            builder.append("range:" + range);
            builder.append("}");
        } else {
            builder.append("{}");
        }
    }

    /**
     * Appends each line's four fields directly after the previous line's, with no delimiter
     * between lines and no prefix or suffix of its own.
     */
    private static void appendLineList(StringBuffer builder, StreamCliMsg2CThunder.LineInfoList lineList) {

        for (StreamCliMsg2CThunder.LineInfo line : lineList.lineInfos) {
            builder.append("lineSeq=").append(line.minBitrate).append(",");
            builder.append("linePrintName=").append(line.lineName).append(",");
            builder.append("linePrintSort=").append(line.lineType).append(",");
            builder.append("lineType=").append(line.maxBitrate);
            builder.append("");
        }
    }

    /**
     * A null region, or fieldRegions that FP.isEmptyMap treats as empty, prints name{}. Otherwise
     * each entry is key:{group} followed by a comma, trailing one included, as in
     * "attr{k:{integer{},str{},attr{}},}".
     */
    private static void appendAttrMap(StreamCliMsg2CThunder.ObjectRegion region, StringBuffer builder, String name) {
        if (builder == null) {
            return;
        }

        builder.append(name);
        if (region == null || FP.isEmptyMap(region.fieldRegions)) {
            builder.append("{}");
        } else {
            builder.append("{");
            Set<Map.Entry<String, StreamCliMsg2CThunder.FieldRegion>> attrSet = region.fieldRegions.entrySet();
            for (Map.Entry<String, StreamCliMsg2CThunder.FieldRegion> stringFieldRegionEntry : attrSet) {
                builder.append(stringFieldRegionEntry.getKey()).append(":");
                // The empty name leaves only the key to label the nested group.
                appendParamGroup(stringFieldRegionEntry.getValue(), builder, "");
                builder.append(',');
            }
            builder.append("}");
        }
    }

    /**
     * FP.isEmptyArray decides the "[]" shortcut. Otherwise each rule is followed by a newline
     * inside the brackets, and a null element prints as "StreamVisibilityRule{}".
     */
    public static String formatVisibilityRules(StreamCliMsg2CThunder.StreamVisibilityRule[] visibilityRules) {
        if (FP.isEmptyArray(visibilityRules)) {
            return "[]";
        }

        StringBuffer builder = new StringBuffer();
        builder.append("[");
        for (StreamCliMsg2CThunder.StreamVisibilityRule visibilityRule : visibilityRules) {
            appendVisibilityRule(visibilityRule, builder);
            builder.append("\n");
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Public so callers can append into their own buffer. A null builder makes this a no-op, and a
     * null streamInfo writes "StreamInfo{}".
     */
    public static void appendStreamInfo(StreamCliMsg2CThunder.StreamInfo2 streamInfo, StringBuffer builder) {
        if (builder == null) {
            return;
        }

        if (streamInfo != null) {
            builder.append("StreamInfo{");
            builder.append("streamName:" + streamInfo.streamId);
            builder.append(",appidstr:" + streamInfo.token);
            builder.append(",streamKey:" + streamInfo.region);
            builder.append(",mix:" + streamInfo.width);
            builder.append(",type:" + streamInfo.bitrate);
            builder.append(",ver:" + streamInfo.duration);
            builder.append(",bidstr:" + streamInfo.sign);
            builder.append(",cidstr:" + streamInfo.cdnName);
            builder.append(",sidstr:" + streamInfo.url);
            builder.append(",uid64:" + streamInfo.startTime);
            builder.append(",micNo:" + streamInfo.streamType);
            builder.append(",json:" + streamInfo.streamName);
            // formatThunderStream and formatLineListInfo return "nil" for an absent header or line
            // info, so these two fields tolerate null.
            builder.append(",thunderStream:" + formatThunderStream(streamInfo.header));

            builder.append(",audioVideoGroup:" + streamInfo.sampleRate);
            builder.append(",metadata:" + streamInfo.codec);
            builder.append(",streamGroup:" + streamInfo.profile);
            builder.append(",mixGroupNo:" + streamInfo.frameRate);
            builder.append(",line_list:" + formatLineListInfo(streamInfo.lineInfo));
            builder.append("}");
        } else {
            builder.append("StreamInfo{}");
        }
    }

    /**
     * Same layout as formatVisibilityRules: "[]" when empty, otherwise one StreamInfo per line,
     * with null elements shown as "StreamInfo{}".
     */
    public static String formatStreamInfos(StreamCliMsg2CThunder.StreamInfo2[] streamInfos) {
        if (FP.isEmptyArray(streamInfos)) {
            return "[]";
        }

        StringBuffer builder = new StringBuffer();
        builder.append("[");
        for (StreamCliMsg2CThunder.StreamInfo2 streamInfo : streamInfos) {
            appendStreamInfo(streamInfo, builder);
            builder.append("\n");
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Arrays.toString prints "null" for a null values array and "[]" for an empty one, so the log
     * still tells the two cases apart.
     */
    private static void appendValues(StreamCliMsg2CThunder.StringRegion region, StringBuffer builder, String name) {
        if (builder == null) {
            return;
        }

        builder.append(name);
        if (region != null) {
            builder.append("{");
            builder.append("values:" + Arrays.toString(region.values));
            builder.append("}");
        } else {
            builder.append("{}");
        }
    }

    /**
     * The three parameter groups and the attribute map are written in this fixed order,
     * comma-separated, under the labels given here.
     */
    public static void appendVisibilityRule(StreamCliMsg2CThunder.StreamVisibilityRule visibilityRule, StringBuffer builder) {
        if (builder == null) {
            return;
        }

        if (visibilityRule != null) {
            builder.append("StreamVisibilityRule{");
            appendParamGroup(visibilityRule.includeRegion, builder, "type");
            builder.append(",");
            appendParamGroup(visibilityRule.excludeRegion, builder, "mix");
            builder.append(",");
            appendParamGroup(visibilityRule.fieldRegion, builder, "appidstr");
            builder.append(",");
            appendAttrMap(visibilityRule.objectRegion, builder, "json");
            builder.append("}");
        } else {
            builder.append("StreamVisibilityRule{}");
        }
    }

    /**
     * Returns "nil" for a missing header; otherwise the result carries its own "thunderStream:"
     * prefix.
     */
    private static String formatThunderStream(StreamCommon.CommonHeader commonHeader) {
        if (commonHeader == null) {
            return "nil";
        }

        return "thunderStream:"
                + "type=" + commonHeader.type
                + ",thunderUid=" + commonHeader.uid
                + ",thunderRoom=" + commonHeader.roomId;
    }
}
