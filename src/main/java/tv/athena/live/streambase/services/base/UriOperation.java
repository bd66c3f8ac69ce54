package tv.athena.live.streambase.services.base;

/**
 * An operation sent by uri (no Mob envelope); its answer is matched back by uriOpId.
 */
public interface UriOperation {
    int uriOpId();
}
