/*
 * Drives every login route of the app through one object: YY password and SMS requests sent over
 * the AuthSDK login client, third-party token logins for Baidu and WeChat, credit and one-key
 * logins, QR code calls and user checks. A call sends its request and suspends on a
 * ContinuationHolder. The message handlers registered in init later receive the protocol response,
 * and onLoginEvent resumes whichever waiter is pending and clears its field. Shared state includes
 * loginProcessor (at most one pending login), the sms, captcha and user-check holders, and
 * oneKeyDetector. Login status is published only through updateLoginStatus, and profile data
 * through userInfoFlow.
 */
package com.yy.apptemplate.host.login

import ads.reward.AccountBindingState
import ads.reward.AccountBindingUserInfo
import ads.reward.AccountInfo
import account.BaiduLoginInfo
import account.SmsCodeSendResult
import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.auth2.CodeVerifyStrategy
import app.auth2.FaceVerifyResult
import app.auth2.LoginData
import app.auth2.LoginPlatform
import app.auth2.LoginState
import auth.LoginStep
import app.auth2.PlatformLookup
import auth.SmsCodeSender
import auth.SmsSender
import app.auth2.VerifyResult
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.baidu.sapi2.SapiAccountManager
import com.baidu.sapi2.dto.WebLoginDTO
import com.duowan.appupdatelib.utils.CoroutineScopes as ScopeUtils
import com.yy.apptemplate.host.HostConfig
import com.yy.mivero.AuthEvent
import com.yy.mivero.AuthRequest
import com.yy.mivero.AuthSDK
import com.yy.mivero.EventCallback
import com.bratevik.api.mobile.YYHandler as YYAuthHandler
import com.yy.mivero.bratevik.outlet.LoginRequest
import com.yy.mivero.bratevik.outlet.ProtoMessages as ProtoEvent
import compat.VoiceHostHolder
import dispatch.AuthHandlerRegistry
import appcontext.AppContextHolder as AppContext
import env.AppForeground
import app.webauth.FaceVerifyListener
import app.webauth.FaceVerifier as IUdbFaceVerifyCallback
import kmp.athena.api.ApiResult
import kmp.athena.api.ContinuationHolder
import kmp.athena.api.resume
import kmp.athena.api.unitSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.log.DualLogFacade
import app.login.qrcode.QrCodeLoginCheckResult
import faceverify.FaceVerifyInfo
import sdk.FaceVerifyTicket
import faceverify.MyInfo
import sdk.SDKService
import signal.SignalProvider
import android.util.Base64
import util.checkMainThread

/**
 *
 * SDK桥[SDKService]的实现类
 *
 */
class LoginSdkServiceImpl : SDKService {
    /**
     * Set only by detectOneKeyAccount, and null when that token fetch fails. loginByOneKey and
     * loginByBaiduOneKey refuse to run without it. logout clears it, and its presence alone makes
     * logout call the passport logout.
     */
    private var oneKeyToken: OneKeyTokenInfo? = null
    /**
     * Selects the LoginData subtype built in toLoginInfo. detectOneKeyAccount sets it to null, and
     * onLoginEvent reads that null, together with a live detector, as "this success belongs to
     * one-key detection".
     */
    private var loginSourceType: LoginPlatform? = null


    private val appId: String
    private val appKey: String


    /**
     * Starts as NotLogined and is written only by updateLoginStatus. currentUid, logout and the
     * kickoff handlers read its current value to decide what to do.
     */
    private val loginStatusFlow: MutableStateFlow<LoginState> = MutableStateFlow(LoginState.NotLogined)

    /**
     * The single login awaiting a server answer. Each new login cancels the previous one before
     * replacing it. Event handlers null this field before resuming it, so one answer reaches at
     * most one listener.
     */
    private var loginProcessor: LoginListener? = null
    private var oneKeyDetector: OneKeyAccountDetector? = null
    /**
     * Each of these three holders tracks one request in flight. A new request cancels the old
     * continuation first. The matching event in onLoginEvent, or failedPendingNotifies, nulls the
     * field and then resumes the waiter.
     */
    private var smsCodeHolder: ContinuationHolder<ApiResult<Unit>>? = null
    private var captchaHolder: ContinuationHolder<String?>? = null
    private var userCheckHolder: ContinuationHolder<ApiResult<AccountInfo>>? = null
    /**
     * Created lazily, and reached through getFlowHelper. It receives both the QR code calls and
     * the QR events routed from onLoginEvent.
     */
    private val sdkService: QrCodeLoginRepository by lazy {
        QrCodeLoginRepository()
    }
    private val userInfoFlow = MutableStateFlow<MyInfo?>(null)
    /**
     * Used to hop onto Main for face verification and to run the foreground collector.
     */
    private val scope = ScopeUtils.createScope(
        dispatcher = Dispatchers.Default
    )
    /**
     * Emits null until the first user-info message reaches onUserInfo; after that it holds the
     * latest MyInfo.
     */
    override fun getStatusFlow(): StateFlow<MyInfo?> = userInfoFlow

    private val baiduPassport: BaiduPassport by lazy {
        BaiduPassport()
    }

    /**
     * Order matters here. The registry listener and all message handlers are added before
     * AuthSDK.init, so any response that follows init, including an auto login, already has a
     * route to onLoginEvent.
     */
    init {
        appId = "YOUR_UDB_APP_ID"
        appKey = "YOUR_UDB_APP_KEY"

        DualLogFacade.info(TAG, "init")

        // The registry becomes a listener of the login client; the handlers added by the register
        // methods below are installed in that same registry.
        getLoginClient().addListener(AuthHandlerRegistry.getInstance())
        registerLoginHandler()
        registerKickoffHandlers()
        registerUserInfoHandler()
        initAuthSdk()
        launchStatusCollector()
    }

    /**
     * Drops any pending login session, asks the server to log out, then signs out of the passport
     * only when this session came from a one-key token or from a Baidu SDK login. It always ends
     * by publishing NotLogined.
     */
    override fun logout() {
        DualLogFacade.info(TAG, "log out")

        loginProcessor?.cancel()
        loginProcessor = null
        getLoginClient()?.sendRequest(LoginRequest.Logout())

        if (oneKeyToken != null) {
            getPassport().logout()
            oneKeyToken = null
        } else {
            // When no one-key token is held, the login source is read from the current published
            // state: only a Logined state carrying BaiduSdkLogined triggers the passport logout.
            when (val status = loginStatusFlow.value) {
                is LoginState.Logined -> {
                    when (status.data) {
                        is BaiduSdkLogined -> {
                            getPassport().logout()

                        }

                        else -> Unit
                    }
                }

                else -> Unit
            }

        }
        updateLoginStatus(LoginState.NotLogined)
    }

    /**
     * Sends a CheckUserExistRequest and suspends. The answer arrives as a CheckUserEvent in
     * onLoginEvent, or as a failure from failedPendingNotifies. A second call cancels the first
     * caller's continuation. When sendLoginRequest reports a send error, the caller gets Failure
     * at once.
     */
    override suspend fun checkUser(
        account: String
    ): ApiResult<AccountInfo> {
        val loginContext = AuthSDK.generateContext()
        val request = AuthRequest.CheckUserExistRequest(account, 0, null, null, loginContext)
        return suspendCancellableCoroutine { c ->
            val holder = ContinuationHolder(c)
            userCheckHolder?.continuation?.cancel()
            userCheckHolder = holder
            val result = sendLoginRequest(request)
            if (!result) {
                holder.continuation?.resume(
                    ApiResult.Failure()
                )
                // Clears the field only while it still points at this call's holder, so it cannot
                // drop a holder installed by a newer call.
                userCheckHolder?.takeIf { it == holder }?.let {
                    it.continuation?.cancel()
                    userCheckHolder = null
                }
            }
        }
    }

