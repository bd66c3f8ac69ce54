/* Stand-in for the revenue (billing) SDK, which is not in the project: see tv.athena.revenue.RevenueManager. */
package com.yy.mobile.framework.revenuesdk.payapi.bean

/** Banners the wallet shows. */
class BannerConfigItem(val bannerList: List<BannerInfo> = emptyList()) {
    data class BannerInfo(
        val id: String? = null,
        val imageUrl: String? = null,
        val jumpUrl: String? = null,
    )
}
