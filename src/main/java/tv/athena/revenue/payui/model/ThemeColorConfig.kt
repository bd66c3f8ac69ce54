package tv.athena.revenue.payui.model

/** The pay UI's theme: a style resource, or null for the default theme. */
class ThemeColorConfig private constructor(val themeResId: Int?) {

    class MiddleUiConfigBuilder {
        private var themeResId: Int? = null

        fun setTheme(resId: Int) = apply { themeResId = resId }

        fun build() = ThemeColorConfig(themeResId)
    }

    override fun toString(): String = "ThemeColorConfig(themeResId=$themeResId)"
}