    override suspend fun cancelLogin(): VerifyResult {
        TODO("Not yet implemented")
    }

    override fun getLoginState(): StateFlow<LoginState> = loginStatusFlow

    /**
     * Runs the passport web login with the name pre-filled. A returned token continues through
     * baiduLoginWithDto into loginByThirdParty.
     */
    override suspend fun loginByPassword(preLoginName: String): ApiResult<LoginData> {
        DualLogFacade.info(TAG, "login by baidu pwd: $preLoginName")
        return baiduLoginWithDto(WebLoginDTO().apply {
            this.preLoginName = preLoginName
            loginType = "extra_login_with_pre_Login_Name"
        })
    }

    override suspend fun queryBindingUserInfo(
        account: String, token: String
    ): ApiResult<AccountBindingUserInfo> {
        TODO("Not yet implemented")
    }

    /**
     * Also a passport web login, this time with a preset user name and no config. A token result
     * is exchanged through loginByThirdParty, just as in loginByPassword.
     */
    override suspend fun sendSmsCaptcha(preSetUname: String): ApiResult<LoginData> {
        DualLogFacade.info(TAG, "login by baidu sms: $preSetUname")
        return baiduLoginWithDto(WebLoginDTO().apply {
            this.config = null
            this.preSetUname = preSetUname
            this.isAcceptBrowseModeAgreement = true
        })
    }

    override suspend fun getLoginInfo(): ApiResult<BaiduLoginInfo> {
        return getPassport().fetchAccountInfo()
    }


    override fun setLoginType(flag: Boolean) {
        getPassport().setLoginType(flag)
    }

    /**
     * The empty string passed as token is stored in the LoginSession, and any later VerifyStep for
     * this attempt reuses it as its password argument.
     */
    override suspend fun loginBySmsCode(
        phoneNumber: String, verifyCode: String, autoLogin: Boolean
    ): VerifyResult {
        DualLogFacade.info(TAG, "login by sms code: $phoneNumber, $verifyCode, $autoLogin")
        val loginContext = generateContext()
        val request = AuthRequest.SmsRegLoginBindRequest(phoneNumber, verifyCode, loginContext)
        return loginWithRequest(
            phoneNumber, "",
            request
        )
    }

    /**
     * Exchanges a Baidu token for a YY login. partnerUid is the Baidu session uid, or an empty
     * string when no session exists. The request is then run as a ThirdPartyLoginTask through
     * loginWithProvider.
     */
    override suspend fun loginByThirdParty(token: String): ApiResult<LoginData> {
        DualLogFacade.info(TAG, "login by third party baidu")

        val loginContext = generateContext()
        val tpLoginData = AuthRequest.ThirdTokenLoginRequest(
            "bdyy", "bdyy", "Oauth", token, loginContext
        )
        val bduid = SapiAccountManager.getInstance().session?.uid ?: ""
        tpLoginData.partnerUid = bduid
        tpLoginData.thirdAppKey = "YOUR_BAIDU_API_KEY"
        tpLoginData.mobileLoginUnifiedFlag = "1"
        return loginWithProvider(ThirdPartyLoginTask(tpLoginData))
    }


    /**
     * Authorizes through ShareSDK first, then exchanges the WeChat credential in a
     * ThirdTokenLoginRequest. useAuthCode from HostConfig decides which credential is sent.
     */
    override suspend fun loginByWechat(): ApiResult<LoginData> {
        setLoginSourceType(LoginPlatform.WeChat)
        val useAuth = HostConfig.loginConfig.useAuthCode
        DualLogFacade.info(TAG, "login by wechat, useAuth: $useAuth")
        val authResult = requestWechatAuth(useAuth)
        DualLogFacade.info(
            TAG, "login by wechat, useAuth: $useAuth, token result: $authResult"
        )
        // An authorization failure is returned before any Logining state is published, so the
        // published status stays as it was.
        val platform = when (authResult) {
            is ApiResult.Failure -> return authResult
            is ApiResult.Success -> authResult.value
        }
        // In auth-code mode, authCode is sent and oauthType is set to "0" with no partnerUid. In
        // token mode, the token is sent with the openId as partnerUid. A null credential becomes
        // an empty string.
        val accessToken = if (useAuth) platform.db.authCode else platform.db.token
        val openId = platform.db.userId
        DualLogFacade.info(
            TAG, "login by wechat, useAuth: $useAuth, partnerUid: $openId"
        )
        val loginContext = generateContext()
        val tpLoginData = AuthRequest.ThirdTokenLoginRequest(
            "qq", "wechatU", "Oauth", accessToken.orEmpty(), loginContext
        )
        if (useAuth) tpLoginData.oauthType = "0"
        else tpLoginData.partnerUid = openId

        tpLoginData.thirdAppKey = "YOUR_WECHAT_APP_ID"
        tpLoginData.mobileLoginUnifiedFlag = "1"
        return loginWithProvider(ThirdPartyLoginTask(tpLoginData))
    }

    /**
     * Gets a Baidu token without a name, then continues through loginByThirdParty.
     */
    override suspend fun loginByBaiduToken(): ApiResult<LoginData> {
        return baiduLoginWithAction { it.getToken() }
    }

    /**
     * Same as loginByBaiduToken, but the token is requested for the given account name.
     */
    override suspend fun loginByBaiduAccount(name: String): ApiResult<LoginData> {
        return baiduLoginWithAction { it.getToken(name) }
    }

    @Deprecated(message = "为了反外挂SDK只能拆成两个步骤, getBaiduToken, thirdPartyLogin")
    override suspend fun loginByBaidu(): ApiResult<LoginData> {
        // A null DTO means webLogin runs without pre-filled fields.
        return baiduLoginWithDto(null)
    }

    override fun getTokenB(appid: String): ByteArray =
        AuthSDK.getTokenB(appid)

    /**
     * Sends a CheckSmsUpRequest carrying the account and the stored token. CaptchaVerify.verify
     * reaches it.
     */
    private suspend fun loginBySms(
        phoneNumber: String, verifyCode: String
    ): VerifyResult {
        DualLogFacade.info(TAG, "login by sms up: $phoneNumber, $verifyCode")
        val loginContext = generateContext()
        val request = AuthRequest.CheckSmsUpRequest(phoneNumber, verifyCode, loginContext)
        return loginWithRequest(
            phoneNumber, verifyCode, request
        )
    }

    /**
     * Resends a password login with the verify strategy number as verifySeq and the user's code.
     * VerifyStep.verify calls this as the follow-up of a NeedVerify result.
     */
    private suspend fun loginByVerify(
        account: String, token: String, verifySeq: Int, verifyCode: String
    ): VerifyResult {
        DualLogFacade.info(TAG, "login by verify, account: $account")
        val loginContext = generateContext()
        val request = AuthRequest.PwdLoginRequest(account, token, verifySeq, verifyCode, loginContext)
        return loginWithRequest(account, token, request)
    }

