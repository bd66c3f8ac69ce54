package crypto

import java.security.MessageDigest

/**
 * Signs a report key: the lowercase hex MD5 of the text, or null when no digest is available.
 */
object KeySigner {
    fun sign(text: String): String? = runCatching {
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }.getOrNull()
}
