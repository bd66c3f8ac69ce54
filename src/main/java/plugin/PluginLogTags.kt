/*
 * Holds the log tag that PluginLoader uses for its info messages.
 */
package plugin

object PluginLogTags {
    const val TAG = "PluginLoad"

}
