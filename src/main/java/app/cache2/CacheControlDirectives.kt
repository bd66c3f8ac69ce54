/*
 * Wraps five Cache-Control directive names in ktor HeaderValue constants, each built once when the
 * object loads.
 */
package app.cache2

import io.ktor.http.HeaderValue

object CacheControlDirectives {
    val NoCache = HeaderValue("no-cache")
    val NoStore = HeaderValue("no-store")
    val Private = HeaderValue("private")
    val MustRevalidate = HeaderValue("must-revalidate")
    val OnlyIfCached = HeaderValue("only-if-cached")
}