    /**
     * Cancels any earlier processor, installs this provider, publishes Logining(false) and awaits
     * startLogin. The provider receives the server answer through resumePendingLogin, and the
     * final status comes from the returned result.
     */
    private suspend fun loginWithProvider(provider: LoginFlowBase): ApiResult<LoginData> {
        loginProcessor?.cancel()
        loginProcessor = provider
        updateLoginStatus(LoginState.Logining(false))
        return provider.startLogin().also {
            updateLoginStatus(it.toLoginStatus())
        }
    }

    /**
     * Runs the shared path for YY requests: mark the source as YY, publish Logining(false), wait
     * for the signal channel, then suspend until the LoginSession is resumed by an auth event.
     */
    private suspend fun loginWithRequest(
        account: String, token: String, request: AuthRequest.BaseRequest
    ): VerifyResult {
        setLoginSourceType(LoginPlatform.YY)
        updateLoginStatus(LoginState.Logining(false))
        // wait for the signal channel before sending the login request
        SignalProvider.getClient().waitForChannel()
        return suspendCancellableCoroutine<VerifyResult> { c ->
            val callback = ContinuationHolder(c)

            // Cancelling the previous session inside the suspend block ends the older caller with
            // a cancellation before the new session takes the processor slot.
            loginProcessor?.cancel()
            LoginSession(account, token, request, callback).also {
                loginProcessor = it
                val result = it.sendRequest()
                // A send failure resumes this same session at once through resumePendingLogin,
                // which also clears loginProcessor. The caller then gets CommonResult(Failure).
                if (result is ApiResult.Failure) {
                    resumePendingLogin(result)
                }
            }
        }.also {
            // Only CommonResult maps to a real status. NeedVerify, H5VerifyStart and VerifyFailed
            // all publish NotLogined while the user completes the next step.
            updateLoginStatus(
                if (it is VerifyResult.CommonResult) it.result.toLoginStatus() else LoginState.NotLogined
            )
        }
    }

    /**
     * Installs a new LoginSession without sending anything and without publishing Logining. The
     * suspension ends only when a later auth event or verify callback resumes that session.
     * BaiduLoginStep.login uses this to wait for the outcome after an H5 verification.
     */
    private suspend fun loginWithCredentialRequest(
        account: String, token: String, request: AuthRequest.BaseRequest
    ): VerifyResult {
        return suspendCancellableCoroutine<VerifyResult> { c ->
            val callback = ContinuationHolder(c)

            loginProcessor?.cancel()
            LoginSession(account, token, request, callback).also {
                loginProcessor = it
            }

        }.also {
            updateLoginStatus(
                if (it is VerifyResult.CommonResult) it.result.toLoginStatus() else LoginState.NotLogined
            )
        }
    }

    /**
     * A null result from webLogin becomes a Failure with the activity message. A token continues
     * as a third-party login, so the final status comes from loginByThirdParty.
     */
    private suspend fun baiduLoginWithDto(dto: WebLoginDTO?): ApiResult<LoginData> {
        setLoginSourceType(LoginPlatform.BAIDU)

        val result = getPassport()?.webLogin(dto) ?: return ApiResult.Failure(
            errorMsg = "current activity is null"
        )
        return when (result) {
            is ApiResult.Failure -> result

            is ApiResult.Success -> loginByThirdParty(result.value)
        }
    }

    /**
     * The action receives the passport and must yield a Baidu token. A Failure is returned
     * unchanged, and a Success is exchanged through loginByThirdParty.
     */
    private suspend fun baiduLoginWithAction(action: suspend (BaiduPassport) -> ApiResult<String>): ApiResult<LoginData> {
        setLoginSourceType(LoginPlatform.BAIDU)

        val passport = getPassport() ?: return ApiResult.Failure(
            errorMsg = "current activity is null"
        )
        return when (val loginResult = action(passport)) {
            is ApiResult.Failure -> loginResult

            is ApiResult.Success -> loginByThirdParty(loginResult.value)
        }
    }

    /**
     * Must run on the main thread. The suspension is ended by WechatTokenListener: completion
     * yields the Platform, an error yields Failure, and a user cancel cancels the coroutine.
     */
    private suspend fun requestWechatAuth(authCode: Boolean): ApiResult<Platform> {
        checkMainThread()

        val platform = ShareSDK.getPlatform(Wechat.NAME)
            ?: return ApiResult.Failure(
                errorMsg = "微信登录失败"
            )

        // A still-valid stored authorization is removed first, so authorize() asks the user again
        // instead of reusing it.
        if (platform is Wechat) {
            if (platform.isAuthValid) {
                platform.removeAccount(true)
            }
        }

        return suspendCancellableCoroutine { c ->
            val callback = ContinuationHolder(c)
            platform.setPlatformActionListener(WechatTokenListener(callback))
            platform.needAuthCode(authCode)
            platform.authorize()
        }
    }

    /**
     * Prepares automatic login and starts AuthSDK. If the host state holds a logged-in account,
     * its platform becomes the source type and Logining(true) is published. The account uid, or
     * "0" when there is none, is passed to init.
     */
    private fun initAuthSdk() {
        getLoginCache().loginedAccount.value.let {
            DualLogFacade.info(TAG, "auto login if need, account: $it")
            if (it != null) {
                setLoginSourceType(PlatformLookup.fromResponse(it))
                updateLoginStatus(LoginState.Logining(true))
            }
            // insertVerifyAppid runs after init whether or not init succeeded. The verify view and
            // the face-verify callback are installed only on success.
            AuthSDK.init(
                getApplication(),
                appId,
                appKey,
                "0",
                true,
                it?.uid?.toString() ?: "0"
            ).also { success ->
                AuthSDK.insertVerifyAppid(appId)
                if (success) {
                    DualLogFacade.info(TAG, "AuthSdk init successfully")
                    configureVerifyView()
                    AuthSDK.setIUdbFaceVerifyCallback(object :
                        IUdbFaceVerifyCallback {
                        override fun start(
                            activity: Activity,
                            account: String?,
                            sessionToken: String?,
                            callback: FaceVerifyListener?
                        ) {
                            DualLogFacade.info(
                                TAG,
                                "on udb face verify: $activity, $account"
                            )
                            // The callback may arrive on any thread, so startUdbFaceVerify is
                            // launched on Main through the service scope.
                            scope.launch(Dispatchers.Main) {
                                startUdbFaceVerify(
                                    activity,
                                    sessionToken,
                                    account,
                                    callback,
                                )
                            }
                        }
                    })
                } else {
                    DualLogFacade.error(TAG, "AuthSdk init failed")
                }
            }
        }
    }

    /**
     * Wraps the serialized request in a LoginRequest.Auth. A send code of 0 means the request went
     * out, and every other code yields false.
     */
    private fun sendLoginRequest(request: AuthRequest.BaseRequest): Boolean =
        LoginRequest.Auth().let {
            it.payload = request.toBytes()
            val result = getLoginClient().sendRequest(it)
            DualLogFacade.info(TAG, "send request result: $result")
            result == 0
        }

    /**
     * The single writer of login status. It keeps the exposed StateFlow and LatestLoginRepo in
     * step. tryEmit on a MutableStateFlow cannot fail.
     */
    private fun updateLoginStatus(status: LoginState) {
        DualLogFacade.info(TAG, "update sdk login status: $status")

        loginStatusFlow.tryEmit(status)

        LatestLoginRepo.updateStatus(status)
    }

