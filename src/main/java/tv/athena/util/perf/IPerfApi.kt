/*
 * Declares performance hooks keyed by an int kind: metrics, class and method sections, and status
 * resolution.
 */
package tv.athena.util.perf

interface IPerfApi {
    fun recordMetric(kind: Int, value: Int, id: String)
    fun beginSection(kind: Int, cls: String, method: String)
    fun endSection(kind: Int, cls: String, method: String)
    fun resolveStatus(scode: Int, uri: String): Int
}
