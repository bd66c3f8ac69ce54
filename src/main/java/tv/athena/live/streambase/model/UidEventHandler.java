package tv.athena.live.streambase.model;

/**
 * Told by YLKLive when the signed-in uid changes.
 */
public abstract class UidEventHandler {
    public abstract void onUidChanged(long newUid);
}
