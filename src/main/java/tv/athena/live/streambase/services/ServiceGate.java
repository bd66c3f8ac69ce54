/*
 * Declares an empty final class with no members of its own.
 */
package tv.athena.live.streambase.services;

public final class ServiceGate {
}
