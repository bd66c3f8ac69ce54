package tv.athena.revenue.payui.model

import app.pay.config.WalletUrls
import app.pay2.PaySettingInfoHolder
import pay.charge.SettingInfo

/** Pay settings the pay pages and the URL checks read. */
object PayConfigHolder {

    /** The settings last received from the server (held by PaySettingInfoHolder), or null. */
    @JvmStatic
    fun getSettingInfo(): SettingInfo? = PaySettingInfoHolder.getSettingInfo()

    /** The pay result page: the voice wallet's for its currency, the wallet's otherwise; test pages in the test environment. */
    @JvmStatic
    fun getPayUrl(config: PayUIKitConfig, currencyType: Int): String {
        val test = config.revenueConfig.isTestEnv
        return if (currencyType == WalletUrls.ALT_CHANNEL_ID) {
            if (test) WalletUrls.VOICE_PAY_SUCCESS_TEST_URL else WalletUrls.VOICE_PAY_SUCCESS_URL
        } else {
            if (test) WalletUrls.PAY_SUCCESS_TEST_URL else WalletUrls.PAY_SUCCESS_URL
        }
    }
}
