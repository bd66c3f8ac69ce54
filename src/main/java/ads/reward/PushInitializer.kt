package ads.reward

/**
 * 推送 SDK 的初始化与账号绑定
 */
interface PushInitializer {
    fun init2()
    fun bindAccount(account: String, ticketType: Int, ticket: String, extra: String?): Boolean
    fun unbindAccount(account: String?): Boolean
}

/** The push initializer under the name its implementation uses. */
typealias SdkInitializer = PushInitializer
