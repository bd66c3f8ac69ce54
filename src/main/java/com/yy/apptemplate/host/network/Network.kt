package com.yy.apptemplate.host.network

import android.content.Context
import android.net.ConnectivityManager
import app.sharing.NetworkMonitor
import appcontext.AppContextHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

/**
 * The host's network monitor over ConnectivityManager.
 */
object Network : NetworkMonitor {
    private val state = MutableStateFlow<Boolean?>(null)

    private val connectivity: ConnectivityManager
        get() = AppContextHolder.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun isNetworkAvailable(): Boolean {
        @Suppress("DEPRECATION")
        val available = connectivity.activeNetworkInfo?.isConnected == true
        state.value = available
        return available
    }

    /** Reads the first connectivity state if nothing has read it yet. */
    override suspend fun awaitInit() {
        if (state.value == null) isNetworkAvailable()
        state.first { it != null }
    }
}
