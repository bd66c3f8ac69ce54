package tv.athena.live.thunderapi.entity;

/** One frame pushed by a custom video source: pixel data in the given format. */
public class AthThunderExternalVideoFrame {
    public byte[] data;
    public int width;
    public int height;
    public int rotation;
    public int format;
    public long timestampMs;
}
