package com.yy.apptemplate.host

/** The host's own settings that its services read. */
object HostConfig {
    val loginConfig = LoginConfig()

    /** [useAuthCode]: the WeChat sign-in hands the YY login an auth code instead of an access token. */
    class LoginConfig(var useAuthCode: Boolean = false)
}
