package com.yy.yyvoicetool.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import app.log.DualLogFacade
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.yy.apptemplate.host.pay.PayServiceImpl
import tv.athena.revenue.RevenueManager

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var wxApi : IWXAPI? = null

    companion object {
        const val TAG = "WXPayEntryActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is created, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // 初始化
        wxApi = WXAPIFactory.createWXAPI(this, PayServiceImpl.wechatAppId)
        wxApi!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replace the stored intent so later getIntent calls see the newest launch, not the first
        // one.
        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        DualLogFacade.debug(TAG, "onResp resp.errCode:" + resp?.errCode + " resp.errStr:" + resp?.errStr)
        resp?.let {
            // A result that arrives before the host's pay UI is set up sets it up, so the host's
            // revenue is there to take it. A null response, or a null revenue or pay service, means
            // the result is not forwarded.
            PayServiceImpl().ensureUIKit()
            RevenueManager.instance().getMiddleRevenue(73, 10002)?.revenue?.appPayService?.onWxPayResult(it.errCode, it.errStr)
        }
        // The activity closes after every response, whether it succeeded or failed.
        finish()
    }

    override fun onReq(req: BaseReq?) {
        val strReq = req?.toString() ?: "null"
        DualLogFacade.info(TAG, "weixinPay onRea:$strReq")
    }
}
