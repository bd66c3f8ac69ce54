/*
 * Subclasses supply a uid's name, a start time and foreground state.
 */
package event

abstract class UidInfoSource {
    abstract fun getNameForUid(uid: Long): String?
    abstract fun getStartTime(): Long
    abstract fun isForeground(): Boolean
}
