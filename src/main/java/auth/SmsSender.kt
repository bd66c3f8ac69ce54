package auth

/** A verify step with a picture code: requestCode fetches a new picture (Base64), null on failure. */
interface SmsSender {
    suspend fun requestCode(): String?
}
