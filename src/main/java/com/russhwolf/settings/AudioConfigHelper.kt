package com.russhwolf.settings

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property delegate over one settings key; a null key stands for the property's own name.
 */
public abstract class AudioConfigHelper<T>(private val key: String?) : ReadWriteProperty<Any?, T> {
    protected abstract fun readValue(key: String): T
    protected abstract fun writeValue(key: String, value: T)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = readValue(key ?: property.name)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        writeValue(key ?: property.name, value)
    }
}
