package pluginapi

/**
 * Tells the plugin framework whether it may act (the host's privacy switch).
 */
interface PrivacySwitch {
    fun isEnabled(): Boolean
}
