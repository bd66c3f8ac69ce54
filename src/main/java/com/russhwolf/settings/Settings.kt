package com.russhwolf.settings

/**
 * A basic synchronous write store for typed key-value information.
 */
public interface Settings {

    /**
     * The current number of entries in the store
     */
    public val size: Int

    /**
     * The set of all existing keys at the time of calling.
     */
    public val keys: Set<String>

    /**
     * Returns `true` if the [key] is found in the store.
     *
     * @param key the key used to store the value.
     */
    public fun hasKey(key: String): Boolean

    /**
     * Store the given boolean [value] with the given [key].
     *
     * @param key the key used to store the value.
     * @param value the value to be stored.
     */
    public fun putBoolean(key: String, value: Boolean)

    /**
     * Retrieve the boolean value that is stored with the given [key], or the [defaultValue] if there
     * is no such key.
     *
     * @param key the key used to store the value.
     * @param defaultValue the default value to return if no boolean value is stored with the given [key].
     * @return the boolean value that is stored with the given [key], or the [defaultValue] if no such
     * value exists.
     */
    public fun getBoolean(key: String, defaultValue: Boolean = false): Boolean

    /**
     * Retrieve the boolean value that is stored with the given [key], or null if there is no such key.
     *
     * @param key the key used to store the value.
     * @return the boolean value that is stored with the given [key], or null if no such value exists.
     */
    public fun getBooleanOrNull(key: String): Boolean?

    /**
     * Store the given long [value] with the given [key].
     *
     * @param key the key used to store the value.
     * @param value the value to be stored.
     */
    public fun putLong(key: String, value: Long)

    /**
     * Retrieve the long value that is stored with the given [key], or the [defaultValue] if there
     * is no such key.
     *
     * @param key the key used to store the value.
     * @param defaultValue the default value to return if no long value is stored with the given [key].
     * @return the long value that is stored with the given [key], or the [defaultValue] if no such
     * value exists.
     */
    public fun getLong(key: String, defaultValue: Long = 0L): Long

    /**
     * Retrieve the long value that is stored with the given [key], or null if there is no such key.
     *
     * @param key the key used to store the value.
     * @return the long value that is stored with the given [key], or null if no such
     * value exists.
     */
    public fun getLongOrNull(key: String): Long?

    /**
     * Store the given int [value] with the given [key].
     *
     * @param key the key used to store the value.
     * @param value the value to be stored.
     */
    public fun putInt(key: String, value: Int)

    /**
     * Retrieve the int value that is stored with the given [key], or the [defaultValue] if there
     * is no such key.
     *
     * @param key the key used to store the value.
     * @param defaultValue the default value to return if no int value is stored with the given [key].
     * @return the int value that is stored with the given [key], or the [defaultValue] if no such
     * value exists.
     */
    public fun getInt(key: String, defaultValue: Int = 0): Int

    /**
     * Retrieve the int value that is stored with the given [key], or null if there is no such key.
     *
     * @param key the key used to store the value.
     * @return the int value that is stored with the given [key], or null if no such
     * value exists.
     */
    public fun getIntOrNull(key: String): Int?

    /**
     * Store the given float [value] with the given [key].
     *
     * @param key the key used to store the value.
     * @param value the value to be stored.
     */
    public fun putFloat(key: String, value: Float)

    /**
     * Retrieve the float value that is stored with the given [key], or the [defaultValue] if there
     * is no such key.
     *
     * @param key the key used to store the value.
     * @param defaultValue the default value to return if no float value is stored with the given [key].
     * @return the float value that is stored with the given [key], or the [defaultValue] if no such
     * value exists.
     */
    public fun getFloat(key: String, defaultValue: Float = 0.0f): Float

    /**
     * Retrieve the float value that is stored with the given [key], or null if there is no such key.
     *
     * @param key the key used to store the value.
     * @return the float value that is stored with the given [key], or null if no such
     * value exists.
     */
    public fun getFloatOrNull(key: String): Float?

    /**
     * Store the given double [value] with the given [key].
     *
     * @param key the key used to store the value.
     * @param value the value to be stored.
     */
    public fun putDouble(key: String, value: Double)

    /**
     * Retrieve the double value that is stored with the given [key], or the [defaultValue] if there
     * is no such key.
     *
     * @param key the key used to store the value.
     * @param defaultValue the default value to return if no double value is stored with the given [key].
     * @return the double value that is stored with the given [key], or the [defaultValue] if no such
     * value exists.
     */
    public fun getDouble(key: String, defaultValue: Double = 0.0): Double

    /**
     * Retrieve the double value that is stored with the given [key], or null if there is no such key.
     *
     * @param key the key used to store the value.
     * @return the double value that is stored with the given [key], or null if no such
     * value exists.
     */
    public fun getDoubleOrNull(key: String): Double?

    /**
     * Store the given string [value] with the given [key].
     *
     * @param key the key used to store the value.
     * @param value the value to be stored.
     */
    public fun putString(key: String, value: String)

    /**
     * Retrieve the string value that is stored with the given [key], or the [defaultValue] if there
     * is no such key.
     *
     * @param key the key used to store the value.
     * @param defaultValue the default value to return if no string value is stored with the given [key].
     * @return the string value that is stored with the given [key], or the [defaultValue] if no such
     * value exists.
     */
    public fun getString(key: String, defaultValue: String = ""): String

    /**
     * Retrieve the string value that is stored with the given [key], or null if there is no such key.
     *
     * @param key the key used to store the value.
     * @return the string value that is stored with the given [key], or null if no such
     * value exists.
     */
    public fun getStringOrNull(key: String): String?

    /**
     * Remove the value that is stored with the given [key].
     *
     * @param key the key used to store the value.
     */
    public fun remove(key: String)

    /**
     * Remove all data from this [Settings]
     */
    public fun clear()

    /**
     * An empty companion object lets extension functions be declared on Settings.Companion, so
     * they can be called as Settings.someFunction() with no instance in hand.
     */
    public companion object {}

    /**
     * Produces Settings instances. How a name maps to storage, and what a null name selects, is
     * up to each implementation.
     */
    public interface SettingsFactory {
        /**
         * name defaults to null, so create() with no argument is always a valid call. The returned
         * store follows the contract above: getX falls back to the default and getXOrNull to null
         * when the key is absent, and keys and size reflect the store only at the moment they are
         * read.
         */
        public fun create(name: String? = null): Settings
    }
}
