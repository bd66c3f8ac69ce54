/*
 * Exposes one private SharedPreferences file named "host", opened from the holder's application
 * when this object first loads.
 */
package com.yy.apptemplate.host

import android.app.Application
import android.content.Context
import appcontext.AppContextHolder

object HostPrefs {

    private val application: Application = AppContextHolder.getApplication()

    val hostPreferences = application.getSharedPreferences("host", Context.MODE_PRIVATE)

}
