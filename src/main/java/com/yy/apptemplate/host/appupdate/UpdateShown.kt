/*
 * Pairs an update version string with a count of times shown.
 */
package com.yy.apptemplate.host.appupdate

class UpdateShown(val version: String, val shownTimes: Int) {
    override fun toString(): String {
        return "UpdateShown(version='$version', shownTimes=$shownTimes)"
    }
}
