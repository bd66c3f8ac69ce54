package tv.athena.live.thunderapi.entity;

/** The encoder settings the engine picks for a play type and publish mode. */
public class AthThunderVideoEncodeParam {
    public int width;
    public int height;
    public int codecType;
    public int encodedType;
    public int frameRate;
    public int codeRate;
}
