package account

/** The Baidu account signed in through the passport: its uid, display name and portrait. */
class BaiduLoginInfo(val uid: String, val displayName: String?, val portrait: String?) {
    override fun toString(): String = "BaiduLoginInfo(uid=$uid, displayName=$displayName)"
}
