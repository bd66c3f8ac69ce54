/*
 * Reports device and OS traits through static companion helpers. The SDK checks read
 * Build.VERSION, and the vendor checks read Build fields or call a vendor system class by
 * reflection. Several flags return fixed values whatever the device. Nothing is cached, so each
 * call reads Build or repeats the reflection.
 */
package app.render2

import android.annotation.SuppressLint
import android.os.Build
import java.util.Locale

class DeviceCompat {

    companion object {

        private const val HARMONY_OS_BRAND = "harmony"

        /**
         * Get the SDK version of the current device.
         *
         * @return sdk version of the device （例如：19, 21, 22, ...）
         */
        @JvmStatic
        fun getSdkVersion() = Build.VERSION.SDK_INT

        /**
         * 是否为鸿蒙系统
         *
         */
        fun isHarmonyOs(): Boolean {
            // Looks up BuildEx by name and invokes its getOsBrand method by reflection. The brand
            // must equal "harmony" exactly, including case. A missing class, a missing method or
            // any other exception is logged as a warning, and the method then returns false.
            try {
                @SuppressLint("PrivateApi")
                val buildExClass = Class.forName("com.huawei.system.BuildEx")
                val osBrand = buildExClass.getMethod("getOsBrand")
                return HARMONY_OS_BRAND == osBrand.invoke(buildExClass)
            } catch (e: ClassNotFoundException) {
                RenderLogger.warn("RenderService", "isHarmonyOS occured ClassNotFoundException")
            } catch (e: NoSuchMethodException) {
                RenderLogger.warn("RenderService", "isHarmonyOS occured NoSuchMethodException")
            } catch (e: Exception) {
                RenderLogger.warn("RenderService", "isHarmonyOS occur other problem -> $e")
            }
            return false
        }

        /**
         * 是否华为的手机
         */
        fun isHuaweiDevice(): Boolean {
            // A null manufacturer becomes an empty string. The result is true when the
            // manufacturer or the model, lowercased in the default locale, contains "huawei" or
            // "honor". For example, a model "HONOR 20" matches even when the manufacturer string
            // does not.
            val manufacturer = Build.MANUFACTURER ?: ""
            return manufacturer.lowercase(Locale.getDefault()).run {
                contains("huawei") || contains("honor")
            } || Build.MODEL.lowercase(Locale.getDefault()).run {
                contains("huawei") || contains("honor")
            }
        }

        /**
         * 引擎是否支持
         */
        @JvmStatic
        fun isRendererSupported() = true

        /**
         * 是否需要使用传统模式
         */
        @JvmStatic
        fun isLegacyMode() = false

        /**
         * 是否启用前端渲染
         */
        @JvmStatic
        fun isFrontendEnabled() = true

        /**
         * 是否为 Android 10 及以上版本
         * Android 10 Q API 级别 : 29
         */
        @JvmStatic
        fun isAndroid10OrAbove() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        /**
         * 是否为 Android Oreo 及以上版本
         * Android Oreo O API 级别 : 26
         */
        @JvmStatic
        fun isAndroidOreoOrAbove() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        /**
         * 是否为不支持的设备
         */
        fun isNotSupported() = false
    }
}
