package tv.athena.live.thunderapi.entity;

/** Play type and publish mode that select the engine's video encoder settings. */
public class AthThunderVideoEncoderConfiguration {
    public int playType;
    public int publishMode;
}
