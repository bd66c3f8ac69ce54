/*
 * Declares a step that can undo its own effect through rollback.
 */
package tv.athena.live.framework.arch.flows

interface IRollbackStep {
    fun rollback()
}