    /**
     * Returns false when no login is pending. Callers then use that false to publish the status
     * directly or to try the other holders. The field is cleared before resuming, so later events
     * cannot resume the same processor a second time.
     */
    private fun resumePendingLogin(
        result: ApiResult<LoginData>
    ): Boolean {
        val processor = loginProcessor ?: return false

        loginProcessor = null

        DualLogFacade.info(
            TAG, "resume login process: $result, processor: $processor"
        )

        processor.resumeLogin(result)
        return true
    }

    /**
     * Handles every login response. For example, resultCode 500 fails the pending login, 200 is
     * only logged, and 4 is decoded into an AuthEvent that is dispatched by type and then by
     * uiAction.
     */
    private fun onLoginEvent(
        res: ProtoEvent.LoginNgRes
    ) {
        DualLogFacade.info(TAG, "res.resultCode ${res.resultCode}")

        if (res.resultCode != 200 && res.resultCode != 4) {
            DualLogFacade.info(TAG, "login ap failed, ${res.resultCode}")
            resumePendingLogin(ApiResult.Failure(res.resultCode, "login ap failed"))
            return
        }

        if (res.resultCode == 200) {
            DualLogFacade.info(TAG, "login ap success")
            return
        }
        val event = AuthSDK.toAuthEvent(res.resultData)

        DualLogFacade.info(TAG, "on auth event: $event")
        when (event) {
            is AuthEvent.LoginEvent -> {
                DualLogFacade.info(
                    TAG, "on login event, uiAction: ${event.uiAction}"
                )

                when (event.uiAction) {
                    // 登录成功
                    0 -> {
                        DualLogFacade.info(
                            TAG,
                            "on login success, current logined source type: $loginSourceType"
                        )

                        // A success counts as a normal login unless the source type is null and a
                        // detector exists. detectOneKeyAccount creates exactly that combination.
                        if (loginSourceType != null || oneKeyDetector == null) {
                            // toLoginInfo throws for an unknown source type or a null ticket, so
                            // the exception is turned into a Failure instead of escaping the
                            // handler.
                            val result: ApiResult<LoginData> = try {
                                ApiResult.Success(event.toLoginInfo())
                            } catch (e: Exception) {
                                ApiResult.Failure(
                                    errorMsg = "to sdk login info failed", throwable = e
                                )
                            }

                            // With no pending processor, such as during the automatic login
                            // started in initAuthSdk, the result is published directly.
                            if (!resumePendingLogin(result)) {
                                updateLoginStatus(result.toLoginStatus())
                            }
                        } else {
                            DualLogFacade.info(
                                TAG, "one key account detector success $event"
                            )
                            // In detection mode the detector gets UnknownBinding, and the login is
                            // still published as Logined. Because the source type is null here,
                            // toLoginInfo throws, and that exception is only logged.
                            val result = oneKeyDetector
                            if (result != null) {
                                oneKeyDetector = null
                                result.resume(ApiResult.Success(AccountBindingState.UnknownBinding))

                                try {
                                    updateLoginStatus(
                                        LoginState.Logined(
                                            event.toLoginInfo()
                                        )
                                    )
                                } catch (e: Exception) {
                                    DualLogFacade.exception(TAG, "to sdk login info failed", e)
                                }
                            }
                        }
                    }
                    // 登录失败
                    1 -> {

                        DualLogFacade.info(
                            TAG, "on login failure errCode = ${event.errCode} desc=${event.description} $event"
                        )
                        resumePendingLogin(
                            ApiResult.Failure(
                                event.errCode, event.description
                            )
                        )
                    }

                    2 -> {
                        // 需人机认证情况
                        DualLogFacade.info(TAG, "on login need verify")
                        // The verify list goes back to the waiting session as NeedVerify. This
                        // branch leaves the published status alone, and loginWithRequest turns
                        // NeedVerify into NotLogined.
                        val processor = loginProcessor
                        if (processor != null) {
                            loginProcessor = null

                            val verifyList = event.nextVerifies
                            for (item in verifyList) {
                                DualLogFacade.info(
                                    TAG, "on login need verify: ${item.strategy}, ${item.data}"
                                )
                            }

                            processor.resumeVerifies(verifyList)
                        }
                    }

                    3 -> {
                        DualLogFacade.info(
                            TAG,
                            "on login credit invalid ,errCode = ${event.errCode} , description =${event.description}"
                        )
                        resumePendingLogin(
                            ApiResult.Failure(
                                event.errCode, event.description
                            )
                        )
                    }
                    // 人机认证错误
                    4 -> {
                        DualLogFacade.info(
                            TAG, "on login verify failed, still need verify"
                        )
                        // The session gets VerifyFailed with the next strategies. It is detached
                        // from loginProcessor the same way as in the NeedVerify branch.
                        val processor = loginProcessor
                        if (processor != null) {
                            loginProcessor = null
                            processor.resumeVerifyFailure(event.errCode, event.description, event.nextVerifies)
                        }
                    }
                    //在线短信登陆校验服务器还没有短信校验通过
                    5 -> {
                        DualLogFacade.info(
                            TAG, "on server has not received sms"
                        )

                        // The processor is resumed with a fixed failure message instead of the
                        // event's own code and description.
                        val processor = loginProcessor
                        if (processor != null) {
                            loginProcessor = null
                            processor.resumeLogin(
                                ApiResult.Failure(
                                    errorMsg = "您的短信还没到达，请稍后重试"
                                )
                            )
                        }
                    }

                    7 -> {
                        DualLogFacade.info(
                            TAG,
                            "one key account detector success $event, isBduserExist:${event.bindInfo.isBduserExist}"
                        )
                        // Resolves a pending detectOneKeyAccount with the binding state decoded by
                        // toLoginType.
                        val result = oneKeyDetector
                        if (result != null) {
                            oneKeyDetector = null
                            result.resume(ApiResult.Success(toLoginType(event)))
                        }
                    }
                    else -> Unit
                }
            }

            is AuthEvent.RefreshPicEvent -> {
                DualLogFacade.info(
                    TAG, "on refresh pic, code: ${event.errCode}, message: ${event.description}"
                )

                // Hands the refreshed picture to fetchCaptcha. When no request is waiting, the
                // event is dropped.
                val holder = captchaHolder

                if (holder != null) {
                    captchaHolder = null
                    holder.continuation?.resumeWith(Result.success(event.pic))
                }
            }

            is AuthEvent.SendSmsEvent -> {
                DualLogFacade.info(
                    TAG,
                    "on sms code sent result: ${event.resCode}, ${event.errCode}, ${event.description}, ${event.extra}"
                )

                val holder = smsCodeHolder

                if (holder != null) {
                    smsCodeHolder = null
                    // resCode 0 becomes unitSuccess. Any other value becomes a Failure carrying
                    // the event's errCode and description.
                    val result: ApiResult<Unit> =
                        if (event.resCode == 0) unitSuccess
                        else {
                            ApiResult.Failure(
                                event.errCode, event.description
                            )
                        }

                    DualLogFacade.info(
                        TAG, "on sms code sent result: $result"
                    )

                    holder.continuation?.resumeWith(Result.success(result))
                }
            }

            is AuthEvent.QRCodeCheckEvent -> {
                // All three QR code events go to the same repository, which answers the QR calls
                // made through getFlowHelper.
                getFlowHelper().onAuthEvent(event)
            }

            is AuthEvent.QRCodeConfirmEvent -> {
                getFlowHelper().onAuthEvent(event)
            }

            is AuthEvent.QRCodeCancelEvent -> {
                getFlowHelper().onAuthEvent(event)

            }

            is AuthEvent.CheckUserEvent -> {

                DualLogFacade.info(
                    TAG, "on check user event: ${event.errCode}, ${event.errMsg}, ${event.uiAction}"
                )
                // uiAction 0 resolves checkUser with an AccountInfo and 1 resolves it with a
                // Failure. Any other value leaves the holder pending.
                when (event.uiAction) {
                    0 -> {
                        val holder = userCheckHolder
                        userCheckHolder = null
                        holder?.continuation?.resume(
                            ApiResult.Success(
                                AccountInfo(
                                    event.isUserExist, event.userFlag, event.userType
                                )
                            )
                        )
                    }

                    1 -> {
                        val holder = userCheckHolder
                        userCheckHolder = null
                        holder?.continuation?.resume(
                            ApiResult.Failure(
                                event.errCode, event.errMsg
                            )
                        )
                    }

                    else -> Unit
                }

            }

            else -> Unit
        }
    }


