/*
 * Bridges HttpURLConnection to Ktor's client engine. It copies the request's timeout capability
 * onto the connection, runs blocking request code while turning timeout failures into Ktor's
 * ConnectTimeoutException, and exposes the response body as a ByteReadChannel. setupTimeouts must
 * run before the connection is opened for its connect timeout to matter. The opt-in covers the
 * Ktor internal APIs used below.
 */
@file:OptIn(io.ktor.utils.io.InternalAPI::class)

package ads.reward

import io.ktor.client.network.sockets.mapEngineExceptions
import io.ktor.client.plugins.ConnectTimeoutException
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.convertLongTimeoutToIntWithInfiniteAsZero
import io.ktor.client.request.HttpRequestData
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toByteReadChannel
import java.io.BufferedInputStream
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield
import io.ktor.util.cio.KtorDefaultPool

/**
 * 将 HttpURLConnection 的输入转换为 ByteReadChannel
 *
 * 读取输入流失败时改用错误流，两者都不可用时返回空通道
 */
internal fun HttpURLConnection.toByteReadChannel(
    callContext: CoroutineContext,
    request: HttpRequestData
): ByteReadChannel {
    // HttpURLConnection throws IOException from inputStream for error statuses, so the body is
    // then read from errorStream; either stream is wrapped in BufferedInputStream unless it is
    // already buffered.
    val bufferedStream = try {
        inputStream?.let { stream ->
            if (stream is BufferedInputStream) stream else BufferedInputStream(
                stream
            )
        }
    } catch (e: IOException) {
        errorStream?.let { stream ->
            if (stream is BufferedInputStream) stream else BufferedInputStream(
                stream
            )
        }
    }
    // With no stream at all the result is ByteReadChannel.Empty rather than null; otherwise the
    // stream is read on callContext with Ktor's default buffer pool.
    return bufferedStream?.let { stream ->
        stream.toByteReadChannel(
            context = callContext, pool = KtorDefaultPool
        )
    }?.let { channel ->
        val scope = CoroutineScope(callContext)
        scope.mapEngineExceptions(channel, request)
    } ?: ByteReadChannel.Empty
}

/**
 * 应用超时配置
 */
private fun applyTimeoutConfig(
    connection: HttpURLConnection,
    timeout: HttpTimeoutConfig
) {
    // 设置 connectTimeout - 在连接建立时生效
    val connectTimeoutMs = timeout.requestTimeoutMillis
    if (connectTimeoutMs != null && connectTimeoutMs != Long.MAX_VALUE) {
        // This only tightens the limit: with a 10000 ms request timeout, a connectTimeout of 0 (no
        // limit) or 30000 becomes 10000, while 5000 stays.
        if (connection.connectTimeout == 0 || connection.connectTimeout > connectTimeoutMs) {
            connection.connectTimeout =
                convertLongTimeoutToIntWithInfiniteAsZero(connectTimeoutMs)
        }
    }
}

/**
 * 配置超时设置
 */
internal fun HttpURLConnection.setupTimeouts(requestData: HttpRequestData) {
    // A request without the HttpTimeout capability leaves the connection's timeouts unchanged.
    val timeout = requestData.getCapabilityOrNull(HttpTimeoutCapability)

    if (timeout != null) {
        // 设置 connectTimeout
        timeout.connectTimeoutMillis?.let {
            connectTimeout = convertLongTimeoutToIntWithInfiniteAsZero(it)
        }

        // 设置 readTimeout
        timeout.socketTimeoutMillis?.let {
            // The converter maps an infinite value to 0, which HttpURLConnection reads as no
            // limit.
            readTimeout = convertLongTimeoutToIntWithInfiniteAsZero(it)
        }

        // 按需收紧 connectTimeout
        applyTimeoutConfig(this, timeout)
    }
}

/**
 * 执行网络请求并包装超时异常
 */
internal suspend fun <T> HttpURLConnection.executeRequest(
    request: HttpRequestData,
    block: (HttpURLConnection) -> T
): T {
    return try {
        block(this)
    } catch (throwable: Throwable) {
        // 让协程取消机制正常工作，而不是吞掉取消异常
        yield()
        // 超时异常转换为对应的 Ktor 异常
        throw if (isTimeoutException(throwable)) {
            // Any SocketTimeoutException, including a read timeout, and any ConnectException whose
            // message contains "timed out" are reported as ConnectTimeoutException.
            ConnectTimeoutException(request, throwable)
        } else {
            throwable
        }
    }
}

/**
 * 检查异常是否是超时异常
 */
private fun isTimeoutException(throwable: Throwable): Boolean {
    return when (throwable) {
        is SocketTimeoutException -> true
        is ConnectException -> {
            // 检查是否是连接超时
            throwable.message?.contains("timed out") == true
        }

        else -> false
    }
}
