package tv.athena.revenue.payui.model

import tv.athena.revenue.api.MiddleRevenueConfig

/** A pay UI kit's settings: its revenue config (appId, user channel, user), image loader and theme. */
class PayUIKitConfig private constructor(builder: PayUIKitConfigBuilder) {
    @JvmField
    val revenueConfig: MiddleRevenueConfig = requireNotNull(builder.revenueConfig) { "revenueConfig is required" }
    val imageLoaderSupplier: ImageLoaderSupplier? = builder.imageLoaderSupplier
    val themeColorConfig: ThemeColorConfig? = builder.themeColorConfig

    val appId: Int get() = revenueConfig.appId
    val userChannel: Int get() = revenueConfig.useChannel

    class PayUIKitConfigBuilder {
        internal var revenueConfig: MiddleRevenueConfig? = null
        internal var imageLoaderSupplier: ImageLoaderSupplier? = null
        internal var themeColorConfig: ThemeColorConfig? = null

        fun setRevenueConfig(value: MiddleRevenueConfig) = apply { revenueConfig = value }
        fun setImageLoaderSupplier(value: ImageLoaderSupplier?) = apply { imageLoaderSupplier = value }
        fun setThemeColorConfig(value: ThemeColorConfig?) = apply { themeColorConfig = value }
        fun builder() = PayUIKitConfig(this)
    }

    override fun toString(): String = "PayUIKitConfig(revenueConfig=$revenueConfig, themeColorConfig=$themeColorConfig)"
}