    /**
     * Routes message 200002 responses into onLoginEvent. The handler is created with the main
     * Looper.
     */
    private fun registerLoginHandler() {
        AuthHandlerRegistry.getInstance().add(object : YYAuthHandler(Looper.getMainLooper()) {
            @YYAuthHandler.MessageHandler(message = 200002)
            fun onLoginResult(res: ProtoEvent.LoginNgRes) {
                onLoginEvent(res)
            }
        })
    }

    private fun getPassport() = baiduPassport

    /**
     * Exposes the same lazily created passport that the private getter returns.
     */
    internal val passport: BaiduPassport get() = baiduPassport

    private fun getLoginAvailableFlow() = AppForeground.isForeground

    private fun getApplication() = AppContext.application

    private fun currentActivity(): FragmentActivity? =
        AppContext.currentActivity()

    /**
     * Reads the logged-in account that initAuthSdk uses for automatic login.
     */
    private fun getLoginCache() = VoiceHostHolder.host.state

    private fun getLoginClient() = AuthSDK.getLogin()

    private fun getFlowHelper() = sdkService

    private fun setLoginSourceType(newType: LoginPlatform?) {
        DualLogFacade.info(TAG, "set current login source type: $newType")
        loginSourceType = newType
    }

    /**
     * The headers and the two enable flags are set before the callback is registered. The callback
     * connects the SDK's own verify screens to the pending login and to the holders.
     */
    private fun configureVerifyView() {
        val headers = HashMap<String, String>()
        headers["capsupport"] = "true"
        headers["caurlsupport"] = "true"
        AuthSDK.setHeaderExtend(headers)

        AuthSDK.setThirdLoginVerifyViewEnable(true)

        AuthSDK.setVerifyViewEnable(true, object : EventCallback {
            override fun onVerifyStart(verifyType: Int, requestJson: String?) {
                DualLogFacade.info(
                    TAG, "onVerifyStart verifyType: $verifyType , requestJson: $requestJson"
                )
                // The processor is dropped only when it accepts the H5 start. LoginSession always
                // accepts, and it then returns H5VerifyStart to its caller.
                val processor = loginProcessor
                if (processor != null) {
                    if (processor.resumeH5VerifyStart(verifyType, requestJson)) {
                        loginProcessor = null
                    }
                }
            }

            override fun onVerifyCancel(verifyType: Int) {
                DualLogFacade.info(TAG, "onVerifyCancel verifyType: $verifyType")
                failedPendingNotifies(
                    ApiResult.Failure(
                        20250710,
                        "登录验证已取消"
                    )
                )
            }

            override fun onVerifyResult(verifyType: Int, responseJson: String?) {
                DualLogFacade.info(
                    TAG, "onVerifyResult verifyType: $verifyType , requestJson: $responseJson"
                )
            }

            override fun onError(verifyType: Int, errorCode: Int) {
                DualLogFacade.info(
                    TAG, "onError verifyType: $verifyType , errCode: $errorCode"
                )
                failedPendingNotifies(
                    ApiResult.Failure(
                        errorMsg = "登录验证错误请重试"
                    )
                )
            }

            // Fails the most specific waiter first. If no login is pending, a checkUser waiter
            // with a live continuation is resumed and the method returns. Otherwise any pending
            // SMS request is failed. The captcha holder is never touched here.
            private fun failedPendingNotifies(result: ApiResult.Failure) {
                if (!resumePendingLogin(result)) {
                    userCheckHolder?.let { holder ->
                        userCheckHolder = null
                        holder.continuation?.let {
                            it.resume(
                                result
                            )
                            return
                        }
                    }

                    smsCodeHolder?.let {
                        smsCodeHolder = null
                        it.continuation?.resume(
                            result
                        )
                    }
                }
            }
        })
    }

    private fun generateContext(): String = AuthSDK.generateContext()

    /**
     * YY and WeChat sources yield YySdkLoginInfo. BAIDU yields BaiduSdkLogined with the passport's
     * Baidu uid, or -1 when there is none. Any other source, including null, throws, and a null
     * ticket throws too. Both onLoginEvent callers catch the exception.
     */
    private fun AuthEvent.LoginEvent.toLoginInfo(): LoginData {
        val uid = this.uid.toLong()
        val yyid = this.yyid.toLong()
        val ticket = this.ticket
        DualLogFacade.info(TAG, "yyid is : ${this.yyid}")
        return when (loginSourceType) {
            LoginPlatform.YY, LoginPlatform.WeChat -> YySdkLoginInfo(
                uid,
                yyid,
                ticket!!
            )

            LoginPlatform.BAIDU -> {
                val bdUid = getPassport()?.getBaiduUid() ?: -1L
                DualLogFacade.info(TAG, "baidu real uid is :$bdUid")
                BaiduSdkLogined(
                    uid,
                    yyid,
                    ticket!!,
                    bdUid
                )
            }

            else -> throw Exception("unknown login source type")
        }
    }

    /**
     * Maps the bind type to a binding state. For example, "mobile_bd" with isBduserExist "0" gives
     * Unbound, while "1", null or empty gives Binding. Unknown types fall back to Unbound.
     */
    private fun toLoginType(event: AuthEvent.LoginEvent): AccountBindingState {
        return when (event.bindInfo.bindType) {
            "mobile_bd_yy" -> {
                val info = event.bindInfo
                AccountBindingState.Bound(
                    AccountBindingUserInfo(
                        info.nickname,
                        info.imageUrl,
                        info.bdPartnerNickname,
                        info.bdPartnerImage
                    )
                )
            }

            "mobile_bd" -> {
                val bduserExist: String? = event.bindInfo.isBduserExist
                if (!bduserExist.isNullOrEmpty() && bduserExist != "1") AccountBindingState.Unbound
                else AccountBindingState.Binding
            }

            "mobile_no" -> AccountBindingState.Unbound
            "mobile_yy" -> AccountBindingState.UnknownBinding
            else -> AccountBindingState.Unbound
        }
    }

    // the address is stored with its first octet in the lowest byte
    private fun Long.formatIp(): String {
        val b1 = this and 0xFF
        val b2 = (this shr 8) and 0xFF
        val b3 = (this shr 16) and 0xFF
        val b4 = (this shr 24) and 0xFF
        return "$b1.$b2.$b3.$b4"
    }

