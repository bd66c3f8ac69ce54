package appinfo

/**
 * Runtime services of the host environment (HostEnvironment.getRuntimeInfo).
 */
interface RuntimeInfo
