/* Stand-in for the Ultron RTMP engine (com.ultron), an outside publishing engine not in the tree: only the members the app calls, no network or media work. */
package com.ultron;

public class UltronRtmpPublishParams {
    public VideoMetaData videoMetaData;
    public AudioMetaData audioMetaData;

    public static class VideoMetaData {
        public int width;
        public int height;
        public int frameRate;
        public int bitrate;
    }

    public static class AudioMetaData {
        public int sampleRate;
        public int channels;
        public int bitrate;
    }
}
