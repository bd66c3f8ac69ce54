package ads.reward

import java.net.HttpURLConnection
import javax.net.ssl.HttpsURLConnection

/**
 * HTTP 连接配置类，用于配置 HttpURLConnection 的底层参数
 *
 * 该类作为引擎配置，控制网络连接的基础参数如超时时间等。
 */
class HttpConnectionConfig :
    io.ktor.client.engine.HttpClientEngineConfig() {

    /**
     * 连接超时时间，单位为毫秒
     * 默认值为 100000ms (100秒)
     */
    var connectTimeoutMillis: Int = 100_000

    /**
     * 读取超时时间，单位为毫秒
     * 默认值为 100000ms (100秒)
     */
    var readTimeoutMillis: Int = 100_000

    /**
     * HTTPS 连接配置回调
     *
     * 用于对 HttpsURLConnection 进行自定义配置
     */
    var httpsConfigurer: (HttpsURLConnection) -> Unit =
        DefaultHttpsConfigurer

    /**
     * HTTP 连接配置回调
     *
     * 用于对 HttpURLConnection 进行自定义配置
     */
    var httpConfigurer: (HttpURLConnection) -> Unit =
        DefaultHttpConfigurer

    /**
     * 默认的 HTTPS 配置器（空操作）
     */
    private object DefaultHttpsConfigurer : (HttpsURLConnection) -> Unit {
        /**
         * Shared stateless default; assigning httpsConfigurer replaces it outright rather than
         * running after it.
         */
        override fun invoke(connection: HttpsURLConnection) {
            // 默认实现为空，保持系统默认的 SSL 配置
        }
    }

    /**
     * 默认的 HTTP 配置器（空操作）
     */
    private object DefaultHttpConfigurer : (HttpURLConnection) -> Unit {
        /**
         * Same rule for plain HTTP. Both timeouts above default to 100,000 ms, so shorter limits
         * must be set explicitly.
         */
        override fun invoke(connection: HttpURLConnection) {
            // 默认实现为空，不进行额外配置
        }
    }
}