    /**
     * Any Failure maps to NotLogined, and a Success maps to Logined carrying its data.
     */
    private fun ApiResult<LoginData>.toLoginStatus(): LoginState = when (this) {
        is ApiResult.Failure -> {
            LoginState.NotLogined
        }

        is ApiResult.Success -> {
            LoginState.Logined(value)
        }
    }

    /**
     * Uses src as the login source, so toLoginInfo builds the LoginData matching the platform that
     * issued the credit.
     */
    override suspend fun loginByCredit(
        uid: Long, credit: String, src: LoginPlatform
    ): ApiResult<LoginData> {
        DualLogFacade.info(TAG, "login by credit, uid: $uid")
        setLoginSourceType(src)
        return loginWithProvider(
            CreditLoginTask(
                uid, credit, src
            )
        )
    }

    /**
     * Reads the credit AuthSDK stored for this uid. When none exists, returns Failure without
     * touching the published status.
     */
    override suspend fun loginByHistoryCredit(
        uid: Long, src: LoginPlatform
    ): ApiResult<LoginData> {
        return AuthSDK.getCredit(uid.toString())?.let { credit ->
            loginByCredit(uid, credit, src)
        } ?: ApiResult.Failure().also {
            DualLogFacade.info(TAG, "history credit is null, uid: $uid, srcType: $src")
        }
    }

    /**
     * Sets BAIDU as the source before fetching, so a later loginByThirdParty maps its success to
     * BaiduSdkLogined.
     */
    override suspend fun getBaiduToken(): ApiResult<String> {
        setLoginSourceType(LoginPlatform.BAIDU)
        return getPassport()?.getToken() ?: ApiResult.Failure(
            errorMsg = "current activity is null"
        )
    }

    /**
     * The token is checked again after waitForChannel, because logout can clear it while this call
     * is suspended. Any earlier processor is cancelled before the OneKeyYYLoginTask takes the
     * slot.
     */
    override suspend fun loginByOneKey(loginType: String): ApiResult<LoginData> {
        if (oneKeyToken == null) {
            return ApiResult.Failure(errorMsg = "token 过期")
        }
        setLoginSourceType(LoginPlatform.YY)
        updateLoginStatus(LoginState.Logining(false))
        SignalProvider.getClient().waitForChannel()
        loginProcessor?.cancel()
        val token = oneKeyToken
        if (token == null) {
            updateLoginStatus(LoginState.NotLogined)
            return ApiResult.Failure()
        }
        val provider = OneKeyYYLoginTask(token, loginType)
        loginProcessor = provider
        return provider.startLogin().also {
            updateLoginStatus(it.toLoginStatus())
        }
    }

    override suspend fun loginByOneKeyDefault(): ApiResult<LoginData> {
        // Calls loginByOneKey with the fixed login type "2".
        return loginByOneKey("2")
    }

    /**
     * Runs the Baidu one-key login within timeoutMillis, then exchanges the resulting Baidu token
     * through a OneKeyBdLoginTask. Every early exit after Logining is published first resets the
     * status to NotLogined.
     */
    override suspend fun loginByBaiduOneKey(timeoutMillis: Long): ApiResult<LoginData> {
        if (oneKeyToken == null) {
            return ApiResult.Failure(errorMsg = "token 过期")
        }
        if (currentActivity() == null) {
            return ApiResult.Failure(errorMsg = "activity 为空")
        }
        val token = oneKeyToken
        if (token == null) {
            updateLoginStatus(LoginState.NotLogined)
            return ApiResult.Failure()
        }
        setLoginSourceType(LoginPlatform.BAIDU)
        updateLoginStatus(LoginState.Logining(false))
        SignalProvider.getClient().waitForChannel()
        val activity = currentActivity()
        if (activity == null) {
            updateLoginStatus(LoginState.NotLogined)
            return ApiResult.Failure()
        }
        // withTimeoutOrNull yields null when the time runs out. For example, with timeoutMillis
        // 5000 and no passport answer after 5000 ms, the null branch below returns Failure.
        val loginResult = withTimeoutOrNull(timeoutMillis) {
            getPassport().oneKeyLogin(activity, token)
        }
        when (loginResult) {
            is ApiResult.Success -> Unit
            is ApiResult.Failure -> {
                updateLoginStatus(LoginState.NotLogined)
                return loginResult
            }

            null -> {
                DualLogFacade.info(TAG, "onekey login timeout")
                updateLoginStatus(LoginState.NotLogined)
                return ApiResult.Failure()
            }
        }
        loginProcessor?.cancel()
        // Reads the Baidu uid and token from the session that the one-key login just created. An
        // empty token ends the login with Failure.
        val bdUid = SapiAccountManager.getInstance().session.uid
        val bdToken = getPassport().fetchToken()
        if (bdToken.isNullOrEmpty()) {
            updateLoginStatus(LoginState.NotLogined)
            return ApiResult.Failure(errorMsg = "获取token失败")
        }
        val provider = OneKeyBdLoginTask(bdToken, "YOUR_BAIDU_API_KEY", bdUid!!)
        loginProcessor = provider
        return provider.startLogin().also {
            updateLoginStatus(it.toLoginStatus())
        }
    }

    /**
     * Stores the one-key token for later logins and starts a detector. A null source type makes
     * onLoginEvent send uiAction 0 and 7 answers to this detector. Starting a new detection
     * cancels any earlier detector.
     */
    override suspend fun detectOneKeyAccount(): ApiResult<AccountBindingState> {
        val result = getPassport()?.getOneKeyToken()
        oneKeyToken = result?.getOrNull()
        DualLogFacade.info(TAG, "getOneKeyToken $result")
        return when (result) {
            is ApiResult.Success -> {
                setLoginSourceType(null)
                oneKeyDetector?.cancel()
                val detector = OneKeyAccountDetector(result.value)
                oneKeyDetector = detector
                detector.detect()
            }

            is ApiResult.Failure -> result
            null -> ApiResult.Failure()
        }
    }

    override suspend fun loginByWechatWithResult(): VerifyResult {
        // Wraps the WeChat result so callers that expect a VerifyResult get a CommonResult.
        return VerifyResult.CommonResult(loginByWechat())
    }

    override suspend fun loginByYy(account: String, password: String): VerifyResult {
        // The account name is logged only at debug level.
        DualLogFacade.info(TAG, "login by yy, account")
        DualLogFacade.debug(TAG, "login by yy, account: $account")
        val request = AuthRequest.PwdLoginRequest(account, password, 0, null, generateContext())
        return loginWithRequest(account, password, request)
    }

