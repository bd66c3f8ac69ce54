/*
 * Turns the streams of a channel stream info message into metadata maps, keyed by each stream's
 * startTime. Only streams whose width is 1 or 2 and whose bitrate is 2 are read. Their codec
 * string is parsed as a JSON object: keys become Short ids, and values become Long, with
 * parseBoolean mapping boolean values to 1 or 0.
 */
package tv.athena.live.streamaudience.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.live.log.Logger2;
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.SafeTypeParser;

public class MetaDataFactory {

    private MetaDataFactory() {
    }

    /**
     * 解析流信息中的元数据
     */
    public static Map<Long, Map<Short, Long>> parseMetaData(StreamCliMsg2CThunder.ChannelStreamInfo data) {
        Map<Long, Map<Short, Long>> dataMap = new HashMap<>();
        // A null or empty streams array gives an empty result map instead of a failure.
        StreamCliMsg2CThunder.StreamInfo2[] stream = !FP.isEmpty(data.streams) ? data.streams : StreamCliMsg2CThunder.StreamInfo2.emptyArray();
        String uid;
        for (StreamCliMsg2CThunder.StreamInfo2 streamInfo : stream) {
            final int width = streamInfo.width;
            final int bitrate = streamInfo.bitrate;
            if ((width == 1 || width == 2) && bitrate == 2) {
                uid = streamInfo.codec;
                Map<Short, Long> metaData = new HashMap<>();
                try {
                    // Empty codec strings and empty JSON objects are skipped, so such streams add
                    // no entry.
                    if (FP.isEmpty(uid)) {
                        continue;
                    }
                    JSONObject json = new JSONObject(uid);
                    if (json.length() == 0) {
                        continue;
                    }
                    for (Iterator<String> iterator = json.keys(); iterator.hasNext(); /* */) {
                        String key = iterator.next();
                        Object value = json.opt(key);
                        // 可能传的为bool值
                        Boolean valueBool = parseBoolean(value);
                        Long valueLong;
                        if (valueBool != null) {
                            valueLong = valueBool ? 1L : 0L;
                        } else {
                            valueLong = SafeTypeParser.parseLong(String.valueOf(value));
                        }
                        // A non-numeric key makes Short.valueOf throw, and the catch below then
                        // drops this stream's whole map, because the map is stored only after the
                        // loop ends.
                        metaData.put(Short.valueOf(key), valueLong);
                    }
                    // Streams that share a startTime overwrite earlier entries.
                    dataMap.put(streamInfo.startTime, metaData);
                } catch (Throwable th) {
                    Logger2.error("MetaDataFactory", "make parse metadata failed:" + th);
                }
            }
        }
        return dataMap;
    }

    /**
     * Gives the Boolean for Boolean input or for a case-insensitive "true"/"false" string, so
     * "TRUE" gives true; for anything else, such as 1 or "yes", it gives null.
     */
    public static Boolean parseBoolean(Object o) {
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        if (o instanceof String) {
            String v = (String) o;
            if ("true".equalsIgnoreCase(v)) {
                return true;
            } else if ("false".equalsIgnoreCase(v)) {
                return false;
            }
        }
        return null;
    }

}
