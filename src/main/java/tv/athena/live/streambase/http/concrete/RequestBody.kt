/*
 * Mutable request payload tagged by BodyType: strings starts empty, while type and bytes start
 * null.
 */
package tv.athena.live.streambase.http.concrete

class RequestBody {
    enum class BodyType {
        STREAM,
        STRING
    }
    var type: BodyType? = null
    var strings: String = ""
    var bytes: ByteArray? = null
}
