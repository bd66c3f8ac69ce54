/*
 * Stores a String setting in the given Settings under a key, and reads return defaultValue when
 * the key is absent.
 */
package com.russhwolf.settings

public class StringSettingDelegate(
    public val settings: Settings,
    key: String?,
    public val defaultValue: String
) : AudioConfigHelper<String>(key) {
    override public fun readValue(key: String): String {
        return settings.getString(key, defaultValue)
    }

    override public fun writeValue(key: String, value: String) {
        settings.putString(key, value)
    }
}
