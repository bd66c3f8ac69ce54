/*
 * Loads plugin APKs into the running host and routes the host's activity lifecycle through a
 * wrapper. loadPlugin parses one APK for a chosen ABI and describes it as a LoadedApk without
 * loading any code. postSetUp then takes that LoadedApk through three steps: dex install, resource
 * merge on the main thread, and native library registration. It reports each step's outcome
 * separately. preSetUp saves the host Instrumentation in sHostInstrumentation and installs
 * InstrumentationWrapper in its place, plus a handler callback. preSetUp must run before any
 * wrapper method is called, because nearly every wrapper method dereferences the saved host with
 * !!.
 */
package com.yy.android.small.launcher

import android.annotation.TargetApi
import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.app.UiAutomation
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent

import app.report2.Elapsed
import app.report2.PostSetupResult

import com.yy.android.small.Small
import com.yy.android.small.internal.InstrumentationInternal
import com.yy.android.small.plugin.PluginParser
import com.yy.android.small.util.ActivityMgr
import com.yy.android.small.util.PluginDexLoader
import com.yy.android.small.util.PluginDexLoader.LoadedApk
import com.yy.android.small.util.ReflectAccelerator
import com.yy.android.small.util.StatisticsUtils
import com.yy.android.smallx.config.PluginABI
import com.yy.android.smallx.config.data.PluginInfo

import kmp.athena.api.ApiResult

import logging.LogRegistry

