/*
 * Declares an empty final class with no fields or methods.
 */
package tv.athena.live.component.audio;

public final class AudioPlaceholderC {}
