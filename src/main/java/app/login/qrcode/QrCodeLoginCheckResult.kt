/*
 * Holds the immutable result of a QR code login check: success flag, error code, description and
 * the authorizing app's id and info, with a toString that quotes each string.
 */
package app.login.qrcode

class QrCodeLoginCheckResult(
    val isSuccess: Boolean,
    val errCode: Int,
    description: String,
    authAppId: String,
    authAppInfo: String
) {
    val description: String
    val authAppId: String
    val authAppInfo: String

    init {
        this.description = description
        this.authAppId = authAppId
        this.authAppInfo = authAppInfo
    }

    override fun toString(): String {
        return "QrCodeLoginCheckResult(isSuccess=$isSuccess, errCode=$errCode, description='$description'," +
                " authAppId='$authAppId', authAppInfo='$authAppInfo')"
    }
}
