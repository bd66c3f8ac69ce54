package tv.athena.live.streambase.api

/**
 * Supplies the auth web token that AvpTokenManager puts into each avp token request.
 */
interface AuthTokenCallBack {
    fun getAuthWebToken(): String?
}
