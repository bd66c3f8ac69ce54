package sdk

import account.BaiduLoginInfo
import account.SmsCodeSendResult
import ads.reward.AccountBindingState
import ads.reward.AccountBindingUserInfo
import ads.reward.AccountInfo
import android.app.Activity
import app.auth2.FaceVerifyResult
import app.auth2.LoginData
import app.auth2.LoginPlatform
import app.auth2.LoginState
import app.auth2.VerifyResult
import app.login.qrcode.QrCodeLoginCheckResult
import faceverify.FaceVerifyInfo
import faceverify.MyInfo
import kmp.athena.api.ApiResult
import kotlinx.coroutines.flow.StateFlow

/**
 * The sign-in bridge the host gives its plugins: account checks, the login ways (YY password,
 * SMS, credit, one-key, WeChat, Baidu, QR confirm), face verify and the login state.
 */
interface SDKService {
    fun getStatusFlow(): StateFlow<MyInfo?>
    fun logout()
    suspend fun checkUser(account: String): ApiResult<AccountInfo>
    suspend fun cancelLogin(): VerifyResult
    fun getLoginState(): StateFlow<LoginState>
    suspend fun loginByPassword(preLoginName: String): ApiResult<LoginData>
    suspend fun queryBindingUserInfo(account: String, token: String): ApiResult<AccountBindingUserInfo>
    suspend fun sendSmsCaptcha(preSetUname: String): ApiResult<LoginData>
    suspend fun getLoginInfo(): ApiResult<BaiduLoginInfo>
    fun setLoginType(flag: Boolean)
    suspend fun loginBySmsCode(phoneNumber: String, verifyCode: String, autoLogin: Boolean): VerifyResult
    suspend fun loginByThirdParty(token: String): ApiResult<LoginData>
    suspend fun loginByWechat(): ApiResult<LoginData>
    suspend fun loginByBaiduToken(): ApiResult<LoginData>
    suspend fun loginByBaiduAccount(name: String): ApiResult<LoginData>
    suspend fun loginByBaidu(): ApiResult<LoginData>
    fun getTokenB(appid: String): ByteArray
    suspend fun loginByCredit(uid: Long, credit: String, src: LoginPlatform): ApiResult<LoginData>
    suspend fun loginByHistoryCredit(uid: Long, src: LoginPlatform): ApiResult<LoginData>
    suspend fun getBaiduToken(): ApiResult<String>
    suspend fun loginByOneKey(loginType: String): ApiResult<LoginData>
    suspend fun loginByOneKeyDefault(): ApiResult<LoginData>
    suspend fun loginByBaiduOneKey(timeoutMillis: Long): ApiResult<LoginData>
    suspend fun detectOneKeyAccount(): ApiResult<AccountBindingState>
    suspend fun loginByWechatWithResult(): VerifyResult
    suspend fun loginByYy(account: String, password: String): VerifyResult
    suspend fun getSMSCode(phoneNumber: String, flag: Boolean): ApiResult<SmsCodeSendResult>
    suspend fun clearLoginCredential(uid: Long): Boolean
    suspend fun getPasswordSha1(password: String): String
    suspend fun confirmQrCodeLogin(qrCode: String, extra: String): ApiResult<Unit>
    suspend fun scanQrCode(qrCode: String, extra: String): ApiResult<Unit>
    suspend fun checkQrCodeLogin(qrCode: String, extra: String): QrCodeLoginCheckResult
    suspend fun requestFaceVerify(info: FaceVerifyInfo): ApiResult<FaceVerifyTicket>
    suspend fun startFaceVerify(activity: Activity, info: FaceVerifyInfo): ApiResult<FaceVerifyResult>
    fun prefetchBaidu()
    fun releaseBaidu()
    fun dismissBaidu()
    fun resetBaidu()
}
