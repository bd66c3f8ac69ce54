/*
 * Connects the app's feedback page and report submission to feedback services looked up from
 * ServiceManagerHolder. init configures and starts the report service from the latest login uid,
 * debug switch, channel and hdid, and setUserId later pushes a new uid to it. submitReport fills
 * in login data and calls submitLogFeedback. That call builds a FeedbackData upload request and
 * suspends until LogUploadStatusListener resumes it with Success(true) or Failure.
 */
package com.yy.apptemplate.host.feedback

import ads.reward.FeedbackPageHost
import ads.reward.FeedbackService
import ads.reward.FeedbackPage
import android.content.Context
import androidx.lifecycle.ViewModelStoreOwner
import app.log.DualLogFacade
import app.host.ServiceLocator.ServiceManagerHolder
import com.cyvonor.feedback.FeedBackConfig
import com.cyvonor.feedback.impl.IFeedBackReportService
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.login.LatestLoginRepo
import com.yy.hiidostatis.api.WellatoSDK
import provider.LoginStateServiceProvider
import kmp.athena.api.ApiResult
import kmp.athena.api.ContinuationHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.FeedbackData.FeedbackStatusListener.FailureReason
import tv.athena.feedback.api.IFeedbackService
import appcontext.AppContextHolder
import env.DebugSwitch
import report.FeedbackReport
import java.util.UUID

object FeedbackServiceImpl : FeedbackService {

    private const val TAG = "FeedbackServiceImpl"

    /**
     * Turns upload callbacks into the result of the suspended submitLogFeedback call by resuming
     * the continuation kept in the holder.
     */
    class LogUploadStatusListener(private val holder: ContinuationHolder<ApiResult<Boolean>>) :
        FeedbackData.FeedbackStatusListener {

        override fun onProgressChange(progress: Int) {
            DualLogFacade.info(TAG, "feedback onProgressChange $progress")
        }

        override fun onFailure(
            failReason: FailureReason,
            errorCode: Int
        ) {
            if (failReason == FailureReason.CollectLogFail) {
            }

            val continuation = holder.continuation
            // isActive is false once the coroutine is cancelled or already resumed, so a late or
            // repeated callback cannot resume it a second time, which would throw.
            if (continuation?.isActive == true) {
                continuation.resume(ApiResult.Failure(errorMsg = ""))
            }

            DualLogFacade.info(TAG, "feedback onFailure:  , errorCode:$errorCode")
        }

        override fun onComplete() {
            DualLogFacade.info(TAG, "feedback onComplete")

            // Uses the same guard as onFailure, so whichever callback arrives first decides the
            // result.
            val continuation = holder.continuation
            if (continuation?.isActive == true) {
                continuation.resume(ApiResult.Success(true))
            }
        }
    }

    private const val TEST_URL = "https://feedback-test.example/userFeedbackSec"
    private const val PROD_URL = "https://feedback.example/userFeedbackSec"

    /**
     * 提交日志反馈 (挂起函数)
     *
     * @param devId 开发者ID
     * @param uid 反馈用户ID
     * @param userNumber 相关用户号
     * @param feedReportInfo 反馈信息结构类
     * @return 成功返回 Success(true)，失败返回 Failure
     */
    suspend fun submitLogFeedback(
        devId: String,
        uid: Long,
        userNumber: Long,
        feedReportInfo: FeedbackReport
    ): ApiResult<Boolean> = suspendCancellableCoroutine { continuation ->
        val holder = ContinuationHolder<ApiResult<Boolean>>(continuation)

        // 图片路径列表
        val content: List<String> = feedReportInfo.pictures
        // A new random id is made per submission, so sending the same report twice yields two
        // different guids.
        val guid: String = UUID.randomUUID().toString()

        // 联系方式
        val contact = feedReportInfo.contact

        // A null hdid becomes an empty string. The upload URL is chosen on each call, so toggling
        // the debug switch affects the next submission.
        val feedbackData = FeedbackData.Builder(devId, uid, feedReportInfo.content)
            // 添加图片路径
            .withImagePathlist(content.toMutableList())
            .withGuid(guid)
            // 添加 hdid
            .withHdid(WellatoSDK.getInstance().getHdid(AppContextHolder.getContext()) ?: "")
            // 添加联系方式
            .withContactInfo(contact)
            // 添加应用的渠道号
            .withMarketChannel(getChannelName())
            // 添加用户号
            .withYyId(userNumber.toString())
            // 接口请求地址
            .withUploadUrl(if (isDebugMode()) TEST_URL else PROD_URL)
            // 注册监听
            .withStatusListener(LogUploadStatusListener(holder))
            .build()

        // The upload runs asynchronously and this block returns at once. The coroutine resumes
        // only when the listener above reports completion or failure. If the caller was cancelled
        // first, the later callback finds the continuation inactive and is ignored.
        ServiceManagerHolder.getService(IFeedbackService::class.java)?.sendNewLogUploadFeedback(feedbackData)
    }

    /**
     * 初始化反馈上报服务
     *
     * @param application 上下文
     */
    fun init(application: Context) {
        // The uid is read once here; later login changes reach the service only through setUserId.
        val uid = LatestLoginRepo.latestUid
        // 判断是否测试环境
        val testEnv = isDebugMode()

        val config = FeedBackConfig(
            testEnv, "sample-app-android",
            uid, getChannelName(), WellatoSDK.getInstance().getHdid(application) ?: "", HttpFeedbackClient()
        )
        val serviceClass = IFeedBackReportService::class.java
        // Both calls are skipped when the lookup yields null. Otherwise the service is initialized
        // with the config above and then started.
        ServiceManagerHolder.getService(serviceClass)?.apply {
            DualLogFacade.info(TAG, "init FeedBackReportService")
            initialize(application, config)
            start()
        }
    }

    private fun isDebugMode(): Boolean = DebugSwitch.isEnabled()
    private fun getChannelName() = HostInjects.injects.marketChannel

    override fun createFeedbackPage(
        viewModelStoreOwner: ViewModelStoreOwner,
        viewLifecycleScope: CoroutineScope,
        imageSelectProvider: FeedbackPageHost
    ): FeedbackPage = FeedbackFragmentView(
        viewModelStoreOwner = viewModelStoreOwner,
        viewLifecycleScope = viewLifecycleScope,
        imageSelectProvider = imageSelectProvider,
    )

    /**
     * When the state is not Logined, getSuccessData returns null and 0 is sent as the user number.
     */
    override suspend fun submitReport(feedReportInfo: FeedbackReport): ApiResult<Boolean> {
        return submitLogFeedback(
            "sample-app-android",
            LoginStateServiceProvider.instance().getUid(),
            LoginStateServiceProvider.instance().getSuccessData()?.yyid ?: 0L,
            feedReportInfo
        )
    }

    // 设置用户信息
    fun setUserId(uid: Long) {
        // Does nothing if no report service is registered.
        ServiceManagerHolder.getService(IFeedBackReportService::class.java)?.updateUid(uid)
    }
}
