package tv.athena.revenue.payui.view

import com.yy.mobile.framework.revenuesdk.payapi.bean.BannerConfigItem
import tv.athena.revenue.payui.model.PayViewInfo
import tv.athena.revenue.payui.view.dialog.PayDialogType

/** A view event listener that ignores every event; the business overrides what it needs. */
abstract class AbsViewEventHandler : IViewEventListener {
    override fun onInterceptView(payViewInfo: PayViewInfo?): Boolean = false

    override fun onBannerClick(bannerInfo: BannerConfigItem.BannerInfo?) {}

    override fun onViewStateChange(payDialogType: PayDialogType?) {}

    override fun onDialogSizeChanged(height: Int, width: Int) {}

    override fun onHandleUrl(url: String?) {}

    override fun onPayInfo(code: Int, msg: String?) {}
}
