package events;

/**
 * HTTP response interface.
 */
public interface HttpResponse {
    /**
     * HTTP status code of the response, such as 200 on success.
     */
    int getStatusCode();
    String getBody();
}
