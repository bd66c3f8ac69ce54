/*
 * Builds BuzInfo objects from the business info carried in a channel's stream list.
 * buildBuzInfoMap walks the streams, parses each kept stream's streamName as JSON and passes its
 * businessInfo element to parseBuzInfo. parseBuzInfo lifts two integer fields out and copies the
 * remaining keys into a string map. A failure on one stream is logged and skipped, so the returned
 * map holds only streams that parsed.
 */
package tv.athena.live.streamaudience.utils

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import app.live.log.Logger2
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder
import tv.athena.live.streambase.services.utils.FP

class BuzInfoFactory {
    companion object {
        private const val TAG = "BuzInfoFactory"
        fun parseBuzInfo(buzObject: JsonElement?): BuzInfo {
            if (buzObject != null) {
                // These two keys go to dedicated fields and are left out of the extra map; a
                // missing one stays -1.
                val specialKeys = FP.toList("lianmaiType", "seat")
                var lianmaiType: Int = -1
                var seatSpecial: Int = -1
                // asJsonObject throws for a non-object element such as JSON null; buildBuzInfoMap
                // catches that per stream.
                val lianmaiElement = buzObject.asJsonObject["lianmaiType"]
                val seatElement =  buzObject.asJsonObject["seat"]
                if (lianmaiElement != null) {
                    lianmaiType = lianmaiElement.asInt
                }
                if (seatElement != null) {
                    seatSpecial = seatElement.asInt
                }
                val extraInfos = mutableMapOf<String, String>()
                for (infoKey in buzObject.asJsonObject.keySet()) {
                    if (!specialKeys.contains(infoKey)) {
                        val element = buzObject.asJsonObject[infoKey]
                        if (element != null) {
                            // biztype keeps its plain string value and other keys keep their JSON
                            // text, e.g. {"biztype":"x","n":"y"} gives biztype=x and n="y" with
                            // quotes.
                            extraInfos[infoKey] = if ("biztype" == infoKey) {
                                element.asString
                            } else {
                                element.toString()
                            }
                        }
                    }
                }
                return BuzInfo(lianmaiType, seatSpecial, extraInfos)
            } else {
                return BuzInfo(-1,-1)
            }
        }

        fun buildBuzInfoMap(channelStreamInfo: StreamCliMsg2CThunder.ChannelStreamInfo?): MutableMap<BuzInfoKey, BuzInfo> {
            val result = mutableMapOf<BuzInfoKey, BuzInfo>()
            if (channelStreamInfo?.streams == null) {
                Logger2.info(getTag(), "make: null data:$channelStreamInfo")
                return result
            }
            for (streamInfo in channelStreamInfo.streams) {
                // Streams with any other width are skipped without logging.
                if (streamInfo.width == 1 || streamInfo.width == 2) {
                    try {
                        // A bitrate of 2 gives a video key, 5 skips the stream, and any other
                        // value gives isVideo false.
                        val isVideo = when(streamInfo.bitrate) {
                            2 -> true
                            5 -> {
                                // 跳过此类型的线路
                                continue
                            }
                            else -> false
                        }
                        val key = BuzInfoKey(streamInfo.startTime, isVideo)
                        // A blank streamName adds nothing; a later stream with an equal key
                        // replaces the earlier entry.
                        if (!FP.isEmpty(streamInfo.streamName)) {
                            result[key] = parseBuzInfo(JsonParser().parse(streamInfo.streamName).asJsonObject["businessInfo"])
                        }
                    } catch (e: Throwable) {
                        Logger2.errorWithThrowable(getTag(), "make: exception:", e)
                    }
                }
            }

            return result
        }

        /**
         * Getter for TAG
         */
        fun getTag(): String {
            return TAG
        }
    }
}
