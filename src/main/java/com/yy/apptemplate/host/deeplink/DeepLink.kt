/*
 * A singleton that republishes incoming intents and push payloads as shared flows for
 * DeepLinkSource consumers. Each flow replays its latest value, so a collector that subscribes
 * later still receives the most recent intent or payload.
 */
package com.yy.apptemplate.host.deeplink

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import linking.DeepLinkSource
import app.log.DualLogFacade

object DeepLink: DeepLinkSource {

    private const val TAG = "DeepLink"
    private val intentFlow: MutableSharedFlow<Intent> = MutableSharedFlow(replay = 1)
    override val publicIntentFlow: Flow<Intent> = intentFlow

    private val payloadFlow: MutableSharedFlow<ByteArray> = MutableSharedFlow(replay = 1)
    override val publicPayloadFlow: Flow<ByteArray> = payloadFlow
    /**
     * SupervisorJob keeps one failed emit from cancelling the scope, and Main.immediate runs the
     * launched block at once when the caller is already on the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())


    suspend fun onNewIntent(intent: Intent) {
        DualLogFacade.info(TAG, "on new intent: $intent")
        intentFlow.emit(intent)
    }

    fun onPushPayload(payload: ByteArray) {
        try {
            DualLogFacade.info(TAG, "on push payload, size: ${payload.size}")
            DualLogFacade.info(TAG, "on push payload: ${payload.toString(Charsets.UTF_8)}")
            // Emitting from a launched coroutine lets this non-suspending method feed the flow.
            scope.launch {
                payloadFlow.emit(payload)
            }
        } catch (e: Throwable) {
            DualLogFacade.errorThrowableFormat(TAG, "payload failed", e)
        }
    }
}
