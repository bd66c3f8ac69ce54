/*
 * Holds the stream description an anchor publishes under: a video stream name, an audio stream
 * name with its group, and a top-level group, plus an optional Thunder descriptor and the channel.
 * The three core parts are fixed at construction. thunderMeta and channel are public and mutable,
 * so they can be filled in later, as FlowGetLiveMeta does with channel once a fetch succeeds.
 */
package tv.athena.live.streamanagerchor.bean;

import androidx.annotation.Keep;

import tv.athena.live.streambase.model.Channel;

@Keep
public class LiveMeta {
    public final VideoMeta video;
    public final AudioMeta audio;
    public final String group;
    public ThunderMeta thunderMeta;
    public Channel channel;

    /**
     * Leaves thunderMeta and channel null; callers set them afterwards if they need them.
     */
    public LiveMeta(VideoMeta video, AudioMeta audio, String group) {
        this.video = video;
        this.audio = audio;
        this.group = group;
    }

    public LiveMeta(VideoMeta video, AudioMeta audio, String group, ThunderMeta thunderMeta) {
        this.video = video;
        this.audio = audio;
        this.group = group;
        this.thunderMeta = thunderMeta;
    }

    @Override
    public String toString() {
        return "LiveMeta{" +
                ", video=" + video +
                ", audio=" + audio +
                ", group='" + group+
                ", thunderMeta= " + thunderMeta +
                " } ";
    }

    @Keep
    public static class VideoMeta {
        /**
         * Unlike the other parts, the video name is not final and can be reassigned after
         * construction.
         */
        public String name;

        public VideoMeta(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "VideoMeta{" +
                    " name='" + name + '\'' +
                    '}';
        }
    }

    @Keep
    public static class AudioMeta {
        public final String name;
        public final String group;

        public AudioMeta(String name, String group) {
            this.name = name;
            this.group = group;
        }

        @Override
        public String toString() {
            return "AudioMeta{" +
                    "name='" + name + '\'' +
                    ", group='" + group + '\'' +
                    '}';
        }
    }
}
