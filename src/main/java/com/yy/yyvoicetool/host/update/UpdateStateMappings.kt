/*
 * Maps an available update to its view state, turning force updates into ForceNewAppVersionRelease
 * and normal ones into NormalNewAppVersionRelease.
 */
package com.yy.yyvoicetool.host.update

import com.yy.apptemplate.host.appupdate.UpdateState
import update.UpdateViewState

internal fun UpdateState.UpdateAvailable.toState(): UpdateViewState = createState()

private fun UpdateState.UpdateAvailable.createState(): UpdateViewState {
    return when (this) {
        is UpdateState.UpdateAvailable.ForceUpdate -> ForceNewAppVersionRelease(this)
        is UpdateState.UpdateAvailable.NormalUpdate -> NormalNewAppVersionRelease(this)
    }
}
