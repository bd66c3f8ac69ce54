package tv.athena.live.thunderapi.entity;

/** A video file that replaces the camera picture: its path and play mode (0 once, 1 looped). */
public class AthThunderCaptureReplaceVideoConfig {
    public String path;
    public int playMode;
}
