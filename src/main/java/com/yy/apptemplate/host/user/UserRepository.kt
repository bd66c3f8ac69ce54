/*
 * Turns suspend calls that query or modify user info into SDK requests sent through the login
 * service, and resumes each caller when the matching SDK event arrives. Each call stores its
 * continuation holder in a concurrent map under a context string and sends that string with the
 * request. The event handler then removes the entry whose key equals the event's extra field. The
 * handler is registered just before the first send. If the login service is null, nothing is sent
 * and the caller stays suspended until cancelled.
 */
package com.yy.apptemplate.host.user

import android.os.HandlerThread
import api.UserApi
import com.bratevik.api.IProtoMgr
import com.bratevik.api.mobile.YYHandler
import app.event.ProtoMessages
import app.event.ProtocolEvents
import kmp.athena.api.ApiResult
import kmp.athena.api.ContinuationHolder
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log.DualLogFacade
import app.range.EventHandlerRegistry
import app.userinfo.parseModifyResult as toModifyResult
import app.host.ServiceLocator
import threads.HandlerThreads
import kotlin.coroutines.resume
import java.util.concurrent.ConcurrentHashMap

object UserRepository : UserApi {

    /**
     * Resolved once, when the object is first initialized; if it is null, every send and the
     * registration do nothing.
     */
    private val login = ServiceLocator.getService(IProtoMgr::class.java)?.login

    // Waiting callers, keyed by the request context sent to the SDK
    private val pendingQueries = ConcurrentHashMap<String, ContinuationHolder<ApiResult<Map<String, ByteArray>>>>()
    /**
     * Entries here and in pendingQueries are removed only when a reply with the same context
     * arrives.
     */
    private val pendingModifies = ConcurrentHashMap<String, ContinuationHolder<ApiResult<Unit>>>()

    // Registers the SDK event handler once, on first use
    private val lazyRegistration = lazy { registerEventHandler() }

    /**
     * Handlers run on the work thread's looper, so continuations are resumed from that thread.
     */
    private val mEventHandler = object : YYHandler(handlerThread().looper) {

        @YYHandler.MessageHandler(message = 10015)
        fun onIMUInfo(info: ProtocolEvents.MapListEvent?) {
            DualLogFacade.information("UserRepository", "on sdk user info: ${info?.entries}")
            if (info != null) {
                // remove both finds and drops the waiter, so a second reply with the same context
                // resumes nothing.
                pendingQueries.remove(info.extra)?.continuation?.let { continuation ->
                    val first = info.entries.firstOrNull()
                    continuation.resume(
                        if (first != null) ApiResult.Success(first.entries ?: emptyMap())
                        else ApiResult.Failure(errorMsg = "resp uInfo failed")
                    )
                }
            }
        }

        @YYHandler.MessageHandler(message = 10016)
        fun onUInfoModRes(response: ProtocolEvents.SparseEvent?) {
            DualLogFacade.information("UserRepository", "on sdk user modify info: $response")
            if (response != null) {
                // A null parse result becomes a Failure, so a matched waiter is always resumed.
                pendingModifies.remove(response.extra)?.continuation?.resume(
                    response.toModifyResult() ?: ApiResult.Failure(errorMsg = "LoginEvent.ETUInfoModRes parse result fail")
                )
            }
        }
    }

    override suspend fun queryUserInfo(uid: Long, fields: List<String>): ApiResult<Map<String, ByteArray>> {
        DualLogFacade.information("UserRepository", "query user info: $uid")
        return suspendCancellableCoroutine<ApiResult<Map<String, ByteArray>>> { continuation ->
            val holder = ContinuationHolder(continuation)
            // For example, uid 42 at 1000 ms gives "42_1000"; two queries for one uid in the same
            // millisecond share a key, and the later holder replaces the earlier one.
            val ctx = "${uid}_${System.currentTimeMillis()}"
            // The holder is stored before the request is sent, so even a fast reply finds it.
            pendingQueries[ctx] = holder
            requestUserInfo(ctx, uid, fields)
        }.also {
            DualLogFacade.information("UserRepository", "query user info, uid: $uid, result: $it")
        }
    }

    override suspend fun modifyNickname(nickname: String): ApiResult<Unit> {
        DualLogFacade.information("UserRepository", "modify user nickname to $nickname")
        return modifyUserInfo(81 to nickname)
    }

    private suspend fun modifyUserInfo(vararg fields: Pair<Int, String>): ApiResult<Unit> {
        return suspendCancellableCoroutine<ApiResult<Unit>> { continuation ->
            val holder = ContinuationHolder(continuation)
            // fields is an array, so its string form is the array's identity-based toString rather
            // than the field values; the timestamp is appended to it.
            val ctx = "${fields}_${System.currentTimeMillis()}"
            pendingModifies[ctx] = holder
            ensureHandlerRegistered()
            login?.send(ProtoMessages.MapMessage().apply {
                // Each pair becomes a sparse value keyed by its Int, with the string encoded as
                // UTF-8 bytes.
                fields.forEach { putSparseValue(it.first, it.second.toByteArray()) }
                setContext(ctx)
            })
        }.also {
            DualLogFacade.information("UserRepository", "modify user info to ${fields.map { "${it.first} -- ${it.second}" }.joinToString("==")}, result: $it")
        }
    }

    private fun requestUserInfo(context: String, uid: Long, fields: List<String>) {
        DualLogFacade.information("UserRepository", "request user info, uid: $uid")
        ensureHandlerRegistered()
        login?.send(ProtoMessages.BatchMessage().apply {
            setContext(context)
            // Field names are sent as UTF-8 bytes, and the uid is sent as a one-element id array.
            this.items = fields.map { it.toByteArray() }
            this.ids = longArrayOf(uid)
        })
    }

    private fun ensureHandlerRegistered() {
        // Reading the synchronized lazy value runs registerEventHandler at most once; later reads
        // return the cached result.
        lazyRegistration.value
    }

    private fun registerEventHandler() {
        // The handler joins the shared registry before that registry is registered with login.
        EventHandlerRegistry.instance.add(mEventHandler)
        login?.registerHandler(EventHandlerRegistry.instance)
    }

    private fun handlerThread(): HandlerThread = HandlerThreads.workThread()
}
