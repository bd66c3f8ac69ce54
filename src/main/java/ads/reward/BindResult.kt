package ads.reward

/**
 * 账号绑定结果
 */
class BindResult(
    val success: Boolean,
    val userInfo: AccountBindingUserInfo?
) {
    override fun toString(): String = "BindResult(success=$success, userInfo=$userInfo)"
}
