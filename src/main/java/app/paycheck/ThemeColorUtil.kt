package app.paycheck

import androidx.annotation.StyleRes
import app.payui.R
import tv.athena.revenue.payui.model.PayUIKitConfig
import tv.athena.revenue.payui.model.ThemeColorConfig

object ThemeColorUtil {
    @StyleRes
    fun getThemeResId(config: PayUIKitConfig?): Int {
        return if (config?.themeColorConfig?.themeResId != null) {
            // The null check has just passed. The nested nullable property cannot be smart cast,
            // hence !!.
            config.themeColorConfig.themeResId!!.toInt()
        } else {
            R.style.pay_ui_default_theme
        }
    }

    fun isDefaultTheme(config: PayUIKitConfig?): Boolean {
        // Without a theme config the default theme is used
        val themeColorConfig: ThemeColorConfig = config?.themeColorConfig ?: return true
        // A config that names the default style explicitly also counts as the default theme.
        return themeColorConfig.themeResId == R.style.pay_ui_default_theme
    }

    /** The pay dialogs' own dialog style (the kit's theme styles the content views). */
    @StyleRes
    fun getDialogTheme(config: PayUIKitConfig?): Int = R.style.PaySingleChoiceViewDialog
}
