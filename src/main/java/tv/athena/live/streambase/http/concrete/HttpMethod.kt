package tv.athena.live.streambase.http.concrete

/**
 * The HTTP method of an HttpRequest.
 */
enum class HttpMethod {
    GET,
    POST
}
