package report

/**
 * What the plugin framework reports under: the plugin server's host and port, the channel, the
 * plugin id to name table and the two report event names.
 */
abstract class PluginReportConfig(val host: String, val port: Int) {
    abstract val channel: String
    abstract val channelNames: Map<String, String>
    abstract val pluginReportEvent: String
    abstract val qualityReportEvent: String
}
