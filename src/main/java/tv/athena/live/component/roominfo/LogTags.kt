/*
 * Prefixes any caller-supplied log tag with one shared constant string.
 */
package tv.athena.live.component.roominfo

internal object LogTags {
    private const val PREFIX = "RoomInfo-"
    fun tagWithPrefix(tag: String) = "$PREFIX$tag"
}
