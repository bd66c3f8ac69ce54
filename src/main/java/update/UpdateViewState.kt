package update

import androidx.fragment.app.DialogFragment

/**
 * An available app update as the plugins see it: a forced one, or a normal one that brings its own dialog.
 */
sealed interface UpdateViewState {
    interface ForceUpdate : UpdateViewState {
        val description: String
        val versionName: String
    }

    interface NormalUpdate : UpdateViewState {
        fun description(): String
        fun version(): String
        fun createDialog(): DialogFragment
    }
}
