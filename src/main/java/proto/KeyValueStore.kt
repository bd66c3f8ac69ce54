package proto

/**
 * Typed key-value storage that the host component hands to its services (backed by SettingsStore).
 */
interface KeyValueStore {
    fun putBoolean(key: String, value: Boolean)
    fun getBoolean(key: String, default: Boolean = false): Boolean
    fun getBooleanOrNull(key: String): Boolean?
    fun putInt(key: String, value: Int)
    fun getInt(key: String, default: Int = 0): Int
    fun getIntOrNull(key: String): Int?
    fun putLong(key: String, value: Long)
    fun getLong(key: String, default: Long = 0L): Long
    fun getLongOrNull(key: String): Long?
    fun putFloat(key: String, value: Float)
    fun getFloat(key: String, default: Float = 0f): Float
    fun getFloatOrNull(key: String): Float?
    fun putDouble(key: String, value: Double)
    fun getDouble(key: String, default: Double = 0.0): Double
    fun getDoubleOrNull(key: String): Double?
    fun putString(key: String, value: String)
    fun getString(key: String, defaultValue: String = ""): String
    fun getStringOrNull(key: String): String?
    fun remove(key: String)
    fun clear()
    fun contains(key: String): Boolean
}
