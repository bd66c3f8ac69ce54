/*
 * Keeps one process-wide Cronet engine, plus a request-finished listener, a cached thread pool and
 * an IO coroutine scope, in companion-object state shared by all instances. Constructing the
 * module builds the engine only if none exists yet, then overwrites the listener. Callers read the
 * engine and listener through companion properties, and requests built by getRequestBuilder run
 * their callbacks on the cached pool. releaseEngine clears the engine, so the next construction
 * builds a fresh one.
 */
package com.yy.fastnet.interceptor

import android.content.Context
import app.log.DualLogFacade
import com.yy.fastnet.FastNet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.ExperimentalUrlRequest
import org.chromium.net.RequestFinishedInfo
import org.chromium.net.UrlRequest

internal class CronetNetworkingModule(
    context: Context, enableGslb: Boolean, config: FastNet.Config,
    listener: RequestFinishedInfo.Listener?, enableHostResolver: Boolean = false,
) {
    init {
        initializeCronetEngine(context, enableGslb, enableHostResolver, config)
        // The listener is replaced on every construction, even when the engine is reused, so
        // requests report to the most recently constructed module's listener.
        sListener = listener
    }

    companion object {
        private const val TAG = "FastNet-CronetNetworkingModule"

        private var sListener: RequestFinishedInfo.Listener? = null
        private var executorService: ExecutorService? = Executors.newCachedThreadPool()

        private var mCellularExecutorService: ExecutorService? = null

        private var mCronetEngine: ExperimentalCronetEngine? = null

        private val mScope: CoroutineScope =
            CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineName("FastNetCoroutine"))


        val cronetEngine: ExperimentalCronetEngine?
            get() = mCronetEngine

        val executor: CoroutineScope
            get() = mScope

        val listener: RequestFinishedInfo.Listener?
            get() = sListener


        fun getRequestBuilder(
            url: String,
            callback: UrlRequest.Callback
        ): ExperimentalUrlRequest.Builder? {
            // Returns null before any engine is built or after releaseEngine.
            return mCronetEngine?.newUrlRequestBuilder(url, callback, executorService)
        }

        @Synchronized
        private fun initializeCronetEngine(
            context: Context,
            enableGslb: Boolean,
            enableHostResolver: Boolean = false,
            config: FastNet.Config
        ) {
            DualLogFacade.info(TAG, "initializeCronetEngine $mCronetEngine")
            // Together with @Synchronized, this makes construction idempotent: later modules reuse
            // the first engine, and their context, flags and config are ignored.
            if (mCronetEngine == null) {
                mCronetEngine = CronetUtil.constructCronetEngine(
                    context, enableGslb, enableHostResolver,
                    CronetUtil.constructNormalCronetEngineBuilder(context, enableGslb, config)
                )
            }
        }


        fun releaseEngine() {
            DualLogFacade.info(TAG, "releaseEngine")
            mCronetEngine = null
        }
    }
}
