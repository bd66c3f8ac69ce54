/*
 * Configures and starts the push SDK, and binds or unbinds the logged-in account for push
 * delivery. init2 sets the option config first. It then routes the SDK's own log output into
 * DualLogFacade, runs preInit and then init on PushMgr, and last registers a listener that answers
 * background queries from app state. bindAccount hands PushMgr a callback that reads the ticket
 * and uid from LatestLoginRepo whenever the SDK asks. Both bind methods log PushMgr's result and
 * return it.
 */
package app.push

import ads.reward.SdkInitializer
import app.auth2.LoginState
import app.log.DualLogFacade
import appcontext.AppContextHolder
import app.runtime.AppStateHolder
import env.DebugSwitch
import com.yy.apptemplate.host.login.LatestLoginRepo
import com.yy.pushsvc.AppStateCallback
import com.yy.pushsvc.IUdbCallback
import com.yy.pushsvc.PushMgr
import com.yy.pushsvc.YYPushKitErrorCodes
import com.yy.pushsvc.YYPushToken
import com.yy.pushsvc.base.OptionConfig
import com.yy.pushsvc.util.PushLog

object PushSdkInitializer : SdkInitializer {

    const val TAG = "PushSdkInitializer"

    override fun init2() {
        val application = AppContextHolder.application
        DualLogFacade.info(TAG, "PushSdkInitializer init")
        PushMgr.getInstace().setOptionConfig(
            OptionConfig.Builder()
                .setOptMaxDelayShowTime(1)
                .setOptDelayPush(0)
                .setOptScreenUnLock(false)
                .setEnableFetchOutlineMsg(false) // 获取离线消息， false表示屏蔽 不获取
                .setOptTestModle(if (DebugSwitch.isEnabled) 2 else 0) // 0表示线上环境， 2表示测试环境
                .setOptInnerOnShow(true) // 是否应用在前台，也弹出通知消息
                .setOptYYSuportTemp(true) // 是否支持临时账号推送
                .setOptOnGtKeepALive(true) // true 表示个推透传保活
                .setClickFromSvc(true)
                .build()
        )

        // Every line the push SDK logs is forwarded to logPushMessage, which writes it under the
        // "Push" tag.
        PushLog.inst().init(application) { method: String? ->
            logPushMessage(
                method
            )
        }
        PushMgr.getInstace().preInit(application)
        // Token results are only logged, and the device token is not kept anywhere in this object.
        val token = object : YYPushToken.IYYPushTokenCallback {
            override fun onFailed(errorCodes: YYPushKitErrorCodes) {
                DualLogFacade.error(TAG, "onFailed: $errorCodes")
            }

            override fun onSuccess(deviceToken: String) {
                DualLogFacade.info(TAG, "onSuccess: $deviceToken")
            }
        }
        // init runs after preInit on the same application and uses the token callback above.
        PushMgr.getInstace().init(application, token, "1.27.0")
        PushMgr.getInstace().setActvityStateListener(object : AppStateCallback {
            override fun isOnBackgroup(): Boolean {
                // Reads the current backgroundState value on each call, so the answer follows app
                // state changes made after init.
                return AppStateHolder.backgroundState.value
            }
        })
    }

    override fun bindAccount(account: String, ticketType: Int, ticket: String, extra: String?): Boolean {
        val ret = PushMgr.getInstace().appBind(object : IUdbCallback {
            override fun getTicket(): String {
                // The ticket comes from the latest login state at call time; if that state is not
                // Logined or has no SDK info, an empty string is returned.
                val loginedState = LatestLoginRepo.status.value as? LoginState.Logined
                return loginedState?.getSdkLoginedInfo()?.ticket ?: ""
            }

            override fun getAccount(): String {
                return LatestLoginRepo.latestUid.toString()
            }

            override fun getTicketType(): Int {
                return 0
            }
        })
        DualLogFacade.info(TAG, "appBind ret= $ret uid:$account")
        return ret
    }

    override fun unbindAccount(account: String?): Boolean {
        val ret = PushMgr.getInstace().appUnbind(account)
        DualLogFacade.info(TAG, "appUnbind ret= $ret uid:$account")
        return ret
    }

    private fun logPushMessage(msg: String?) {
        DualLogFacade.info("Push", msg!!)
    }

}
