package app.auth2

/** One verification the server asks for (sms, captcha, ...): what to show and how to answer it. */
interface CodeVerifyStrategy {
    data class Info(
        val strategy: Int,
        val title: String?,
        val prompt: String?,
        val content: String?,
        val dataType: String?,
        val data: String?,
    )

    suspend fun verify(verifyCode: String): VerifyResult

    fun getInfo(): Info

    fun getPassword(): String

    fun getAccount(): String
}
