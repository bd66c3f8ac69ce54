package ads.reward

/**
 * 账号检查结果
 */
class AccountInfo(
    val isUserExist: Boolean,
    val userFlag: Int,
    val userType: Int
) {
    override fun toString(): String = "AccountInfo(isUserExist=$isUserExist, userFlag=$userFlag, userType=$userType)"
}
