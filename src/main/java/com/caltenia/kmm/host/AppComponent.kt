package com.caltenia.kmm.host

import ads.reward.StateHolder
import app.provider.ServiceHolder
import kmp.athena.api.ServiceRegistry
import kotlinx.serialization.json.Json
import proto.KeyValueStore
import proto.Logger2
import state.StateHolderImpl

/**
 * Holds the app-level services and registers them with the Athena service registry.
 */
class AppComponent(
    settings: KeyValueStore,
    json: Json,
    logger: Logger2
) : ServiceHolder {

    /**
     * Declared above init so the instance exists before any provider registered below can read it.
     */
    private val stateHolder: StateHolder = StateHolderImpl(
        settings,
        json,
        logger
    )

    /**
     * These providers are registered again each time an AppComponent is constructed.
     */
    init {
        // Register app-level services with Athena
        ServiceRegistry.register(Logger2::class) { logger }
        ServiceRegistry.register(Json::class) { json }
        ServiceRegistry.register(KeyValueStore::class) { settings }
        // Resolves through the state getter, so lookups always get this component's stateHolder.
        ServiceRegistry.register(StateHolder::class) { state }
    }

    override val state: StateHolder
        get() = stateHolder
}
