package events;

/**
 * URL provider interface.
 */
public interface UrlProvider {
    /**
     * Returns the address that a request is sent to.
     */
    String getUrl();
}
