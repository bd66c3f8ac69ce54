/*
 * Sentinel that packRequest returns when packing fails; onLaunched throws on it.
 */
package tv.athena.live.streambase.services;

public class PackConstants {

    public final static long PACK_ERROR = -10000;

}