import java.io.File
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class ApkLauncher {

    /**
     * Catches exceptions from the dex step (code 5000) and the resource step (code 6000) and
     * records them as Failure values, so the later steps still run. The native library step is not
     * wrapped in a try here.
     */
    private suspend fun doPostSetUp(loadedApk: LoadedApk): PostSetupResult {

        val app: Application = Small.getContext()
        val hostApk = app.packageResourcePath
        // sRespathList outlives this call, so the host APK is added only on the first run. Every
        // later merge passes the host plus each resource-bearing plugin set up so far, for example
        // [host, A.apk, B.apk] after plugins A and B.
        if (!sRespathList.contains(hostApk)) {
            sRespathList.add(hostApk)
        }

        // Plugins flagged nonResources contribute no path. The contains check keeps a repeated
        // setup of the same plugin from adding its path twice.
        if (!loadedApk.nonResources && !sRespathList.contains(loadedApk.path)) {
            sRespathList.add(loadedApk.path)
        }
        // Takes a snapshot of the list before switching threads, so the main-thread merge sees a
        // fixed array.
        val resPaths = sRespathList.toTypedArray()

        val loader: ClassLoader = app.classLoader
        val makeDexResult: ApiResult<Elapsed.ElapsedBase> = try {
            PluginDexLoader.installPlugins(loader, loadedApk)
        } catch (ex: Exception) {
            LogRegistry.e(TAG, "exception occurred when installing dex", ex)
            ApiResult.Failure(
                5000,
                errorMsg = ex.message,
                throwable = ex
            )
        }

        // resources are merged on the main thread
        val mergeResResult: ApiResult<Elapsed> = withContext(Dispatchers.Main) {
            // Measures the merge with wall-clock time and reports the milliseconds as
            // ElapsedSimple. The failure is logged only at debug level.
            try {
                val begin = System.currentTimeMillis()
                ReflectAccelerator.mergeResources(app, resPaths)
                val elapsedMs = System.currentTimeMillis() - begin
                ApiResult.Success(Elapsed.ElapsedSimple(elapsedMs))
            } catch (ex: Exception) {
                LogRegistry.d(TAG, "mergeResources fail", ex)
                ApiResult.Failure(
                    6000,
                    errorMsg = ex.message,
                    throwable = ex
                )
            }
        }

        // libs holds at most one directory. loadPlugin always fills libraryPath, so an APK built
        // there always takes the expand branch. Whether the directory exists is not checked here.
        val libs = mutableListOf<File>()
        loadedApk.libraryPath?.let {
            libs.add(it)
        }

        // When there is no library path, the step counts as a success with ElapsedPaused(0)
        // instead of a failure.
        val expandNativeLibResult = if (libs.size > 0) {
            ReflectAccelerator.expandNativeLibraryDirectories(loader, libs, false)
        } else {
            ApiResult.Success(Elapsed.ElapsedBase.ElapsedPaused(0))
        }

        // Each step's ApiResult is returned as is, so the caller decides whether a partial failure
        // such as a failed merge blocks launching.
        return PostSetupResult(
            makeDex = makeDexResult,
            mergeRes = mergeResResult,
            expandNativeLib = expandNativeLibResult,
        )

    }

    /**
     * Parses the APK picked by abi and fills a LoadedApk with the plugin's id, version, package
     * name, path and resource flag. On a parse failure it returns the code and message the parser
     * left in reasonHolder, using an empty message if that is null. As a side effect, it writes
     * the parsed build date back into the given PluginInfo.
     */
    fun loadPlugin(plugin: PluginInfo, abi: PluginABI): ApiResult<LoadedApk> {
        val apkFile = plugin.apkFile(abi = abi)
        LogRegistry.logFormat(TAG, " parse package %s ", apkFile)

        // The holder starts at code 0 and an empty message, and PluginParser.parsePackage fills it
        // in when it returns null.
        val reasonHolder = PluginParserResult(0, "")
        val parser = PluginParser.parsePackage(apkFile, reasonHolder) ?: return ApiResult.Failure(
            errorCode = reasonHolder.code, errorMsg = reasonHolder.msg ?: ""

        )

        // set plugin buildDate
        plugin.buildDate = parser.buildDate()
        // Logged after the assignment, so the line shows the build date just read from the parser.
        LogRegistry.log(TAG, "${plugin.packageName}:${plugin.id}: buildDate:${plugin.buildDate}")

        val packageInfo = parser.packageInfo
        val packageName = plugin.packageName

        val apk = LoadedApk().apply {
            this.id = plugin.id
            this.version = plugin.version
            this.packageName = packageName
            this.path = apkFile.path
            this.nonResources = parser.isNonResources
        }

        // applicationName is set only when the parser produced package info that carries
        // applicationInfo; otherwise it keeps LoadedApk's default.
        if (packageInfo != null) {
            packageInfo.applicationInfo?.let {
                apk.applicationName = it.className
            }
        }

        // Native libraries are looked up beside the APK file. For example, /data/p/plugin.apk with
        // V8a gives /data/p/lib/arm64-v8a/.
        apk.packagePath = apkFile.parentFile
        // The when expression has no else branch, so it compiles only while V7a and V8a cover
        // every PluginABI value. A new ABI must get a directory here.
        val libDir = when (abi) {
            PluginABI.V7a -> {
                "lib/armeabi-v7a/"
            }
            PluginABI.V8a -> {
                "lib/arm64-v8a/"
            }
        }
        LogRegistry.logFormat(TAG, " load plugin, libDir:%s ", libDir)
        apk.libraryPath = File(apk.packagePath, libDir)
        return ApiResult.Success(apk)
    }

    /**
     * do some post set up work, prepare to run the plugin
     * .dex install
     * .resource merge
     * .jni set up
     *
     * @return the result of each of these steps.
     */
    fun postSetUp(loadedApk: LoadedApk): PostSetupResult {
        // Locks on the class object, not the instance, so concurrent setups from any ApkLauncher
        // are serialized and cannot interleave changes to the shared sRespathList. runBlocking
        // keeps the caller waiting until every step, including the main-thread merge, has
        // finished.
        synchronized(ApkLauncher::class.java) {
            return runBlocking {
                doPostSetUp(loadedApk)
            }
        }

    }

    /**
     * Does anything only while sHostInstrumentation is null, so a completed call makes later calls
     * no-ops. Exceptions are printed and swallowed. If a later step fails after the host was read,
     * sHostInstrumentation stays set and later calls do not retry.
     */
    fun preSetUp(application: Application?) {
        if (sHostInstrumentation == null) {
            try {
                sHostInstrumentation = ReflectAccelerator.getHostInstrumentation()
                val bundleInstrumentation = InstrumentationWrapper()
                ReflectAccelerator.setHostInstrumentation(bundleInstrumentation)
                // sBundleInstrumentation is recorded only when the host Instrumentation is some
                // class other than the framework's own. callActivityOnCreate uses that field to
                // decide whether to re-point each activity's instrumentation at the wrapper.
                if (sHostInstrumentation?.javaClass?.name != "android.app.Instrumentation") {
                    sBundleInstrumentation = bundleInstrumentation
                }
                ReflectAccelerator.setActivityThreadHandlerCallback(ActivityThreadHandlerCallback())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Stands in for the host Instrumentation and forwards almost every call to
     * sHostInstrumentation. Additions: activity stack tracking in create/destroy, resource refresh
     * after activity creation, tolerance of some onCreate failures, reflective execStartActivity,
     * and logging in onException.
     */
    class InstrumentationWrapper : Instrumentation(), InstrumentationInternal {
        override fun addMonitor(activityMonitor: ActivityMonitor) {
            sHostInstrumentation!!.addMonitor(activityMonitor)
        }

        override fun addMonitor(
            intentFilter: IntentFilter,
            activityResult: ActivityResult?,
            block: Boolean
        ): ActivityMonitor {
            return sHostInstrumentation!!.addMonitor(
                intentFilter,
                activityResult,
                block
            )
        }

        override fun addMonitor(
            cls: String,
            activityResult: ActivityResult?,
            block: Boolean
        ): ActivityMonitor {
            return sHostInstrumentation!!.addMonitor(
                cls,
                activityResult,
                block
            )
        }

        override fun callActivityOnCreate(activity: Activity?, bundle: Bundle?) {
            // The activity is pushed and the app's resources refreshed before the host's onCreate
            // runs, so a layout inflated in onCreate can resolve merged plugin resources.
            ActivityMgr.instance().push2ActivityStack(activity)
            ReflectAccelerator.updateResource(Small.getContext())
            try {
                sHostInstrumentation!!.callActivityOnCreate(activity, bundle)
            } catch (e: Exception) {
                e.printStackTrace()
                // Only failures whose text mentions Resources, inflation errors or
                // ArrayIndexOutOfBoundsException are absorbed; any other exception is rethrown.
                // Within those, text that also contains OutOfMemoryError is rethrown.
                if (e.toString().contains("android.content.res.Resources")
                    || e.toString().contains("Error inflating class")
                    || e.toString().contains("java.lang.ArrayIndexOutOfBoundsException")
                ) {
                    if (e.toString().contains("OutOfMemoryError")) {
                        throw e
                    }
                    if (activity != null) {
                        val activityName = activity.javaClass.name
                        // Counts failures per activity class name. Trace: failures one to three
                        // read counts 0, 1 and 2, store 1, 2 and 3, and finish the activity. The
                        // fourth reads 3, which is greater than 2, so it is reported and rethrown.
                        // Nothing shown here resets the counter.
                        if (!sErrorActivityRecords.containsKey(activityName)) {
                            sErrorActivityRecords[activityName] = 0
                        }
                        Log.e(TAG, "callActivityOnCreate failed - $activityName")
                        val count = sErrorActivityRecords[activityName]
                        Log.e(TAG, "callActivityOnCreate failed - " + activityName + "count = " + count)
                        if (count!! > 2) {
                            StatisticsUtils.startActivityFailed(
                                "callActivityOnCreate2",
                                e.toString()
                            )
                            Log.e(
                                TAG,
                                "callActivityOnCreate failed, throw exception"
                            )
                            throw e
                        }
                        sErrorActivityRecords[activityName] = count + 1
                        try {
                            // Finishing the broken activity stops it from staying on screen
                            // half-created. Errors from finish are printed so they do not replace
                            // the original failure.
                            activity.finish()
                        } catch (e2: Throwable) {
                            e2.printStackTrace()
                        }
                    }
                } else {
                    throw e
                }
                // Reached only for absorbed failures, including those with a null activity, where
                // nothing is finished or counted.
                StatisticsUtils.startActivityFailed("callActivityOnCreate", e.toString())
            }
            // Writes the wrapper into the activity's mInstrumentation field through reflection, so
            // later calls the activity makes through its own instrumentation also reach this
            // wrapper. The identity check skips the write when the field already holds it.
            if (sBundleInstrumentation != null) {
                try {
                    if (ReflectAccelerator.sActivity_mInstrumentation[activity] !== sBundleInstrumentation) {
                        ReflectAccelerator.sActivity_mInstrumentation[activity] =
                            sBundleInstrumentation
                    }
                } catch (e3: Exception) {
                    e3.printStackTrace()
                }
            }
        }

        override fun callActivityOnDestroy(activity: Activity) {
            // Popped before forwarding, so the activity stack no longer lists the activity while
            // the host runs its destroy logic.
            ActivityMgr.instance().popFromActivityStack(activity)
            sHostInstrumentation!!.callActivityOnDestroy(activity)
        }

        override fun callActivityOnNewIntent(activity: Activity, intent: Intent?) {
            sHostInstrumentation!!.callActivityOnNewIntent(activity, intent)
        }

        override fun callActivityOnPause(activity: Activity) {
            sHostInstrumentation!!.callActivityOnPause(activity)
        }

        override fun callActivityOnPostCreate(activity: Activity, bundle: Bundle?) {
            sHostInstrumentation!!.callActivityOnPostCreate(activity, bundle)
        }

        override fun callActivityOnRestart(activity: Activity) {
            sHostInstrumentation!!.callActivityOnRestart(activity)
        }

        override fun callActivityOnRestoreInstanceState(activity: Activity, bundle: Bundle?) {
            sHostInstrumentation!!.callActivityOnRestoreInstanceState(
                activity,
                bundle
            )
        }

        override fun callActivityOnResume(activity: Activity) {
            sHostInstrumentation!!.callActivityOnResume(activity)
        }

        override fun callActivityOnSaveInstanceState(activity: Activity, bundle: Bundle?) {
            sHostInstrumentation!!.callActivityOnSaveInstanceState(
                activity,
                bundle
            )
        }

        override fun callActivityOnStart(activity: Activity) {
            sHostInstrumentation!!.callActivityOnStart(activity)
        }

        override fun callActivityOnStop(activity: Activity) {
            sHostInstrumentation!!.callActivityOnStop(activity)
        }

        override fun callActivityOnUserLeaving(activity: Activity) {
            sHostInstrumentation!!.callActivityOnUserLeaving(activity)
        }

        override fun callApplicationOnCreate(application: Application) {
            sHostInstrumentation!!.callApplicationOnCreate(application)
        }

        override fun checkMonitorHit(activityMonitor: ActivityMonitor, numHits: Int): Boolean {
            return sHostInstrumentation!!.checkMonitorHit(activityMonitor, numHits)
        }

        override fun endPerformanceSnapshot() {
            sHostInstrumentation!!.endPerformanceSnapshot()
        }

        override fun execStartActivity(
            who: Context,
            contextThread: IBinder,
            token: IBinder?,
            target: Activity?,
            intent: Intent,
            requestCode: Int,
            options: Bundle?
        ): ActivityResult? {
            // Calls the host's execStartActivity through ReflectAccelerator. A failure inside the
            // reflected call arrives as InvocationTargetException, so it is unwrapped to give
            // callers the real exception.
            return try {
                ReflectAccelerator.execStartActivity(
                    sHostInstrumentation, who,
                    contextThread, token, target, intent, requestCode, options
                )
            } catch (e: InvocationTargetException) {
                LogRegistry.e(TAG, "execStartActivity invoke error", e)
                throw causeOrSelf(e)
            }
        }

        override fun execStartActivity(
            who: Context,
            contextThread: IBinder,
            token: IBinder?,
            target: Activity?,
            intent: Intent,
            requestCode: Int
        ): ActivityResult? {
            // Same reflective forwarding and unwrapping as the overload with options, for the form
            // without a Bundle.
            return try {
                ReflectAccelerator.execStartActivity(
                    sHostInstrumentation, who,
                    contextThread, token, target, intent, requestCode
                )
            } catch (e: InvocationTargetException) {
                LogRegistry.e(TAG, "execStartActivity invoke error", e)
                throw causeOrSelf(e)
            }
        }

        override fun finish(resultCode: Int, results: Bundle?) {
            sHostInstrumentation!!.finish(resultCode, results)
        }

        override fun getAllocCounts(): Bundle {
            return sHostInstrumentation!!.allocCounts
        }

        override fun getBinderCounts(): Bundle {
            return sHostInstrumentation!!.binderCounts
        }

        override fun getComponentName(): ComponentName {
            return sHostInstrumentation!!.componentName
        }

        override fun getContext(): Context? {
            return sHostInstrumentation!!.context
        }

        override fun getTargetContext(): Context? {
            return sHostInstrumentation!!.targetContext
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
        override fun getUiAutomation(): UiAutomation {
            return sHostInstrumentation!!.uiAutomation
        }

        override fun invokeContextMenuAction(activity: Activity, id: Int, flag: Int): Boolean {
            return sHostInstrumentation!!.invokeContextMenuAction(activity, id, flag)
        }

        override fun invokeMenuActionSync(activity: Activity, id: Int, flag: Int): Boolean {
            return sHostInstrumentation!!.invokeMenuActionSync(activity, id, flag)
        }

        override fun isProfiling(): Boolean {
            return sHostInstrumentation!!.isProfiling()
        }

        override fun newActivity(
            clazz: Class<*>?,
            context: Context,
            token: IBinder,
            application: Application,
            intent: Intent,
            info: ActivityInfo,
            title: CharSequence,
            parent: Activity,
            id: String,
            lastNonConfigurationInstance: Any
        ): Activity {
            // Unlike the other overload, this one creates the activity through the base
            // Instrumentation implementation rather than the host. It then refreshes resources the
            // same way.
            val activity: Activity = super.newActivity(
                clazz, context, token, application, intent,
                info, title, parent, id, lastNonConfigurationInstance
            )
            ReflectAccelerator.updateResource(Small.getContext())
            return activity
        }

        override fun newActivity(cl: ClassLoader, className: String, intent: Intent): Activity {
            // The host creates the activity, then resources are refreshed so the new instance
            // starts with the merged resource set.
            val activity = sHostInstrumentation!!.newActivity(cl, className, intent)
            ReflectAccelerator.updateResource(Small.getContext())
            return activity
        }

        override fun newApplication(
            classLoader: ClassLoader,
            className: String,
            context: Context
        ): Application {
            return sHostInstrumentation!!.newApplication(classLoader, className, context)
        }

        override fun onCreate(bundle: Bundle?) {
            sHostInstrumentation!!.onCreate(bundle)
        }

        override fun onDestroy() {
            sHostInstrumentation!!.onDestroy()
        }

        override fun onException(obj: Any, th: Throwable): Boolean {
            // Logs every exception offered to instrumentation before the host decides whether it
            // was handled.
            LogRegistry.d(TAG, "onException: $obj", th)
            return sHostInstrumentation!!.onException(obj, th)
        }

        override fun onStart() {
            sHostInstrumentation!!.onStart()
        }

        override fun removeMonitor(activityMonitor: ActivityMonitor) {
            sHostInstrumentation!!.removeMonitor(activityMonitor)
        }

        override fun runOnMainSync(runnable: Runnable) {
            sHostInstrumentation!!.runOnMainSync(runnable)
        }

        override fun sendCharacterSync(keyCode: Int) {
            sHostInstrumentation!!.sendCharacterSync(keyCode)
        }

        override fun sendKeyDownUpSync(key: Int) {
            sHostInstrumentation!!.sendKeyDownUpSync(key)
        }

        override fun sendKeySync(keyEvent: KeyEvent) {
            sHostInstrumentation!!.sendKeySync(keyEvent)
        }

        override fun sendPointerSync(motionEvent: MotionEvent) {
            sHostInstrumentation!!.sendPointerSync(motionEvent)
        }

        override fun sendStatus(resultCode: Int, results: Bundle?) {
            sHostInstrumentation!!.sendStatus(resultCode, results)
        }

        override fun sendStringSync(text: String) {
            sHostInstrumentation!!.sendStringSync(text)
        }

        override fun sendTrackballEventSync(motionEvent: MotionEvent) {
            sHostInstrumentation!!.sendTrackballEventSync(motionEvent)
        }

        override fun setAutomaticPerformanceSnapshots() {
            sHostInstrumentation!!.setAutomaticPerformanceSnapshots()
        }

        override fun setInTouchMode(inTouch: Boolean) {
            sHostInstrumentation!!.setInTouchMode(inTouch)
        }

        override fun start() {
            sHostInstrumentation!!.start()
        }

        override fun startActivitySync(intent: Intent): Activity {
            return sHostInstrumentation!!.startActivitySync(intent)
        }

        override fun startAllocCounting() {
            sHostInstrumentation!!.startAllocCounting()
        }

        override fun startPerformanceSnapshot() {
            sHostInstrumentation!!.startPerformanceSnapshot()
        }

        override fun startProfiling() {
            sHostInstrumentation!!.startProfiling()
        }

        override fun stopAllocCounting() {
            sHostInstrumentation!!.stopAllocCounting()
        }

        override fun stopProfiling() {
            sHostInstrumentation!!.stopProfiling()
        }

        override fun waitForIdle(runnable: Runnable) {
            sHostInstrumentation!!.waitForIdle(runnable)
        }

        override fun waitForIdleSync() {
            sHostInstrumentation!!.waitForIdleSync()
        }

        override fun waitForMonitor(activityMonitor: ActivityMonitor): Activity {
            return sHostInstrumentation!!.waitForMonitor(activityMonitor)
        }

        override fun waitForMonitorWithTimeout(
            activityMonitor: ActivityMonitor,
            timeOut: Long
        ): Activity {
            return sHostInstrumentation!!.waitForMonitorWithTimeout(activityMonitor, timeOut)
        }

        /**
         * Returns the wrapped cause when there is one; an InvocationTargetException without a
         * cause is returned itself.
         */
        private fun causeOrSelf(e: InvocationTargetException): Throwable {
            val cause = e.cause
            if (cause != null) {
                return cause
            }
            return e
        }
    }

    /**
     * Installed on the activity thread's handler by preSetUp. handleMessage returns false for
     * every message, so the handler still processes each one normally after this callback sees it.
     */
    class ActivityThreadHandlerCallback : Handler.Callback {
        private var mApplicationConfig: Configuration? = null
        override fun handleMessage(msg: Message): Boolean {
            when (msg.what) {
                CONFIGURATION_CHANGED -> {
                    recordConfigChanges(msg)
                }
            }
            return false
        }

        private fun recordConfigChanges(message: Message) {
            // The unchecked cast throws if obj is not a Configuration, and that exception would
            // propagate out of the handler callback.
            mApplicationConfig = message.obj as Configuration
        }

        companion object {
            private const val ACTIVITY_CONFIGURATION_CHANGED = 125
            private const val CONFIGURATION_CHANGED = 118
        }
    }

    companion object {
        private const val TAG = "ApkLauncher"

        /**
         * 宿主Instrumentation
         */
        var sHostInstrumentation: Instrumentation? = null

        /**
         * Wrapper set on each created activity when the host's Instrumentation is a custom one.
         */
        private var sBundleInstrumentation: Instrumentation? = null

        private var sLoadedIntentFilters: ConcurrentHashMap<String, List<IntentFilter>>? = null

        /**
         * Failure counts for callActivityOnCreate, keyed by activity class name. It is a plain map
         * with no locking.
         */
        private val sErrorActivityRecords = mutableMapOf<String, Int>()
        /**
         * Resource paths accumulated for merging across postSetUp calls. It is changed only inside
         * the class-level lock taken by postSetUp.
         */
        private val sRespathList = mutableListOf<String>()

        /**
         * On API 28 and later it first resets the activity's resources and theme to
         * info.themeResource. On every version it then applies the soft input mode and requested
         * orientation from the ActivityInfo.
         */
        private fun applyActivityInfo(activity: Activity, info: ActivityInfo) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { // 9.0+
                ReflectAccelerator.resetResourcesAndTheme(activity, info.themeResource)
            }
            activity.window.setSoftInputMode(info.softInputMode)
            activity.requestedOrientation = info.screenOrientation
        }

    }

}
