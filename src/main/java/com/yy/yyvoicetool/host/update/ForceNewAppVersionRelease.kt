/*
 * Adapts a force-update state to UpdateViewState.ForceUpdate, reading the description and version
 * name from its entity.
 */
package com.yy.yyvoicetool.host.update

import androidx.compose.runtime.internal.StabilityInferred

import com.yy.apptemplate.host.appupdate.UpdateState
import update.UpdateViewState

@StabilityInferred(parameters = 0)
data class ForceNewAppVersionRelease(
    private val mHasVersionToUpdateStatus: UpdateState.UpdateAvailable.ForceUpdate
) : UpdateViewState.ForceUpdate {

    override val description: String
        get() = mHasVersionToUpdateStatus.entity.des

    override val versionName: String
        get() = mHasVersionToUpdateStatus.entity.ver ?: ""

}
