/*
 * Holds setup steps for an image loader. d builds a coroutine scope for its work, and e adds a
 * fixed base set of mappers, keyers and fetchers. f adds factories found through a service loader,
 * but only when a check on the options passes.
 */
package coil3

import coil3.util.FetcherServiceLoaderTarget
import fetchers.ByteArrayFetcher
import fetchers.ImageDataFetcher
import obberex.FileKeyer
import obberex.StringKeyer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import mapper.PathMapper
import mapper.StringMapper
import okio.Path

object e0_2 {
    
    private const val TAG = "RealImageLoader"
    private const val b = 0
    private const val c = 1

    @JvmStatic
    fun d(logger: coil3.util.w_2?): CoroutineScope {
        return c(logger)
    }

    @JvmStatic
    fun e(builder: h_2.a_2): h_2.a_2 {
        return builder
            // Mappers
            .n(StringMapper(), String::class)
            .n(PathMapper(), Path::class)
            // Keyers
            .l(FileKeyer(), n0_2::class)
            .l(StringKeyer(), n0_2::class)
            // Fetchers
            .i(ImageDataFetcher.Factory(), n0_2::class)
            .i(ByteArrayFetcher.Factory(), ByteArray::class)
    }

    @JvmStatic
    fun f(
        builder: h_2.a_2,
        options: b0_2.a_2,
    ): h_2.a_2 {
        // Passing lambdas rather than lists defers service discovery to whenever the builder
        // invokes them.
        if (w_2.b(options)) {
            builder.r { g() }
            builder.q { h() }
        }

        return builder
    }

    // Highest priority first.
    private fun g() = coil3.util.e0_2.f()
        .sortedByDescending { it.a() }
        .mapNotNull { service ->
            @Suppress("UNCHECKED_CAST")
            val target = service as FetcherServiceLoaderTarget<Any>
            // A service with no factory or no target type is dropped instead of failing the whole
            // list.
            val factory = target.factory() ?: return@mapNotNull null
            val type = target.b() ?: return@mapNotNull null
            factory to type
        }

    // Highest priority first.
    private fun h() = coil3.util.e0_2.e()
        .sortedByDescending { it.a() }
        .mapNotNull { service -> service.factory() }

    private fun c(logger: coil3.util.w_2?): CoroutineScope {
        // SupervisorJob keeps one failed child from cancelling its siblings or the scope.
        // Dispatchers.Main.immediate runs work at once when already on the main thread. The
        // handler logs uncaught failures only when a logger is given; otherwise they are not
        // logged.
        val context = SupervisorJob() + Dispatchers.Main.immediate +
            CoroutineExceptionHandler { _, throwable ->
                if (logger != null) {
                    coil3.util.x_2.b(logger, TAG, throwable)
                }
            }
        return CoroutineScope(context)
    }
}
