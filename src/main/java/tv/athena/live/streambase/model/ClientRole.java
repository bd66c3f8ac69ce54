package tv.athena.live.streambase.model;

/**
 * The media room role of this client: Anchor publishes, Audience only watches.
 */
public enum ClientRole {
    Anchor,
    Audience
}
