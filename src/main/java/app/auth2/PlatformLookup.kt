/*
 * Resolves a LoginPlatform from a numeric type id, either given directly or read from a logged-in
 * account.
 */
package app.auth2

object PlatformLookup {
    fun fromResponse(account: LoginedAccount?): LoginPlatform? {
        return if (account?.type != null) fromCode(account.type) else null
    }

    fun fromCode(type:Int): LoginPlatform? {
        // The map is rebuilt on every call. An id matching no constant yields null, and a repeated
        // typeId keeps the last constant.
        var map: MutableMap<Int, LoginPlatform> = mutableMapOf()
        LoginPlatform.values().forEach {
            map[it.typeId] = it
        }
        return map[type]
    }
}
