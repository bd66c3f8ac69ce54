/*
 * Forwards each view event to an optional business AbsViewEventHandler. It also turns a switch to
 * PAY_NONE_DIALOG into a cancel of its fixed webContext on the inner handler. The inner handler
 * then notifies a still-pending payment that it was cancelled, while the business listener still
 * sees every event.
 */
package tv.athena.revenue.payui.controller.impl.webpay

import com.yy.mobile.framework.revenuesdk.payapi.bean.BannerConfigItem
import logging.LogRegistry as LogUtil
import tv.athena.revenue.payui.model.PayViewInfo
import tv.athena.revenue.payui.view.AbsViewEventHandler
import tv.athena.revenue.payui.view.dialog.PayDialogType

internal class WebPayCancelHandlerProxy(
    private val webContext: String,
    private val innerViewEventHandler: IWebPayCancelHandler,
    private val bzViewEventListener: AbsViewEventHandler?
) : AbsViewEventHandler() {

    override fun onBannerClick(bannerInfo: BannerConfigItem.BannerInfo?) {
        // With no business listener, the click is only logged.
        bzViewEventListener?.onBannerClick(bannerInfo)
            ?: LogUtil.info(TAG, "onBannerClick: ignore, bzViewEventListener is null")
    }

    override fun onViewStateChange(it: PayDialogType?) {
        // Only PAY_NONE_DIALOG triggers the cancel, and it runs before the business listener is
        // told of the state change.
        when (it) {
            PayDialogType.PAY_NONE_DIALOG -> {
                // 效果和 onDialogCancel 一样
                innerViewEventHandler.onDialogCancel(webContext)
            }
            else -> {}
        }
        bzViewEventListener?.onViewStateChange(it)
    }

    override fun onDialogSizeChanged(height: Int, width: Int) {
        bzViewEventListener?.onDialogSizeChanged(height, width)
    }

    override fun onHandleUrl(url: String?) {
        bzViewEventListener?.onHandleUrl(url)
    }

    override fun onInterceptView(payViewInfo: PayViewInfo?): Boolean {
        // Without a business listener, the base class default decides whether the view is
        // intercepted.
        return bzViewEventListener?.onInterceptView(payViewInfo) ?: super.onInterceptView(payViewInfo)
    }

    override fun onPayInfo(code: Int, msg: String?) {
        bzViewEventListener?.onPayInfo(code, msg)
    }

    companion object {
        private const val TAG = "WebPayCancelHandlerProxy"
    }
}
