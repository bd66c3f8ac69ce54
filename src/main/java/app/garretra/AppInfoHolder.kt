/*
 * Process-wide mutable app identity fields, holding empty or -1 defaults until assigned.
 */
package app.garretra

object AppInfoHolder {
    var appKey: String = ""
    var versionName: String = ""

    var startTime: Long = -1
    var userId: String = ""
}
