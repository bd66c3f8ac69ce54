package tv.athena.revenue.payui.view

import com.yy.mobile.framework.revenuesdk.payapi.bean.BannerConfigItem
import tv.athena.revenue.payui.model.PayViewInfo
import tv.athena.revenue.payui.view.dialog.PayDialogType

/** What the business hears from the pay UI's views. */
interface IViewEventListener {
    /** True: the business handles this close itself and the pay UI does nothing. */
    fun onInterceptView(payViewInfo: PayViewInfo?): Boolean

    fun onBannerClick(bannerInfo: BannerConfigItem.BannerInfo?)

    fun onViewStateChange(payDialogType: PayDialogType?)

    fun onDialogSizeChanged(height: Int, width: Int)

    fun onHandleUrl(url: String?)

    fun onPayInfo(code: Int, msg: String?)
}
