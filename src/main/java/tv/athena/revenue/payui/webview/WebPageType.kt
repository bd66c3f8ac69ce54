package tv.athena.revenue.payui.webview

/** Kinds of page a pay page opens; pages send the ordinal. */
enum class WebPageType {
    COMMON_PAGE,
    WALLET_DETAIL_PAGE,
    RECHARGE_OTHER_PAGE,
}
