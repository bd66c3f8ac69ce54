package tv.athena.live.thunderapi.factory;

/** Kind of view a PlayerFactoryManager builds: multi-seat, watching a stream, or the local preview. */
public enum ViewType {
    MULTI,
    WATCH,
    PREVIEW
}
