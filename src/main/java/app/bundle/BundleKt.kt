/*
 * Exposes a bundleOf that forwards its key-value pairs to androidx.core's bundleOf.
 */
package app.bundle

import android.os.Bundle

fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    return androidx.core.os.bundleOf(*pairs)
}
