/*
 * Something preloadable that exposes a set of preload keys and an integer priority.
 */
package tv.athena.live.streambase.model

interface IPreloadEntry {
    fun getPreloadKeys(): Set<Any>?
    fun getPriority(): Int
}
