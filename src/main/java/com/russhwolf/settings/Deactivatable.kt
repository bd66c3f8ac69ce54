package com.russhwolf.settings

/**
 * An object that can be taken out of service.
 */
@ExperimentalSettingsApi
public interface Deactivatable {
    /**
     * Deactivates the object implementing this interface.
     */
    public fun deactivate()
}
