package com.yy.android.small.util

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.ContextThemeWrapper
import app.report2.Elapsed
import java.io.File
import java.lang.reflect.Field
import java.util.WeakHashMap
import kmp.athena.api.ApiResult
import logging.LogRegistry

/**
 * The framework internals the plugin framework reaches by reflection: the ActivityThread's
 * Instrumentation and handler, an activity's Instrumentation, plugin resource paths merged into the
 * host's AssetManagers, and native library directories added to the host's class loader.
 */
object ReflectAccelerator {

    private const val TAG = "ReflectAccelerator"

    private var activityThread: Any? = null

    /** Resource paths merged so far, host APK first. */
    private val mergedPaths = LinkedHashSet<String>()

    /** How many of mergedPaths each AssetManager already holds. */
    private val appliedCounts = WeakHashMap<AssetManager, Int>()

    /** An instance field read and written by owner, as `accessor[owner]` and `accessor[owner] = value`. */
    class FieldAccessor<V>(private val field: Field) {
        @Suppress("UNCHECKED_CAST")
        operator fun get(owner: Any?): V? = field.get(owner) as V?

        operator fun set(owner: Any?, value: V?) = field.set(owner, value)
    }

    @JvmField
    val sActivity_mInstrumentation = FieldAccessor<Instrumentation>(field(Activity::class.java, "mInstrumentation"))

    /** Finds the current ActivityThread; false when the framework does not expose it. */
    @JvmStatic
    fun init(application: Application): Boolean = try {
        val threadClass = Class.forName("android.app.ActivityThread")
        activityThread = threadClass.getDeclaredMethod("currentActivityThread").apply { isAccessible = true }.invoke(null)
        activityThread != null
    } catch (e: Exception) {
        LogRegistry.error(TAG, "init failed", e)
        false
    }

    @JvmStatic
    fun lazyInit(application: Application) {
        if (activityThread == null) init(application)
    }

    private fun thread(): Any = activityThread ?: throw IllegalStateException("ReflectAccelerator.init has not run")

    @JvmStatic
    fun getHostInstrumentation(): Instrumentation =
        field(thread().javaClass, "mInstrumentation").get(thread()) as Instrumentation

    @JvmStatic
    fun setHostInstrumentation(instrumentation: Instrumentation) {
        field(thread().javaClass, "mInstrumentation").set(thread(), instrumentation)
    }

    /** Lets callback see the ActivityThread's messages before its handler does. */
    @JvmStatic
    fun setActivityThreadHandlerCallback(callback: Handler.Callback) {
        val handler = field(thread().javaClass, "mH").get(thread()) as Handler
        field(Handler::class.java, "mCallback").set(handler, callback)
    }

    @JvmStatic
    fun execStartActivity(
        host: Instrumentation?, who: Context, contextThread: IBinder, token: IBinder?, target: Activity?,
        intent: Intent, requestCode: Int, options: Bundle?
    ): Instrumentation.ActivityResult? {
        val method = Instrumentation::class.java.getDeclaredMethod(
            "execStartActivity", Context::class.java, IBinder::class.java, IBinder::class.java,
            Activity::class.java, Intent::class.java, Int::class.javaPrimitiveType, Bundle::class.java
        )
        method.isAccessible = true
        return method.invoke(host, who, contextThread, token, target, intent, requestCode, options) as Instrumentation.ActivityResult?
    }

    /** The start without options: the framework's own form where it has one, else with null options. */
    @JvmStatic
    fun execStartActivity(
        host: Instrumentation?, who: Context, contextThread: IBinder, token: IBinder?, target: Activity?,
        intent: Intent, requestCode: Int
    ): Instrumentation.ActivityResult? {
        val method = try {
            Instrumentation::class.java.getDeclaredMethod(
                "execStartActivity", Context::class.java, IBinder::class.java, IBinder::class.java,
                Activity::class.java, Intent::class.java, Int::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            return execStartActivity(host, who, contextThread, token, target, intent, requestCode, null)
        }
        method.isAccessible = true
        return method.invoke(host, who, contextThread, token, target, intent, requestCode) as Instrumentation.ActivityResult?
    }

    /** Adds the given APK paths to the application's resources; contexts created later get them through updateResource. */
    @JvmStatic
    fun mergeResources(application: Application, paths: Array<String>) {
        synchronized(mergedPaths) { mergedPaths.addAll(paths) }
        updateResource(application)
    }

    /** Brings the context's AssetManager up to the merged resource paths. */
    @JvmStatic
    fun updateResource(context: Context) {
        val assets = context.resources.assets
        val paths = synchronized(mergedPaths) { mergedPaths.toList() }
        synchronized(appliedCounts) {
            val applied = appliedCounts[assets] ?: 0
            if (applied >= paths.size) return
            val addAssetPath = AssetManager::class.java.getDeclaredMethod("addAssetPath", String::class.java)
            addAssetPath.isAccessible = true
            for (path in paths.drop(applied)) {
                if (path != context.packageResourcePath) addAssetPath.invoke(assets, path)
            }
            appliedCounts[assets] = paths.size
        }
    }

    /** updateResource for an activity and its application, when plugin resources were merged. */
    @JvmStatic
    fun updateResourceIfNeed(activity: Activity, application: Context) {
        if (synchronized(mergedPaths) { mergedPaths.isEmpty() }) return
        try {
            updateResource(application)
            // the base context: an activity's getResources may call back here
            updateResource(activity.baseContext)
        } catch (e: Exception) {
            LogRegistry.error(TAG, "updateResourceIfNeed failed", e)
            StatisticsUtils.updateResourceFailure(activity.javaClass.name, e.toString())
        }
    }

    /**
     * Adds the directories to the class loader's native library search path. With checkExists,
     * directories that do not exist are left out.
     */
    @JvmStatic
    fun expandNativeLibraryDirectories(loader: ClassLoader, libs: List<File>, checkExists: Boolean): ApiResult<Elapsed> {
        val begin = System.currentTimeMillis()
        return try {
            val dirs = libs.filter { !checkExists || it.exists() }.map { it.path }
            val pathList = field(loader.javaClass, "pathList").get(loader)
                ?: throw IllegalStateException("no dex path list in $loader")
            val addNativePath = pathList.javaClass.getDeclaredMethod("addNativePath", Collection::class.java)
            addNativePath.isAccessible = true
            addNativePath.invoke(pathList, dirs)
            ApiResult.Success(Elapsed.ElapsedSimple(System.currentTimeMillis() - begin))
        } catch (e: Exception) {
            LogRegistry.error(TAG, "expandNativeLibraryDirectories failed", e)
            ApiResult.Failure(7000, e.toString(), e)
        }
    }

    /** Drops the activity's theme so the given theme is built again from the merged resources. */
    @JvmStatic
    fun resetResourcesAndTheme(activity: Activity, themeResource: Int) {
        field(ContextThemeWrapper::class.java, "mTheme").set(activity, null)
        activity.setTheme(themeResource)
    }

    /** A declared field of the class or of one of its superclasses, made accessible. */
    @JvmStatic
    fun field(type: Class<*>, name: String): Field {
        var current: Class<*>? = type
        while (current != null) {
            try {
                return current.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                current = current.superclass
            }
        }
        throw NoSuchFieldException("${type.name}.$name")
    }
}