    /**
     * The request waits in smsCodeHolder for a SendSmsEvent. A second call cancels the first. A
     * Unit success is reported as SmsCodeSendResult(true, 0).
     */
    override suspend fun getSMSCode(phoneNumber: String, flag: Boolean): ApiResult<SmsCodeSendResult> {
        DualLogFacade.info(TAG, "getSMSCode: $phoneNumber, $flag")
        val result = suspendCancellableCoroutine<ApiResult<Unit>> { c ->
            val holder = ContinuationHolder(c)

            smsCodeHolder?.continuation?.cancel()
            smsCodeHolder = holder

            val msg = LoginRequest.Auth()
            val loginContext = AuthSDK.generateContext()
            val smsRequest = AuthRequest.SendSmsRequest(
                phoneNumber, 1, 0, null, loginContext
            )
            msg.payload = smsRequest.toBytes()

            // A non-zero send code frees the holder and fails the caller at once with a network
            // error message.
            if (getLoginClient().sendRequest(msg) != 0) {
                smsCodeHolder = null
                holder.continuation?.resumeWith(
                    Result.success(
                        ApiResult.Failure(
                            errorMsg = "网络错误"
                        )
                    )
                )
            }
        }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(SmsCodeSendResult(true, 0))
        }
    }

    /**
     * Returns true only when no credit remains after clearing. Any exception is logged and yields
     * false.
     */
    override suspend fun clearLoginCredential(uid: Long): Boolean {
        return runCatching {
            AuthSDK.clearCredit(uid.toString())
            AuthSDK.getCredit(uid.toString()).isNullOrEmpty()
        }.onFailure {
            DualLogFacade.exception(TAG, "clear login credential failed, uid: $uid", it)
        }.getOrDefault(false)
    }

    override suspend fun getPasswordSha1(password: String): String {
        return AuthSDK.getPasswdSha1(password)
    }

    override suspend fun confirmQrCodeLogin(qrCode: String, extra: String): ApiResult<Unit> {
        // Delegates to the QR repository, whose answer follows the QR events routed from
        // onLoginEvent.
        return getFlowHelper().confirmQrLogin(qrCode, extra)
    }

    override suspend fun scanQrCode(qrCode: String, extra: String): ApiResult<Unit> {
        return getFlowHelper().cancelQrLogin(qrCode, extra)
    }

    override suspend fun checkQrCodeLogin(qrCode: String, extra: String): QrCodeLoginCheckResult {
        // Delegates the web login check for this QR code to the same repository.
        return getFlowHelper().checkQrWebLogin(qrCode, extra)
    }

    override suspend fun requestFaceVerify(info: FaceVerifyInfo): ApiResult<FaceVerifyTicket> {
        return getPassport().requestFaceVerify(info)
    }

    override suspend fun startFaceVerify(
        activity: Activity, info: FaceVerifyInfo
    ): ApiResult<FaceVerifyResult> {
        return getPassport().startFaceVerify(activity, info)
    }

    override fun prefetchBaidu() {
        getPassport()?.prefetch()
    }

    override fun releaseBaidu() {
        getPassport()?.release()
    }

    override fun dismissBaidu() {
        getPassport().dismiss()
    }

    override fun resetBaidu() {
        getPassport().reset()
    }

    /**
     * One login attempt waiting for its server answer. It keeps the account, token and original
     * request, so the verify steps it creates can resend follow-up requests with the same
     * credentials.
     */
    inner class LoginSession(
        private val accountName: String,
        private val encryptedPassword: String,
        private val loginReq: AuthRequest.BaseRequest,
        private var holder: ContinuationHolder<VerifyResult>?,
    ) : LoginListener {
        /**
         * The holder is nulled after resuming, so a second answer for the same session does
         * nothing.
         */
        override fun resumeLogin(result: ApiResult<LoginData>): LoginState {
            holder?.continuation?.resumeWith(
                Result.success(
                    VerifyResult.CommonResult(
                        result
                    )
                )
            )

            holder = null

            return result.toLoginStatus()
        }

        /**
         * Converts the server's next verifies into strategy objects the UI can drive. The session
         * then reports NotLogined.
         */
        override fun resumeVerifies(verifies: List<AuthEvent.NextVerify>): LoginState {
            DualLogFacade.info(
                TAG, "resume verifies, verifies: $verifies"
            )

            holder?.continuation?.resumeWith(
                Result.success(
                    VerifyResult.NeedVerify(
                        verifies.toStrategies()
                    )
                )
            )

            holder = null

            return LoginState.NotLogined
        }

        /**
         * Keeps the holder and returns true, so configureVerifyView drops the processor. The
         * BaiduLoginStep in the result lets the caller wait for the outcome again through
         * loginWithCredentialRequest.
         */
        override fun resumeH5VerifyStart(
            verifyType: Int, requestJson: String?
        ): Boolean {
            DualLogFacade.info(
                TAG, "resumeH5VerifyStart verifyType: $verifyType , requestJson = $requestJson"
            )

            holder?.continuation?.resumeWith(
                Result.success(
                    VerifyResult.H5VerifyStart(
                        verifyType, requestJson, BaiduLoginStep()
                    )
                )
            )

            return true
        }

        /**
         * Resumes with VerifyFailed and the new strategy list, so the user can retry.
         */
        override fun resumeVerifyFailure(
            verifyFailed: Int, errorMessage: String?, fails: List<AuthEvent.NextVerify>
        ) {
            DualLogFacade.info(
                TAG,
                "resume verify failure, coce: $verifyFailed, message:$errorMessage, verifies: $fails"
            )

            holder?.continuation?.resumeWith(
                Result.success(
                    VerifyResult.VerifyFailed(
                        verifyFailed, errorMessage, fails.toStrategies()
                    )
                )
            )
        }

        /**
         * Cancels the waiting caller, which ends with a cancellation instead of a result.
         */
        override fun cancel() {
            holder?.continuation?.cancel()
            holder = null
        }

        /**
         * A missing client or a non-zero send code both give Failure, and loginWithRequest then
         * resumes the session at once.
         */
        fun sendRequest(): ApiResult<Unit> {
            val msg = LoginRequest.Auth()
            msg.payload = loginReq.toBytes()
            val client = getLoginClient()
            return if (client != null && client.sendRequest(msg) == 0) unitSuccess else ApiResult.Failure()
        }

        // 1, 8 and 32 are the verify strategies with dedicated handling
        private fun List<AuthEvent.NextVerify>.toStrategies(): List<CodeVerifyStrategy> =
            map {
                when (it.strategy) {
                    1 -> SmsVerify(it)
                    8 -> SmsCodeVerify(it)
                    32 -> CaptchaVerify(it)
                    else -> VerifyStep(it)
                }
            }

        /**
         * dataType is passed on as text.
         */
        private fun AuthEvent.NextVerify.toInfo(): CodeVerifyStrategy.Info =
            CodeVerifyStrategy.Info(strategy, title, prompt, content, dataType.toString(), data)

        /**
         * The default step answers a verification by resending the password login, with this
         * step's strategy number as verifySeq and the user's code.
         */
        open inner class VerifyStep(
            nextVerify: AuthEvent.NextVerify
        ) : CodeVerifyStrategy {
            private val info = nextVerify.toInfo()

            override suspend fun verify(verifyCode: String): VerifyResult {
                return loginByVerify(
                    getAccount(), getPassword(), getInfo().strategy, verifyCode
                )
            }

            override fun getInfo(): CodeVerifyStrategy.Info {
                return info
            }

            override fun getPassword(): String {
                return encryptedPassword
            }

            override fun getAccount(): String {
                return accountName
            }

            override fun toString(): String {
                return getInfo().toString()
            }
        }


        /**
         * Hands the stored account, token and original request back to loginWithCredentialRequest,
         * which waits for the next login answer.
         */
        open inner class BaiduLoginStep : LoginStep {

            override fun getPassword(): String {
                return encryptedPassword
            }

            override fun getAccount(): String {
                return accountName
            }

            override suspend fun login(): VerifyResult {
                return loginWithCredentialRequest(getAccount(), getPassword(), loginReq)
            }
        }

        /**
         * Ignores the entered code and sends a CheckSmsUpRequest for the stored account and token.
         */
        inner class CaptchaVerify(
            nextVerify: AuthEvent.NextVerify
        ) : VerifyStep(
            nextVerify
        ) {
            override suspend fun verify(verifyCode: String): VerifyResult {
                return loginBySms(getAccount(), getPassword())
            }
        }

        /**
         * send() asks for an SMS code for the stored account through requestSmsCode.
         */
        inner class SmsCodeVerify(
            nextVerify: AuthEvent.NextVerify
        ) : VerifyStep(
            nextVerify
        ), SmsCodeSender {


            override suspend fun send(): ApiResult<Unit> {
                return requestSmsCode(getAccount())
            }


        }

        /**
         * requestCode() returns the picture from fetchCaptcha, or null when the send fails.
         */
        inner class SmsVerify(
            nextVerify: AuthEvent.NextVerify
        ) : VerifyStep(
            nextVerify
        ), SmsSender {

            override suspend fun requestCode(): String? {
                return fetchCaptcha(getAccount())
            }

        }
    }

    /**
     * Returns whatever session id the passport currently holds.
     */
    fun getBaiduSessionId(): String? {
        return getPassport()?.getSessionId()
    }

    /**
     * Sends a RefreshPicRequest for the given signature and waits for a RefreshPicEvent. A newer
     * call cancels an older one. A send failure resumes with null.
     */
    private suspend fun fetchCaptcha(signature: String): String? {
        return suspendCancellableCoroutine { c ->
            val holder = ContinuationHolder(c)

            captchaHolder?.continuation?.cancel()
            captchaHolder = holder

            val msg = LoginRequest.Auth()
            val loginContext = AuthSDK.generateContext()
            val picRequest = AuthRequest.RefreshPicRequest(signature, loginContext)
            msg.payload = picRequest.toBytes()

            val client = getLoginClient()
            if (client.sendRequest(msg) != 0) {
                captchaHolder = null
                holder.continuation?.resumeWith(Result.success(null))
            }
        }
    }

    /**
     * Works like getSMSCode's request but passes null as the second field, and returns the raw
     * Unit result for SmsCodeSender.send.
     */
    private suspend fun requestSmsCode(phoneNumber: String): ApiResult<Unit> {
        return suspendCancellableCoroutine { c ->
            val holder = ContinuationHolder(c)

            smsCodeHolder?.continuation?.cancel()
            smsCodeHolder = holder

            val msg = LoginRequest.Auth()
            val loginContext = AuthSDK.generateContext()
            val smsRequest = AuthRequest.SendSmsRequest(
                phoneNumber, null, 0, null, loginContext
            )
            msg.payload = smsRequest.toBytes()

            val client = getLoginClient()
            if (client.sendRequest(msg) != 0) {
                smsCodeHolder = null
                holder.continuation?.resumeWith(
                    Result.success(
                        ApiResult.Failure(
                            errorMsg = "网络错误"
                        )
                    )
                )
            }
        }
    }

    /**
     * Builds MyInfo from numbered fields of the user-info message and emits it to userInfoFlow. A
     * message without info emits nothing.
     */
    private fun onUserInfo(res: ProtoEvent.ContactInfoRes) {
        res.info?.let { tp ->
            val uid = AuthSDK.getRealUid()
            // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks.
            val sex = Base64.encodeToString(
                tp.getBytes2(103), 2
            )
            val nick = String(tp.getBytes2(105), Charsets.UTF_8)
            val ip = tp.getInt(109).toLong().formatIp()
            val level = tp.getInt(7).toString()
            val avatar = String(tp.getBytes2(104), Charsets.UTF_8)
            val comparisonAlgorithmScore = String(tp.getBytes2(108), Charsets.UTF_8)
            val verifyId = tp.getBytes2(108)
            val termType = tp.getBytes2(103)
            MyInfo(
                uid,
                sex,
                nick,
                ip,
                level,
                avatar,
                comparisonAlgorithmScore,
                verifyId,
                termType,
            ).also {
                DualLogFacade.info(TAG, it.toString())
                userInfoFlow.tryEmit(it)
            }
        }

    }

    /**
     * Routes message 200003 into onUserInfo, with the handler created on the main Looper.
     */
    private fun registerUserInfoHandler() {
        AuthHandlerRegistry.getInstance().add(object : YYAuthHandler(Looper.getMainLooper()) {
            @YYAuthHandler.MessageHandler(message = 200003)
            fun onMyInfo(res: ProtoEvent.ContactInfoRes) {
                onUserInfo(res)
            }
        })
    }

    /**
     * A kickoff only changes the status while Logined, and the server code and text are carried
     * into KickedOff. A missing payload gives empty reason text.
     */
    private fun onKickoff(res: ProtoEvent.TokenRes) {
        val uReason = res.code
        val strReason = res.payload?.let { String(it, Charsets.UTF_8) } ?: ""
        DualLogFacade.info(TAG, "Kickoff event uReason  $uReason , strReason = $strReason")
        if (loginStatusFlow.value is LoginState.Logined) {
            updateLoginStatus(LoginState.KickedOff(uReason, strReason))
        }
    }


    /**
     * Uses a fixed code instead of res.code, and falls back to empty text when the payload is
     * missing or cannot be read.
     */
    private fun onApKickoff(res: ProtoEvent.TokenRefreshRes) {
        val strReason = res.payload?.let {
            try {
                String(it, Charsets.UTF_8)
            } catch (e: Throwable) {
                null
            }
        } ?: ""
        DualLogFacade.info(
            TAG, "ApKickoff event uReason = ${res.code}, strReason = $strReason"
        )
        if (loginStatusFlow.value is LoginState.Logined) {
            updateLoginStatus(LoginState.KickedOff(-20260319, strReason))
        }
    }

    /**
     * Both kickoff messages go through one handler object, created on the main Looper.
     */
    private fun registerKickoffHandlers() {
        AuthHandlerRegistry.getInstance().add(object : YYAuthHandler(Looper.getMainLooper()) {
            @YYAuthHandler.MessageHandler(message = 200005)
            fun onKickoffEvent(res: ProtoEvent.TokenRes) {
                onKickoff(res)
            }


            @YYAuthHandler.MessageHandler(message = 200006)
            fun onApKickoffEvent(res: ProtoEvent.TokenRefreshRes) {
                onApKickoff(res)
            }
        })
    }

    private fun launchStatusCollector() {
        scope.launch(Dispatchers.Unconfined) {
            getLoginAvailableFlow().collectLatest { }
        }
    }

    /**
     * Resumes requestWechatAuth. Success carries the Platform itself, whose stored data
     * loginByWechat then reads. A cancel cancels the waiting coroutine, so loginByWechat does not
     * return normally.
     */
    private class WechatTokenListener(
        private val holder: ContinuationHolder<ApiResult<Platform>>
    ) : PlatformActionListener {
        override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>?) {
            holder.continuation?.resume(ApiResult.Success(platform))
        }

        override fun onError(platform: Platform, action: Int, throwable: Throwable?) {
            holder.continuation?.resume(ApiResult.Failure(errorMsg = "微信登录失败"))
        }

        override fun onCancel(platform: Platform, action: Int) {
            holder.continuation?.cancel()
        }
    }

    companion object {
        private const val TAG = "LoginSdkServiceImpl"
    }

    /**
     * Yields 0 when the state is not Logined, or when its data is not a LoginData.SdkLogined.
     */
    val currentUid: Long
        get() =
            ((loginStatusFlow.value as? LoginState.Logined)?.data as? LoginData.SdkLogined)?.uid ?: 0L
}
