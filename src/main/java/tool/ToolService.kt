package tool

import appinfo.RuntimeInfo

/**
 * The runtime information that the host hands to the plugins (PlatformProvider and the service registry).
 */
class ToolService : RuntimeInfo
