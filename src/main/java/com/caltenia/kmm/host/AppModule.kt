/*
 * Builds the app's service holder from host-supplied Android dependencies. createAppComponent
 * stores them in the lateinit androidInjects, which other code reads, so it must run first; it
 * then wraps private SharedPreferences as a KeyValueStore for AppComponent.
 */
package com.caltenia.kmm.host

import android.content.Context
import app.provider.ServiceHolder
import com.russhwolf.settings.SharedPreferencesSettings
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

lateinit var androidInjects: AndroidInjects

fun createAppComponent(androidInjects: AndroidInjects): ServiceHolder {
    com.caltenia.kmm.host.androidInjects = androidInjects
    val sharedPreferences = androidInjects.context.getSharedPreferences(
        "yyvoicetool_kmm_pref",
        Context.MODE_PRIVATE
    )
    
    val settings = SharedPreferencesSettings(sharedPreferences)
    
    val settingsStore = SettingsStore(settings)
    val json = Json { configureJson(this) }
    val logger = androidInjects.logger
    return AppComponent(settingsStore, json, logger)
}

/**
 * Decoding tolerates unknown keys and lenient input; encoding omits default-valued properties and
 * nulls.
 */
private fun configureJson(builder: JsonBuilder) = builder.apply {
    ignoreUnknownKeys = true
    isLenient = true
    encodeDefaults = false
    explicitNulls = false
}
