/*
 * Looks up display nicknames and source ids for a user id. The extension strings and flags decide
 * the resolved nickname, and hasNick also accepts a null extension.
 */
package mapper

interface NickProvider {
    fun getNick(
        uid: Long,
        hostId: Int,
        defaultNick: String,
        nickExt: String,
        isUserMask: Boolean = false,
        mysteriousMan: Boolean = false,
        forceCloseMysteriousMan: Boolean = false,
    ): String

    fun getSourceId(uid: Long, sourceExt: String): Int

    fun hasNick(uid: Long, nickExt: String?): Boolean
}
