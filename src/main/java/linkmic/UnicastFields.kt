package linkmic

import tv.athena.live.streambase.services.core.Unpack

/** Reads the string map that ends every old link-mic unicast: a count, then key and value pairs. */
internal fun Unpack.popStringMap(): Map<String, String> {
    val count = popUint32().toInt()
    val map = HashMap<String, String>(count)
    repeat(count) {
        val key = popString16()
        map[key] = popString16()
    }
    return map
}
