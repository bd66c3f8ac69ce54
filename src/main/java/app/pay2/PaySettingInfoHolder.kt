/*
 * Keeps the latest setting info and large-charge config and derives the charge limit from them.
 */
package app.pay2

import logging.LogRegistry as LogUtil
import pay.charge.LargeChargeConfig
import pay.charge.SettingInfo

object PaySettingInfoHolder {

    private const val LOG_TAG = "PaySettingInfoHolder"

    private const val DEFAULT_CHARGE_LIMIT = 500000

    private const val MAX_CHARGE_LIMIT = 5000000

    private var settingInfo: SettingInfo? = null

    private var largeChargeConfig: LargeChargeConfig? = null

    /**
     * Non-positive or missing limits fall back. With large charge enabled and a configured limit
     * of 0, the result is 5000000; with it disabled and no setting info, the result is 500000.
     */
    fun getChargeLimit(): Int {
        return if (isLargeChargeEnabled()) {
            largeChargeConfig?.getLargePayChargeLimit()?.takeIf { l -> l > 0 } ?: MAX_CHARGE_LIMIT
        } else {
            settingInfo?.chargeLimit?.takeIf { l -> l > 0 } ?: DEFAULT_CHARGE_LIMIT
        }
    }

    fun updateLargeChargeConfig(value: LargeChargeConfig?) {
        LogUtil.debug(LOG_TAG, "updateLargeChargeConfig=$value")
        largeChargeConfig = value
    }

    fun updateSettingInfo(value: SettingInfo?) {
        LogUtil.debug(LOG_TAG, "updateSettingInfo=$value")
        settingInfo = value
    }

    fun getLargeChargeConfig() = largeChargeConfig

    fun getSettingInfo() = settingInfo

    /**
     * A null config counts as disabled.
     */
    fun isLargeChargeEnabled() = largeChargeConfig?.getSupportFlag() ?: false
}
