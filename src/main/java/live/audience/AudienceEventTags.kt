/*
 * Holds a log tag that, being file-private, only this file can use.
 */
package live.audience

private const val TAG = "AudienceEventHandlerImpl"
