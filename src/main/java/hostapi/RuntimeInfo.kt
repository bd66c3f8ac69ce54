package hostapi

/**
 * The runtime information that the host hands to the plugins (served by tool.ToolService; no code of the app
 * calls its members).
 */
interface RuntimeInfo
