package events;

/**
 * HTTP callback interface.
 */
public interface HttpCallback {
    void onSuccess(HttpResponse response);
    /**
     * Receives a text description of the failure instead of a response.
     */
    void onFail(String error);
}
