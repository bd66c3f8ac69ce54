package tv.athena.live.streambase.services.base;

/**
 * Why an operation got no answer: the service was not ready, sending failed, no answer in time
 * (after the retries), the answer could not be read, or the HTTP request failed.
 */
public enum LaunchFailure {
    SvcUnReady,
    RequestError,
    RequestTimeout,
    ResponseError,
    HttpRequestError
}
