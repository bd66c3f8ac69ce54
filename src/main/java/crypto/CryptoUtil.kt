package crypto

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES (ECB, PKCS5 padding) over UTF-8 text with the given key's bytes (16, 24 or 32 of them); the
 * cipher text travels as Base64 without line breaks.
 */
object CryptoUtil {
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    @JvmStatic
    fun encrypt(plain: String, key: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        return Base64.encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** The plain text, or null when the text is no cipher text of this key. */
    @JvmStatic
    fun decrypt(encoded: String, key: String): String? = runCatching {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        String(cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP)), Charsets.UTF_8)
    }.getOrNull()
}
