/*
 * Closed set of report destinations: console or a no-op target.
 */
package events

sealed interface ReportTarget {
    object Console : ReportTarget
    object NoOp: ReportTarget
}
