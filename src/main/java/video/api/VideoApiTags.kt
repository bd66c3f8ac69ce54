/*
 * Holds a log tag string visible only within this file.
 */
package video.api

private const val TAG = "VideoApiImpl"
