/*
 * Holds the shared log tag under which AudienceProvider logs its add and remove events.
 */
package tv.athena.live.streamaudience

internal object AudienceLogTags {
    internal const val TAG = "ap==AudienceProvider"
}
