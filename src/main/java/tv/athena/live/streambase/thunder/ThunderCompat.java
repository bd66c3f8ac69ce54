/*
 * Builds small JSON strings of named settings for the Thunder engine. Most builders fill a fixed
 * template with String.format, inserting booleans with %b, numbers with %d and text with %s, while
 * the video publish and custom stream builders assemble bean objects and serialize them with one
 * shared Gson instance. No input is checked, so every value lands in the template exactly as
 * given.
 */
package tv.athena.live.streambase.thunder;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Keep
public class ThunderCompat {

    private final static String TAG = "ThunderCompat";

    /**
     * Gson instances are thread-safe, so this single instance is shared by every builder that
     * serializes beans.
     */
    private static Gson sGson = new Gson();

    public static String makeNetworkStrategyConfig(int networkStrategy) {
        // Locale.US keeps %d as ASCII digits whatever the device locale; networkStrategy 2 yields
        // {"CustomMediaNetworkConfig":{"strategy": 2}}.
        return String.format(Locale.US, "{\"CustomMediaNetworkConfig\":{\"strategy\": %d}}", networkStrategy);
    }

    public static String makeNetworkStackConfig(int networkStack) {
        return String.format(Locale.US, "{\"CustomMediaNetworkConfig\":{\"stack\": %d}}", networkStack);
    }

    public static String makePureAudioJson(boolean isPureAudio) {
        // %b prints the literal true or false, so true yields {"FetchPureAudioProxy":true}.
        return String.format("{\"FetchPureAudioProxy\":%b}", isPureAudio);
    }

    public static String makeScreenCaptureAudioConfig(boolean enable){
        // The single flag fills both entries, so false yields
        // {"SpecialAudioConfig":[{"SetAacCommonEncodeType":false},{"SetCommonAudioFeature":false}]}.
        return String.format("{\"SpecialAudioConfig\":[{\"SetAacCommonEncodeType\":%b},{\"SetCommonAudioFeature\":%b}]}", enable, enable);
    }

    public static String makePublishAudioToGroupJson(boolean pubAudioToGroup) {
        return String.format("{\"PublishAudioToGroup\":%b}", pubAudioToGroup);
    }

    public static String makeCustomPublishAppid(String appid) {
        // %s inserts the text without quotes, so appid must be numeric text for the value to parse
        // as a JSON number; "1234" yields {"CustomPublishAppid":1234}.
        return String.format("{\"CustomPublishAppid\":%s}", appid);
    }

    public static String makeSidJson(String sid, String subsid) {
        // Both ids go in unquoted and so must be numeric text; "10" and "20" yield {"setSid":10,
        // "setSubsid":20}.
        return String.format("{\"setSid\":%s, \"setSubsid\":%s}", sid, subsid);
    }

    public static String makeVideoPublishConfigJson(VideoPublisherConfigBean config) {
        // Wraps the one config in a one-element list under VideoPublisherConfig; Gson writes the
        // bean's private fields under their own names, e.g.
        // {"VideoPublisherConfig":[{"configList":[...],"playType":0}]}, and by default omits
        // configList when it is null.
        Map<String, List<VideoPublisherConfigBean>> map = new HashMap<>();
        List<VideoPublisherConfigBean> list = new ArrayList<>();
        list.add(config);
        map.put("VideoPublisherConfig", list);
        return sGson.toJson(map);
    }

    public static String makeJoinWithSubscribeJson(boolean join) {
        return String.format("{\"JoinWithSubscribeGroup\":%b}", join);
    }

    public static String makeSubscribeGroupInThunderJson(boolean subscribeThunder) {
        return String.format("{\"SubscribeGroupInThunder\":%b}", subscribeThunder);
    }

    public static String makeSubscribeGroupAppIdJson(int subscribeAppid) {
        return String.format(Locale.US, "{\"CustomSubscribeGroupAppid\":%d}", subscribeAppid);
    }

    public static String makeAudioSubscribeJson(boolean subscribe, String uid) {
        // The flag is inverted before it is written: subscribe true becomes bMute false. Because
        // the uid is quoted, "42" yields {"tbMuteAudioStream":{"bMute":false,"uid":"42"}}.
        return String.format("{\"tbMuteAudioStream\":{\"bMute\":%b,\"uid\":\"%s\"}}", !subscribe, uid);
    }

    public static String makeAllAudioUnSubscribeJson() {
        return "{\"tbMuteAllAudioStream\": true}";
    }

    public static String makeCustomStreamJson(String groupName, String videoName, String audioName) {
        // Null names are skipped, so the serialized list holds zero to three entries in group,
        // video, audio order.
        CustomStreamName customStream = new CustomStreamName(groupName, videoName, audioName);
        return sGson.toJson(customStream);
    }

    @Keep
    public static class VideoPublisherConfigBean {
        /**
         * Serialized under the key configList, with each item's six int fields written under their
         * field names.
         */
        private List<ThunderVideoConfigItem> configList;
        private int playType;

        public List<ThunderVideoConfigItem> getConfigList() {
            return configList;
        }

        public int getPlayType() {
            return playType;
        }

        public void setConfigList(List<ThunderVideoConfigItem> configList) {
            this.configList = configList;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public static class ThunderVideoConfigItem {
            private int width;
            private int height;
            private int bitrate;
            private int frameRate;
            private int keyFrameInterval;
            private int publishMode;

            public int getPublishMode() {
                return publishMode;
            }

            public void setPublishMode(int publishMode) {
                this.publishMode = publishMode;
            }

            public int getBitrate() {
                return bitrate;
            }

            public int getHeight() {
                return height;
            }

            public int getKeyFrameInterval() {
                return keyFrameInterval;
            }

            public int getWidth() {
                return width;
            }

            public int getFrameRate() {
                return frameRate;
            }

            public void setBitrate(int bitrate) {
                this.bitrate = bitrate;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setKeyFrameInterval(int keyFrameInterval) {
                this.keyFrameInterval = keyFrameInterval;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setFrameRate(int frameRate) {
                this.frameRate = frameRate;
            }
        }
    }

    @Keep
    public static class CustomStreamName {
        @SerializedName("CustomStreamName")
        public List<StreamData> streamList;

        /**
         * Example: ("g", null, "a") serializes as
         * {"CustomStreamName":[{"streamType":0,"streamName":"g"},{"streamType":1,"streamName":"a"}]},
         * and three null names give an empty list.
         */
        public CustomStreamName(String groupName, String videoName, String audioName) {
            streamList = new ArrayList<>(3);

            if (groupName != null) {
                streamList.add(createGroupData(groupName));
            }

            if (videoName != null) {
                streamList.add(createVideoData(videoName));
            }

            if (audioName != null) {
                streamList.add(createAudioData(audioName));
            }
        }
    }

    /**
     * The three helpers fix the type codes as group 0, audio 1 and video 2, so list order follows
     * the constructor, not the code value.
     */
    private static StreamData createGroupData(String groupName) {
        return new StreamData(0, groupName);
    }

    private static StreamData createVideoData(String videoName) {
        return new StreamData(2, videoName);
    }

    private static StreamData createAudioData(String audioName) {
        return new StreamData(1, audioName);
    }

    @Keep
    public static class StreamData {
        @SerializedName("streamType")
        public int streamType;
        @SerializedName("streamName")
        public String streamName;

        public StreamData(int streamType, String streamName) {
            this.streamType = streamType;
            this.streamName = streamName;
        }

        @Override
        public String toString() {
            return "StreamData{" +
                    "streamType=" + streamType +
                    ", streamName='" + streamName + '\'' +
                    '}';
        }
    }
}
