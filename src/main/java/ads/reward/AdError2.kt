package ads.reward

/**
 * Iqiyi ad error. [toString] exposes only the length of the error message.
 */
class AdError2(
    val errorCode: Int,
    val errorMessage: String
) {
    /**
     * Only the message length is printed; errorCode is printed as is.
     */
    override fun toString(): String = "IqiyiAdError(" +
        "errorCode=$errorCode, " +
        "errorMessageLength=${errorMessage.length})"
}
