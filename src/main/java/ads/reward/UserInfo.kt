package ads.reward

/**
 * 用户资料
 */
class UserInfo(
    val uid: Long,
    val nickName: String,
    val avatarUrl: String
) {
    override fun toString(): String = "UserInfo(uid=$uid, nickName=$nickName, hasAvatar=${avatarUrl.isNotEmpty()})"
}
