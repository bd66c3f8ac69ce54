package proto

/**
 * @param user  uid/phone
 * @param secMobile 带*话机
 * @param isUid  是否是uid发送请求
 */
class SmsRequest(
    val user: String,
    val secMobile: String?,
    val isUid: Boolean,
    val smsType: Int,
    val strategy: Int,
    val strategyToken: String?
)
