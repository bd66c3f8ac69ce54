package com.caltenia.kmm.host

import com.russhwolf.settings.Settings
import proto.KeyValueStore

/**
 * Adapts Settings to KeyValueStore. Every call forwards its arguments unchanged, so defaults,
 * null results and the effect of removing a missing key all follow the wrapped settings.
 */
class SettingsStore(private val settings: Settings) : KeyValueStore {
    override fun putBoolean(key: String, value: Boolean) = settings.putBoolean(key, value)
    /**
     * The caller always supplies the default here. The interface's default parameter values are
     * not used.
     */
    override fun getBoolean(key: String, default: Boolean): Boolean = settings.getBoolean(key, default)
    override fun getBooleanOrNull(key: String): Boolean? = settings.getBooleanOrNull(key)
    override fun putInt(key: String, value: Int) = settings.putInt(key, value)
    override fun getInt(key: String, default: Int): Int = settings.getInt(key, default)
    override fun getIntOrNull(key: String): Int? = settings.getIntOrNull(key)
    override fun putLong(key: String, value: Long) = settings.putLong(key, value)
    override fun getLong(key: String, default: Long): Long = settings.getLong(key, default)
    override fun getLongOrNull(key: String): Long? = settings.getLongOrNull(key)
    override fun putFloat(key: String, value: Float) = settings.putFloat(key, value)
    override fun getFloat(key: String, default: Float): Float = settings.getFloat(key, default)
    override fun getFloatOrNull(key: String): Float? = settings.getFloatOrNull(key)
    override fun putDouble(key: String, value: Double) = settings.putDouble(key, value)
    override fun getDouble(key: String, default: Double): Double = settings.getDouble(key, default)
    override fun getDoubleOrNull(key: String): Double? = settings.getDoubleOrNull(key)
    override fun putString(key: String, value: String) = settings.putString(key, value)
    override fun getString(key: String, defaultValue: String): String = settings.getString(key, defaultValue)
    override fun getStringOrNull(key: String): String? = settings.getStringOrNull(key)
    override fun remove(key: String) = settings.remove(key)
    override fun clear() = settings.clear()
    /**
     * KeyValueStore names this contains, while Settings names it hasKey. Both mean the same
     * check.
     */
    override fun contains(key: String): Boolean = settings.hasKey(key)
}
