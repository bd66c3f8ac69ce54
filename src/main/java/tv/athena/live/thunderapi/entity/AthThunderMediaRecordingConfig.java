package tv.athena.live.thunderapi.entity;

/** Local recording of the published media: output path and file format. */
public class AthThunderMediaRecordingConfig {
    public String path;
    public int format;
}
