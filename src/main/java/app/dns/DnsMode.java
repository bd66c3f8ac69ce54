/*
 * Names the two ways the GSLB resolver can query its DNS service.
 */
package app.dns;

public enum DnsMode {
    ASYNC,
    SYNC
}
