package tv.athena.revenue.payui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import logging.LogRegistry
import tv.athena.revenue.api.pay.params.PayFlowType
import tv.athena.revenue.payui.YYPayUIKit

/**
 * A pay web page in its own activity: a title bar and the page of EXTRA_URL. When it was opened
 * for a web pay request (EXTRA_WEB_CONTEXT), closing it tells that request the page is gone.
 */
class PayCommonWebActivity : Activity() {

    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val title = TextView(this).apply {
            text = intent.getStringExtra(EXTRA_TITLE) ?: ""
            textSize = 18f
            setPadding(32, 24, 32, 24)
        }
        root.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val web = WebView(this).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
        webView = web
        root.addView(web, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        val url = intent.getStringExtra("EXTRA_URL")
        LogRegistry.info(TAG, "onCreate: url=$url")
        if (!url.isNullOrEmpty()) {
            web.loadUrl(url)
        }
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        val webContext = intent.getStringExtra(EXTRA_WEB_CONTEXT)
        if (!webContext.isNullOrEmpty()) {
            YYPayUIKit.getUIKit(intent.getIntExtra(EXTRA_APP_ID, 0), intent.getIntExtra(EXTRA_USER_CHANNEL, 0))
                ?.getWebPayImpl()?.notifyActivityFinish(webContext)
        }
        super.onDestroy()
    }

    companion object {
        private const val TAG = "PayCommonWebActivity"
        const val EXTRA_TITLE = "EXTRA_TITLE"
        const val EXTRA_APP_ID = "EXTRA_APP_ID"
        const val EXTRA_USER_CHANNEL = "EXTRA_USER_CHANNEL"
        const val EXTRA_PAY_FLOW_TYPE = "EXTRA_PAY_FLOW_TYPE"
        const val EXTRA_FULL_SCREEN = "EXTRA_FULL_SCREEN"
        const val EXTRA_WEB_CONTEXT = "EXTRA_WEB_CONTEXT"
        const val EXTRA_INIT_PARAMS = "EXTRA_INIT_PARAMS"

        /** Opens the page the intent names (EXTRA_URL) for one kit's pay flow. */
        @JvmStatic
        fun startWebActivity(
            context: Context, payFlowType: PayFlowType, intent: Intent, appId: Int, userChannel: Int,
            title: String?, isFullScreen: Boolean,
        ) {
            intent.setClass(context, PayCommonWebActivity::class.java)
            if (!title.isNullOrEmpty()) {
                intent.putExtra(EXTRA_TITLE, title)
            }
            intent.putExtra(EXTRA_APP_ID, appId)
            intent.putExtra(EXTRA_USER_CHANNEL, userChannel)
            intent.putExtra(EXTRA_PAY_FLOW_TYPE, payFlowType.name)
            intent.putExtra(EXTRA_FULL_SCREEN, isFullScreen)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
