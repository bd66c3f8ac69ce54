/*
 * Turns raw broadcast payloads into instances of one registered protocol class and republishes
 * them to collectors of flow. handleBroadcast builds a fresh instance by reflection, rejects
 * mismatched max.min types, unmarshalls the payload and emits on a coroutine scope that the
 * companion shares across every BroadcastFlow.
 */
package com.yy.apptemplate.host.protocol

import com.garvato.core.ent.protos.EntProtocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch

class BroadcastFlow <T: EntProtocol> (val broadcastClass: Class<T>) {
    /**
     * DROP_OLDEST makes emit never suspend, so once 1000 items wait, the oldest is discarded.
     */
    private val sharedFlow = MutableSharedFlow<T>(extraBufferCapacity = BUFFER_CAPACITY, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val flow: Flow<T> = sharedFlow

    fun handleBroadcast(max: Int, min: Int, ent: app.proto.PayloadBuffer) {
        try {
            // This needs a public no-argument constructor, and each broadcast gets its own object.
            val broadcast =broadcastClass.newInstance()
            // Only emit broadcasts whose max.min type matches the registered class
            if (broadcast.maxType.toInt() != max || broadcast.minType.toInt() != min) {
                logging.LogRegistry.e("ProtocolService", "broadcast not match registered max.min: ${broadcast.maxType.toInt()}.${broadcast.minType.toInt()}")
                return
            }
            broadcast.unmarshall(ent)
            // On the Unconfined dispatcher, emission starts in the caller's thread.
            scope.launch { sharedFlow.emit(broadcast as T) }

        } catch (e: Throwable) {
            // Reflection and unmarshall failures are logged and swallowed, never rethrown to the
            // caller.
            logging.LogRegistry.e("ProtocolService", "parse broadcast failed: $max.$min, ${e.localizedMessage}")
        }
    }

    companion object {
        private const val BUFFER_CAPACITY = 1000
        private fun createScope(): CoroutineScope {
            // SupervisorJob keeps one failed emit from cancelling the shared scope.
            val job = SupervisorJob()
            return CoroutineScope(Dispatchers.Unconfined + job)
        }
        private val scopeHolder = lazy { createScope() }
        val scope: CoroutineScope by scopeHolder
    }
}
