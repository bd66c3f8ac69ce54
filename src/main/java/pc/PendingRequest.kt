package pc

import android.os.Handler
import android.os.Looper
import com.garvato.core.ent.protos.PMobcli
import com.garvato.core.ent.protos.ProtoMessage
import kmp.athena.api.ApiResult
import kmp.athena.api.ContinuationHolder
import kmp.athena.api.resume

/**
 * A request sent on the protocol channel that waits for its response (matched by the packet's
 * appData). start() arms the timeout: without a response in [timeoutMs] the caller gets a Failure.
 */
class PendingRequest(
    val packet: PMobcli.Packet,
    val request: ProtoMessage,
    val responseClass: Class<out ProtoMessage>,
    val continuationHolder: ContinuationHolder<ApiResult<ProtoMessage>>?,
    private val timeoutMs: Long = DEFAULT_TIMEOUT_MS,
) {
    fun start() {
        Handler(Looper.getMainLooper()).postDelayed({
            continuationHolder?.continuation?.resume(ApiResult.Failure(errorMsg = "request timeout"))
        }, timeoutMs)
    }

    companion object {
        const val DEFAULT_TIMEOUT_MS = 10_000L
    }
}
