package tv.athena.live.utils

import com.google.protobuf.nano.MessageNano

/**
 * One step of a PB request, for WellatoMethodReporter: the request was sent, answered (with the
 * response), or timed out.
 */
sealed class MethodFunction<T : MessageNano>(val value: T?) {
    class SendRequest<T : MessageNano>(value: T?) : MethodFunction<T>(value)

    class ProcessResponse<T : MessageNano>(value: T?, val resp: MessageNano?) : MethodFunction<T>(value)

    class ProcessTimeOut<T : MessageNano>(value: T?) : MethodFunction<T>(value)
}
