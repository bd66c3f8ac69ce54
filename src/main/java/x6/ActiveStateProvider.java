package x6;

/** Tells the risk SDK whether the app is in the foreground (is_active in the challenge page). */
public interface ActiveStateProvider {
    boolean isActive();
}
