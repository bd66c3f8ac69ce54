package ads.reward

/**
 * 广告错误信息
 */
class AdErrorInfo(
    val code: Int,
    val subCode: Int,
    val description: String
) {
    override fun toString(): String =
        "AdErrorInfo(code=$code, subCode=$subCode, descriptionLength=${description.length})"
}
