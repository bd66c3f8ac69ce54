/*
 * Holds a file-private log tag that other files cannot reference.
 */
package liveinfo

private const val TAG = "LiveInfoApiImpl"
