/*
 * Models update-check states: idle, a check result, or an available update with its entity.
 */
package com.yy.yyvoicetool.host.update

import com.duowan.appupdatelib.bean.UpdateEntity

sealed interface UpdateStatus {
    object Idle : UpdateStatus
    object UpdateCheckResult : UpdateStatus
    class UpdateAvailable(val updateEntity: UpdateEntity) : UpdateStatus
}
