package app.auth2

/** What a finished login hands on: the account's ids and credentials. */
interface LoginData {
    /** An account logged in through the auth SDK. */
    interface SdkLogined : LoginData {
        val uid: Long
        val yyid: Long
        val credit: String
        val token: String?
        val otp: String?
        val webToken: String?
        val deviceData: String?
        val ticket: String?
    }

    /** A login that also carries the partner (Baidu) account. */
    interface BaiduInfo : LoginData {
        fun bduid(): Long
    }
}
