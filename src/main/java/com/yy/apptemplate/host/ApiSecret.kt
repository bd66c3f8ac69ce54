package com.yy.apptemplate.host

import crypto.CryptoUtil
import kmp.athena.api.ApiResult

/**
 * API 请求鉴权信息
 *
 * @param skEncoded SK（可能是密文）
 * @param key 解密 key（可空；需要解密时才必填）
 * @param useAuthCode 是否使用 auth code
 */
class ApiSecret(
    private val skEncoded: String,
    private val key: String?,
    val useAuthCode: Boolean
) {
    /**
     * 明文 SK（懒计算并缓存）
     *
     * 注意：
     * - 若传入 key，则使用 [CryptoUtil.decrypt] 解密 [skEncoded]
     * - 解密失败不崩溃并返回空字符串
     */
    val secret: String by lazy { decodeSecret() }

    /**
     * 实际的 secret 计算逻辑
     */
    private fun decodeSecret(): String {
        val k = key
        return if (k != null) {
            val result = try {
                // `!!` turns a null decrypt result into an exception, so it falls into the catch
                // and gives an empty secret like any other failure.
                val plain = CryptoUtil.decrypt(skEncoded, k)!!
                ApiResult.Success(plain)
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            result.getOrNull().orEmpty()
        } else {
            // Without a key, skEncoded is used as the plain SK unchanged.
            skEncoded
        }
    }
}
