/*
 * Process-wide holder for the Application instance. It must be assigned before it is first read.
 */
package kmp.athena.extensions

import android.app.Application

object AppContextHolder {
    /**
     * Being lateinit, reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var applicationContext: Application
}
