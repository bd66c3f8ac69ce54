/*
 * Holds an account's uid, credit string and optional integer type.
 */
package app.auth2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name and one-letter keys fix the encoded form, so renaming them breaks decoding data
 * already written.
 */
@Serializable
@SerialName("hostapi.kmm.caltenia.login.data.LoginedAccount")
class LoginedAccount(
    @SerialName("u")
    val uid: Long,
    @SerialName("c")
    val credit: String,
    @SerialName("t")
    val type: Int?,
) {
    override fun toString(): String {
        return "LA(u=$uid, c='$credit', t='$type')"
    }
}
