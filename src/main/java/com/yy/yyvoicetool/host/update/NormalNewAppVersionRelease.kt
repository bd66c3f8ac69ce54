/*
 * Adapts a normal-update state from the update manager to the UpdateViewState.NormalUpdate view
 * interface, reading description and version from its entity and building the update dialog from
 * the same state.
 */
package com.yy.yyvoicetool.host.update

import androidx.fragment.app.DialogFragment
import com.yy.apptemplate.host.appupdate.UpdateState
import update.UpdateViewState

data class NormalNewAppVersionRelease(private val mHasVersionToUpdateStatus: UpdateState.UpdateAvailable.NormalUpdate):UpdateViewState.NormalUpdate {
    override fun description(): String {
        return mHasVersionToUpdateStatus.entity.des
    }

    override fun version(): String {
        // A missing version is reported as an empty string.
        return mHasVersionToUpdateStatus.entity.ver ?: ""
    }

    override fun createDialog(): DialogFragment{
        return UpdateDialogFragment.newInstance(mHasVersionToUpdateStatus)
    }
}
