package paycheck

import tv.athena.revenue.payui.model.PayUIKitConfig

/** The currency a web pay is charged in. */
object CurrencyResolver {
    /** The page's currency when it names one (positive), else the kit's. */
    @JvmStatic
    fun resolveCurrency(currencyType: Int, config: PayUIKitConfig): Int =
        if (currencyType > 0) currencyType else config.revenueConfig.currencyType
}
