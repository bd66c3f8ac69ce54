/*
 * Models the app-update flow as a closed set of states. Checking, no update and downloading are
 * singleton objects, while UpdateAvailable carries the UpdateEntity and UpdateHelper and splits
 * into normal and forced variants. Because the interface is sealed, a when over UpdateState can be
 * exhaustive without an else branch.
 */
package com.yy.apptemplate.host.appupdate

import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.UpdateHelper

sealed interface UpdateState {
    object NoVersionToUpdate : UpdateState {
        override fun toString(): String {
            return "NoVersionToUpdate"
        }
    }

    object CheckingForUpdate : UpdateState {
        override fun toString(): String {
            return "CheckingForUpdate"
        }
    }

    /**
     * Both variants pass their constructor arguments up to here, so entity and updateHelper can be
     * read without checking which variant it is.
     */
    sealed class UpdateAvailable(
        val entity: UpdateEntity,
        val updateHelper: UpdateHelper,
    ) : UpdateState {

        class NormalUpdate(
            updateEntity: UpdateEntity,
            updateHelper: UpdateHelper,
        ) : UpdateAvailable(updateEntity, updateHelper) {
            override fun toString(): String {
                return "NormalUpdate($entity)"
            }
        }

        class ForceUpdate(
            updateEntity: UpdateEntity,
            updateHelper: UpdateHelper,
        ) : UpdateAvailable(updateEntity, updateHelper) {
            override fun toString(): String {
                return "ForceUpdate($entity)"
            }
        }
    }

    object Downloading : UpdateState {
        override fun toString(): String {
            return "Downloading"
        }
    }
}
