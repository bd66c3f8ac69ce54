/*
 * Wraps an injected IAppConfig and chooses the app id and app key by a package type string, "0",
 * "1" or "2". init must run first: it stores the config, reads the package type, and then derives
 * packageTypeName, isNormalPackage and isReleaseMode from it. On debuggable builds the type comes
 * from prefs or the wrapped config; on other builds it is "0". setPackageType only writes prefs,
 * so a new type takes effect at the next init. getConfigValue reads the app's BuildConfig fields
 * by reflection and serves them from a concurrent map.
 */
package config

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmField

import tv.athena.live.streambase.services.utils.FP
import tv.athena.util.kconfig.IAppConfig
import tv.athena.util.AppRuntimeInfo

import prefs.PrefsHolder

object AppConfigManager : IAppConfig {

    const val PACKAGE_TYPE_DEV = "0"
    const val PACKAGE_TYPE_TEST = "1"
    const val PACKAGE_TYPE_RELEASE = "2"

    /**
     * Set by init; any call that reaches config before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var config: IAppConfig

    @JvmField
    var isNormalPackage = true

    @JvmField
    var isReleaseMode = true

    /**
     * Replaced only by init; the when blocks below treat unknown values like the dev value.
     */
    @JvmField
    var packageType = "0"

    /**
     * init stores the current app key here, chosen by packageType.
     */
    @JvmField
    var packageTypeName = ""

    /**
     * Filled lazily on the first lookup and rebuilt while it is still empty.
     */
    private lateinit var configsMap: ConcurrentHashMap<String, Any>

    // A stored package type takes precedence over the wrapped config; otherwise "0" is used.
    private fun readPackageType(): String {
        return if (AppRuntimeInfo.isDebuggable) {
            // When prefs is null, the == true check fails and config.a() is used.
            if (PrefsHolder.getPrefs()?.contains("packageType") == true) {
                PrefsHolder.getPrefs()?.getString("packageType") ?: "0"
            } else {
                config.a()
            }
        } else {
            "0"
        }
    }

    private fun findConfigValue(key: String): Any? {
        // An empty map, for example after a failed load, triggers another reflective load on the
        // next lookup.
        if (!::configsMap.isInitialized || FP.empty(configsMap)) {
            loadConfigs()
        }
        return configsMap[key]
    }

    // Caches every field of the app's BuildConfig class by field name.
    private fun loadConfigs() {
        try {
            // Each load replaces the previous map; fields read before an exception stay cached.
            configsMap = ConcurrentHashMap()
            val demoBuildConfigClass: Class<*> =
                Class.forName(AppRuntimeInfo.packageName + ".BuildConfig")
            for (field in demoBuildConfigClass.declaredFields) {
                field.isAccessible = true
                val fieldName = field.name
                // Static fields ignore this receiver; a non-static field would throw, and the
                // catch then ends the loop.
                val value = field[demoBuildConfigClass]
                configsMap[fieldName] = value
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun getCurrentAppId(): String {
        // Example: "1" returns config.j(); any unlisted value falls back to config.d().
        return when (packageType) {
            PACKAGE_TYPE_DEV -> {
                config.d()
            }

            PACKAGE_TYPE_TEST -> {
                config.j()
            }

            PACKAGE_TYPE_RELEASE -> {
                config.c()
            }

            else -> {
                config.d()
            }
        }
    }

    fun getConfigValue(key: String): Any? {
        return findConfigValue(key)
    }

    fun getCurrentAppKey(): String {
        return when (packageType) {
            PACKAGE_TYPE_DEV -> {
                config.g()
            }

            PACKAGE_TYPE_TEST -> {
                config.k()
            }

            PACKAGE_TYPE_RELEASE -> {
                config.h()
            }

            else -> {
                config.g()
            }
        }
    }

    fun init(config: IAppConfig) {
        this.config = config
        // Order matters: a() needs config, and the next two calls read packageType.
        packageType = a()
        packageTypeName = getCurrentAppKey()
        isNormalPackage = checkNormalPackage()
        isReleaseMode = checkReleaseMode()
    }

    fun setPackageType(type: String) {
        // Without AppRuntimeInfo.isDebuggable this does nothing, and readPackageType ignores prefs in that case as well.
        if (!AppRuntimeInfo.isDebuggable) {
            return
        }
        // An unknown type such as "9" is stored as "0".
        val safeType = when (type) {
            PACKAGE_TYPE_DEV, PACKAGE_TYPE_TEST, PACKAGE_TYPE_RELEASE -> type
            else -> PACKAGE_TYPE_DEV
        }
        PrefsHolder.getPrefs()?.putString("packageType", safeType)
    }

    /**
     * The only override that does not forward directly, because it applies the prefs override.
     */
    override fun a(): String {
        return readPackageType()
    }

    /**
     * The remaining overrides forward unchanged to the wrapped config.
     */
    override fun b(): String {
        return config.b()
    }

    override fun c(): String {
        return config.c()
    }

    override fun d(): String {
        return config.d()
    }

    override fun e(): String {
        return config.e()
    }

    override fun f(): String {
        return config.f()
    }

    override fun g(): String {
        return config.g()
    }

    override fun h(): String {
        return config.h()
    }

    override fun i(): String {
        return config.i()
    }

    override fun j(): String {
        return config.j()
    }

    override fun k(): String {
        return config.k()
    }

    override fun l(): String {
        return config.l()
    }

    override fun m(): String {
        return config.m()
    }

    override fun n(): String {
        return config.n()
    }

    // Only the "1" and "2" package types are treated as non-normal packages.
    fun checkNormalPackage(): Boolean {
        return when (packageType) {
            PACKAGE_TYPE_DEV -> {
                true
            }

            PACKAGE_TYPE_TEST -> {
                false
            }

            PACKAGE_TYPE_RELEASE -> {
                false
            }

            else -> {
                true
            }
        }
    }

    /**
     * Depends only on the build's debuggable flag, not on packageType.
     */
    fun checkReleaseMode(): Boolean {
        return !AppRuntimeInfo.isDebuggable
    }
}
