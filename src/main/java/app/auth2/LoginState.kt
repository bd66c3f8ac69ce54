package app.auth2

/** The login status the login service publishes: not logged in, logging in, or logged in with its data. */
sealed class LoginState {
    object NotLogined : LoginState() {
        override fun toString(): String = "NotLogined"
    }

    /** isAuto: true when the login runs by itself (one-key detection), not from the user's action. */
    class Logining(val isAuto: Boolean) : LoginState() {
        override fun toString(): String = "Logining(isAuto=$isAuto)"
    }

    class Logined(val data: LoginData) : LoginState() {
        /** The SDK account data, or null when the login data carries none. */
        fun getSdkLoginedInfo(): LoginData.SdkLogined? = data as? LoginData.SdkLogined

        override fun toString(): String = "Logined($data)"
    }

    /** The server ended the session (signed in elsewhere, or the account was stopped). */
    class KickedOff(val code: Int, val reason: String) : LoginState() {
        override fun toString(): String = "KickedOff(code=$code, reason=$reason)"
    }
}
