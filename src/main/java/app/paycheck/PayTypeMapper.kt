/*
 * Maps each payment type to the drawable shown for it in the pay UI.
 */
package app.paycheck

import androidx.annotation.DrawableRes
import app.payui.R
import com.yy.mobile.framework.revenuesdk.payapi.PayType

object PayTypeMapper {
    @DrawableRes
    fun getPayTypeResId(type: PayType): Int {
        // App and H5 variants of one channel share an icon: ALI_PAY and ALI_PAY_H5 both give
        // ic_pay_alipay, but DXM_PAY_KJ has its own. Any type not listed gives 0, which is never a
        // valid resource id, so callers must treat it as having no icon.
        return when (type) {
            PayType.ALI_PAY,
            PayType.ALI_PAY_H5 -> R.drawable.ic_pay_alipay
            PayType.WECHAT_PAY,
            PayType.WECHAT_PAY_H5 -> R.drawable.ic_pay_wechat
            PayType.YY_COIN_PAY -> R.drawable.ic_pay_yy_coin
            PayType.DXM_PAY,
            PayType.DXM_PAY_H5 -> R.drawable.ic_pay_dxm
            PayType.DXM_PAY_KJ -> R.drawable.ic_pay_dxm_kj
            PayType.UNION_PAY -> R.drawable.ic_pay_union
            PayType.QQ_PAY -> R.drawable.ic_pay_qq
            PayType.JD_PAY_H5 -> R.drawable.ic_pay_jd
            PayType.HELI_PAY_H5 -> R.drawable.ic_pay_heli
            PayType.DY_PAY,
            PayType.DY_PAY_H5 -> R.drawable.ic_pay_dy
            PayType.MOCK_TEST_PAY -> R.drawable.ic_pay_mock_test
            else -> 0
        }
    }
}
