/*
 * Holds one process-wide, nullable Context that any code may set or read.
 */
package app.config

import android.content.Context

object AppContextHolder {
    var appContext: Context? = null
}
