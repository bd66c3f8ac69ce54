/*
 * Bound service, running in a separate render process, that hosts views for a main process and is
 * reached through the IRemoteRender binder. Most incoming binder calls are logged and then
 * re-posted to the main looper. There, views are looked up in ChannelVerifier by channel id, or
 * created by reflection from a class name. A SurfaceRenderView receives the supplied Surface
 * directly. Any other view is shown in a SingleViewPresentation whose VirtualDisplay renders into
 * that Surface, with one presentation kept per channel. Data that arrives before a channel's view
 * exists is queued per channel and replayed once the view is created, given a surface or
 * preloaded. The service also installs a crash reporter ahead of the previous default exception
 * handler, and it kills its own process when destroyed.
 */
package com.yy.render

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import android.view.WindowManager
import app.render2.DeviceCompat
import core.RenderInitializer
import app.render2.RenderLogger
import app.surface.SurfaceData
import com.yy.render.trans.TransDataManager
import com.yy.render.view.PresentationCallback
import com.yy.render.view.RenderViewBase
import com.yy.render.view.SingleViewPresentation
import com.yy.render.view.SurfaceRenderView
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

/**
 * 子进程Service
 */
class RenderServices : Service(), Thread.UncaughtExceptionHandler {
    companion object {
        private const val TAG = "sub_process_view"
    }

    /**
     * Holds the handler that was installed before onCreate replaced it. uncaughtException forwards
     * to it after reporting, so the earlier crash handling still runs.
     */
    private var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Every view and presentation operation is posted through this handler so that it runs on the
     * UI thread, whichever binder thread delivered the call.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Holds one SingleViewPresentation per channel id. It is written on the main thread, but the
     * touch and motion binder methods also read it directly from binder threads to pick their
     * return value, which is why a concurrent map is used.
     */
    private val presentations: ConcurrentHashMap<String, SingleViewPresentation> =
        ConcurrentHashMap()

    /**
     * renderView 尚未创建时，主进程发来的消息先缓存起来，待 renderView 就绪后再依次发送
     */
    private val pendingMessages: LinkedHashMap<String, LinkedList<String>> = LinkedHashMap()

    /**
     * Set to the service itself in onCreate. addContentView and registerDataListener dereference
     * it with !!, so they rely on onCreate having run first.
     */
    private var context: Context? = null

    /**
     * Each call builds a fresh stub through the binder getter below.
     */
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        RenderLogger.warn(TAG, "[RenderServices] onCreate!")

        context = this

        // The current default handler is saved before it is replaced, so uncaughtException can
        // chain to it.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        // Render core initialization runs once per service creation, which happens before onBind
        // hands out the binder.
        RenderInitializer.getInstance().setup(null);
    }

    override fun onDestroy() {
        super.onDestroy()
        RenderLogger.info(TAG, "[RenderService](onDestroy)")

        // Killing its own process means the views, virtual displays and singletons living in this
        // process do not outlive the service.
        val pid = Process.myPid()
        Process.killProcess(pid)
    }

    /**
     * 清理掉消息缓存
     */
    fun flushCachedMessages(renderView: RenderViewBase, channelId: String) {
        // Replaying while holding the pendingMessages lock stops sendData2Channel on a binder
        // thread from appending to the same list during iteration. Messages are delivered in
        // arrival order. The list is then emptied, but its map entry is kept for later queuing.
        synchronized(pendingMessages) {
            val list = pendingMessages[channelId]
            if (null != list && list.size != 0) {
                RenderLogger.warn(
                    TAG,
                    "begin to send CacheMessage size= " + list.size + " channelid=" + channelId
                )
                for (str in list) {
                    renderView.onDataFromMainProcess(str)
                }
                list.clear()
                pendingMessages[channelId] = list
            }
        }
    }

    /**
     * Called on a binder thread when the main process reports a new surface size. On the main
     * thread, a SurfaceRenderView gets the surface directly. Any other view is shown through a
     * presentation: the existing one is kept when tryReusePresentation allows it, and otherwise it
     * is released and a new one is built on a width x height virtual display.
     */
    fun handleSurfaceChanged(
        channelId: String,
        surface: Surface?,
        className: String,
        format: Int,
        width: Int,
        height: Int,
        type: String
    ) {
        // A zero or negative dimension is not a valid virtual display size, so such reports stop
        // here with only an error log; for example, 0x720 returns before anything is posted.
        if (height <= 0 || width <= 0) {
            RenderLogger.error(TAG, "[RenderServices] serverSurfaceChanged with or height is invalid")
            return
        }

        RenderLogger.debug(
            TAG,
            "[RenderServices] serverSurfaceChanged " + channelId + ", " + className + " " + width + ", " + height
        )
        mainHandler.post(object : Runnable {
            override fun run() {
                // Passing className lets the view be created by reflection when no view is
                // registered for the channel yet.
                val renderView = getPlatformView(channelId, className)
                if (renderView != null) {
                    if (renderView is SurfaceRenderView) {
                        // The surface is force-unwrapped, so a SurfaceRenderView channel needs a
                        // non-null surface here.
                        renderView.surfaceChanged(this@RenderServices, surface!!, format, width, height)
                        // Messages queued for the channel are replayed only after the view holds
                        // the new surface.
                        flushCachedMessages(renderView, channelId)
                    } else {
                        val surfaceData = SurfaceData(surface, format, width, height)
                        // The old presentation is captured before the reuse attempt, so the same
                        // instance can be released if reuse is declined.
                        val oldPresentation = presentations[channelId]

                        // When reuse succeeds, the running presentation and its content stay in
                        // place and only the display's target surface changes.
                        if (tryReusePresentation(channelId, type, surfaceData, surface)) {
                            return
                        }

                        RenderLogger.info(
                            TAG,
                            "[RenderServices] serverSurfaceChanged post, showPresentation $channelId, $className, $width$height" + ", oldPresentation release:$oldPresentation"
                        )
                        // The previous presentation, if any, is released before a new virtual
                        // display is created for the same channel.
                        oldPresentation?.release()
                        createAndShowPresentation(width, height, surface, channelId, surfaceData)
                    }
                }
            }
        })
    }

    /**
     * Builds a presentation on a new virtual display and shows it. If the display cannot be
     * created, a service error carrying the channel id and the reason is reported. The
     * presentation is stored in presentations only after show() returns, so an exception during
     * setup leaves the channel with no stored presentation.
     */
    private fun createAndShowPresentation(
        width: Int,
        height: Int,
        surface: Surface?,
        channelId: String,
        surfaceData: SurfaceData
    ) {
        val pair = createPresentation(width, height, channelId, surface)
        val presentation = pair.first
        val errorMsg = pair.second
        RenderLogger.debug(
            TAG,
            "[RenderServices] createPresentation channelid= " + channelId + ", pre=" + presentation
        )

        if (presentation == null) {
            // The error payload is a small JSON object holding the channel id and the reason
            // string returned by createPresentation.
            val errJson = JSONObject()
            errJson.put("CONST_CHANNEL_ID", channelId)
            errJson.put("CONST_ERROR_MSG", errorMsg)

            RenderCallbackHandler.getInstance().reportServiceError(
                "SERVICE_ERROR_DETAIL_CREATE_PRESENTATION_FAILED", errJson.toString()
            )
            return
        }

        try {
            presentation.setSurfaceData(surfaceData)
            // Content is attached only once the presentation hands over its own Context, so the
            // view is built against the presentation's context rather than the service's.
            presentation.setPresentationCallback(object : PresentationCallback {
                override fun onPresentationCreated(presentationContext: Context) {
                    RenderLogger.debug(
                        TAG,
                        "[RenderServices] serverSurfaceChanged presentation callback oncreate"
                    )
                    // No class name is passed here, so there is no reflective fallback. The view
                    // must already be registered, for example by addContentView, surfaceCreated or
                    // preload.
                    getPlatformView(channelId)?.let {
                        it.setContentView(presentationContext)
                        flushCachedMessages(it, channelId)
                    }
                    // The object placed in the presentation comes from ChannelVerifier and is
                    // built from the presentation context.
                    val newPresentView =
                        ChannelVerifier.getInstance().createView(presentationContext, channelId)
                    presentation.setPresentationView(newPresentView)
                    RenderLogger.info(TAG, "[RenderServices] serverSurfaceChanged presentation setView $channelId")
                }
            })
            presentation.setOnDismissListener(PresentationDismissLogger)
            // The window type is changed before show() so that it applies when the window is
            // added, and only in frontend-enabled mode.
            if (DeviceCompat.isFrontendEnabled()) {
                presentation.window?.setType(WindowManager.LayoutParams.TYPE_PRIVATE_PRESENTATION)
            }
            presentation.show()
            RenderLogger.info(
                TAG,
                "[RenderServices] presentation show $channelId size:${presentations.size}"
            )
            presentations[channelId] = presentation
        } catch (e: Exception) {
            RenderLogger.error(TAG, "[RenderServices] presentation ex: " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Returns true when the channel's existing presentation can keep running with the new surface.
     * Reuse is never tried in legacy mode, for WEBVIEW types, or when no presentation exists. In
     * those cases the result is false and nothing is touched. If the surface data matches (same
     * surface, or same format and size), the display is moved to the new surface. Otherwise the
     * old presentation is reset and its display released, and false tells the caller to recreate
     * it.
     */
    private fun tryReusePresentation(
        channelId: String,
        typeName: String?,
        surfaceData: SurfaceData,
        surface: Surface?
    ): Boolean {
        val oldPresentation = presentations[channelId]
        if (oldPresentation != null && DeviceCompat.isLegacyMode()
.not() && typeName != Type.WEBVIEW.name
        ) {
            val isSameSurface = oldPresentation.surfaceData?.isSameAs(surfaceData) ?: false
            val hasSameSurfaceFormat = oldPresentation.surfaceData?.hasSameFormatAndSize(surfaceData)
                ?: false
            if (isSameSurface || hasSameSurfaceFormat) {
                oldPresentation.setSurfaceData(surfaceData)
                // The display's current surface is read before the swap, so it can be released
                // once the display has moved to the new one.
                val tmpSurface = oldPresentation.virtualDisplay?.surface
                oldPresentation.virtualDisplay?.setSurface(surface)
                tmpSurface?.release()
                RenderLogger.debug(
                    TAG,
                    "[RenderServices] serverSurfaceChanged presentation is not null and equal: return channelid =$channelId "
                )
                return true
            } else {
                // The presentation is reset first, then its surface is detached before the display
                // is released.
                oldPresentation.reset()
                oldPresentation.virtualDisplay?.setSurface(null)
                oldPresentation.virtualDisplay?.release()
                RenderLogger.debug(
                    TAG,
                    "[RenderServices] serverSurfaceChanged presentation is not null and release old  channelid =$channelId "
                )
            }
        }
        return false
    }

    /**
     * Only SurfaceRenderView channels react. A presentation-backed channel keeps its presentation
     * until removeContentView or the next surfaceChanged. The passed surface is released after the
     * view has been told it is destroyed.
     */
    fun handleSurfaceDestroyed(channelId: String, surface: Surface?) {
        RenderLogger.debug(TAG, "[RenderServices] serverSurfaceDestroyed $channelId")
        mainHandler.post(object : Runnable {
            override fun run() {
                val platformView = getPlatformView(channelId)
                if (platformView != null) {
                    if (platformView is SurfaceRenderView) {
                        RenderLogger.info(TAG, "[RenderServices] invoke surfaceDestroyed")
                        platformView.surfaceDestroyed()
                        surface?.release()
                    }
                }
            }
        })
    }

    /**
     * The binder interface exposed to the main process. Its methods run on binder threads: view
     * and input work is re-posted to mainHandler, while setListener, the TransDataManager methods
     * and the data-to-channel methods run on the calling binder thread.
     */
    private val binder: IBinder get() = object : IRemoteRender.Stub() {
        // Registers the channel's view, creating it by reflection from clazz if needed. Only a
        // SurfaceRenderView is initialised here, with the service context, and receives its queued
        // messages. Other views get their content when their presentation is created.
        override fun addContentView(channelId: String, clazz: String) {
            RenderLogger.warn(TAG, "[RenderServices](addContentView) $channelId")
            mainHandler.post(object : Runnable {
                override fun run() {
                    val view = getPlatformView(channelId, clazz)
                    if (view != null) {
                        ChannelVerifier.getInstance().registerView(channelId, view)
                        if (view is SurfaceRenderView) {
                            view.onCreate(context!!)
                            flushCachedMessages(view, channelId)
                        }
                    }
                }
            })
        }

        // Key events reach only presentation-backed channels. The event is dropped if no
        // presentation exists when the posted task runs, or if keyEvent is null.
        override fun sendKeyDown(channelId: String, keyCode: Int, keyEvent: KeyEvent?) {
            RenderLogger.debug(TAG, "[RenderServices] sendKeyDown " + Thread.currentThread().name)
            mainHandler.post(object : Runnable {
                override fun run() {
                    val sPresentation = presentations[channelId]
                    if (null != sPresentation && keyEvent != null) {
                        sPresentation.onKeyDown(keyCode, keyEvent)
                    }
                }
            })
        }

        // Follows the same lookup and drop rules as sendKeyDown.
        override fun sendKeyUp(channelId: String, keyCode: Int, keyEvent: KeyEvent?) {
            mainHandler.post(object : Runnable {
                override fun run() {
                    val sPresentation = presentations[channelId]
                    if (null != sPresentation && keyEvent != null) {
                        sPresentation.onKeyUp(keyCode, keyEvent)
                    }
                }
            })

        }

        // Follows the same lookup and drop rules as sendKeyDown.
        override fun sendKeyLongPress(channelId: String, keyCode: Int, keyEvent: KeyEvent?) {
            mainHandler.post(object : Runnable {
                override fun run() {
                    val sPresentation = presentations[channelId]
                    if (null != sPresentation && keyEvent != null) {
                        sPresentation.onKeyLongPress(keyCode, keyEvent)
                    }
                }
            })
        }

        override fun dispatchKeyEvent(channelId: String, keyEvent: KeyEvent?, chars: String?) {
            mainHandler.post(object : Runnable {
                override fun run() {
                    val sPresentation = presentations[channelId]
                    if (null != sPresentation) {
                        if (keyEvent != null) {
                            // The rebuilt event keeps the original downTime, device id and flags,
                            // but the KeyEvent(time, characters, deviceId, flags) constructor
                            // makes it an ACTION_MULTIPLE event with KEYCODE_UNKNOWN, so the
                            // presentation receives chars as text.
                            if (keyEvent.keyCode == 0) {
                                // keyCode为0时，用传入的字符重新构造一个字符KeyEvent再分发
                                sPresentation.dispatchKeyEvent(KeyEvent(
                                    keyEvent.downTime,
                                    chars,
                                    keyEvent.deviceId,
                                    keyEvent.flags
                                ))
                            } else {
                                sPresentation.dispatchKeyEvent(keyEvent)
                            }
                        }
                    }
                }
            })
        }

        override fun surfaceChanged(
            channelId: String,
            surface: Surface?,
            className: String,
            format: Int,
            width: Int,
            height: Int,
            type: String
        ) {
            handleSurfaceChanged(channelId, surface, className, format, width, height, type)
        }

        override fun surfaceCreated(channelId: String, surface: Surface?, className: String) {
            handleSurfaceCreated(channelId, surface, className)
        }

        override fun surfaceDestroyed(channelId: String, surface: Surface?) {
            handleSurfaceDestroyed(channelId, surface)
        }

        // Teardown runs on the main thread in a fixed order: the presentation is removed from the
        // map and released first, then the view is unregistered from ChannelVerifier and
        // destroyed.
        override fun removeContentView(channelId: String?) {
            RenderLogger.warn(TAG, "[RenderServices] removeContentView $channelId")
            mainHandler.post(object : Runnable {
                override fun run() {
                    presentations.remove(channelId)?.let {
                        it.release()
                    }
                    // 移除view在主线程loop中执行
                    val view = ChannelVerifier.getInstance().removeView(channelId)
                    if (view != null) {
                        view!!.destroy()
                    }
                }
            })
        }

        // A null listener is ignored rather than passed on for registration.
        override fun setListener(listener: IRemoteListener?) {
            RenderLogger.debug(TAG, "[RenderServices] invokeClient")
            if (listener != null) {
                RenderCallbackHandler.getInstance().registerListener(listener)
            }
        }

        // Fire-and-forget delivery on the binder thread, where an empty channel id or empty data
        // is dropped. If no view is registered yet, the data is queued. Otherwise older queued
        // messages are flushed first, so the view sees everything in send order; for example,
        // queued A and B followed by incoming C arrive as A, B, C.
        override fun sendData2Channel(channelId: String?, data: String?) {
            if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(data)) {
                return
            }
            RenderLogger.warn(TAG, "[RenderServices] get data channelId: $channelId, data: $data")
            try {
                val renderView = ChannelVerifier.getInstance().getView(channelId!!)
                if (renderView == null) {
                    RenderLogger.error(TAG, "[RenderServices] renderView == null")
                    // The channel's queue is created lazily under the same lock that
                    // flushCachedMessages uses.
                    synchronized(pendingMessages) {
                        if (pendingMessages[channelId] == null) {
                            pendingMessages[channelId] = LinkedList()
                        }
                        pendingMessages[channelId]?.add(data!!)
                        pendingMessages[channelId]?.let { pendingMessages.put(channelId, it) }
                    }
                } else {
                    flushCachedMessages(renderView, channelId)
                    renderView.onDataFromMainProcess(data!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                RenderLogger.error("[RenderServices] sendData2Channel ex: " + e.message)
            }
        }

        // Preloading runs on the main thread through preloadView.
        override fun preload(channelId: String, className: String) {
            preloadView(channelId, className)
        }

        // Ends the render process at once, without releasing views or presentations first.
        override fun kill() {
            Process.killProcess(Process.myPid())
        }

        // The return value only reports whether a presentation existed at call time. The event
        // itself is handled later on the main thread, and it is dropped if the presentation has
        // been removed by then or ev is null.
        override fun dispatchTouchEvent(channelId: String, ev: MotionEvent?): Boolean {
            if (!presentations.containsKey(channelId)) {
                return false
            }
            mainHandler.post(object : Runnable {
                override fun run() {
                    val sPresentation = presentations[channelId]
                    if (null != sPresentation && ev != null) {
                        sPresentation.dispatchTouchEvent(ev)
                    }
                }
            })
            return true

        }

        // Follows the same contract as dispatchTouchEvent: true means a presentation existed when
        // the call arrived.
        override fun onTouchEvent(channelId: String, event: MotionEvent?): Boolean {
            if (!presentations.containsKey(channelId)) {
                return false
            }
            mainHandler.post(object : Runnable {
                override fun run() {
                    val sPresentation = presentations[channelId]
                    if (null != sPresentation) {
                        if (event != null) {
                            sPresentation.onTouchEvent(event)
                        }
                    }
                }
            })
            return true
        }

        // Follows the same contract as dispatchTouchEvent, for generic motion events such as
        // scroll or hover.
        override fun onGenericMotionEvent(channelId: String, event: MotionEvent?): Boolean {
            if (!presentations.containsKey(channelId)) {
                return false
            }
            mainHandler.post(object : Runnable {
                override fun run() {
                    val sPresentation = presentations[channelId]
                    if (null != sPresentation) {
                        if (event != null) {
                            sPresentation.onGenericMotionEvent(event)
                        }
                    }
                }
            })
            return true
        }

        // These TransDataManager methods pass straight through on the binder thread, and any
        // synchronous result comes from TransDataManager.
        override fun sendData(channelId: String?, data: String?) {
            TransDataManager.getInstance().sendData(channelId, data)
        }

        override fun sendBundle(channelId: String?, data: Bundle?) {
            TransDataManager.getInstance().sendBundle(channelId, data)
        }

        override fun registerDataListener(
            channelId: String?, className: String?,
            listener: ITransDataListener?
        ): Boolean {
            // Relies on context having been set in onCreate.
            return TransDataManager.getInstance()
                .registerDataListener(channelId, className, context!!, listener)
        }

        override fun unRegisterDataListener(
            className: String?,
            viewListener: ITransDataListener?
        ): Boolean {
            return TransDataManager.getInstance()
                .unRegisterDataListener(className, viewListener)
        }

        override fun sendDataForBoolean(channelId: String?, data: String?): Boolean {
            return TransDataManager.getInstance().sendDataForBoolean(channelId, data)
        }

        override fun sendBundleForBoolean(channelId: String?, data: Bundle?): Boolean {
            return TransDataManager.getInstance().sendBundleForBoolean(channelId, data)
        }

        override fun sendDataForStr(channelId: String?, data: String?): String {
            return TransDataManager.getInstance().sendDataForStr(channelId, data)
        }

        override fun sendBundleForStr(channelId: String?, data: Bundle?): String {
            return TransDataManager.getInstance().sendBundleForStr(channelId, data)
        }

        // The default value selects which typed callback dispatchDataToRenderView uses. It is also
        // the value returned when the channel or data is empty, the view is missing, or the
        // callback throws.
        override fun sendData2ChannelForBoolean(channelId: String?, data: String?): Boolean {
            return dispatchDataToRenderView(channelId, data, false) as Boolean
        }

        override fun sendData2ChannelForInt(channelId: String?, data: String?): Int {
            return dispatchDataToRenderView(channelId, data, 0) as Int
        }

        override fun sendData2ChannelForLong(channelId: String?, data: String?): Long {
            return dispatchDataToRenderView(channelId, data, 0L) as Long
        }

        override fun sendData2ChannelForFloat(channelId: String?, data: String?): Float {
            return dispatchDataToRenderView(channelId, data, 0F) as Float
        }

        override fun sendData2ChannelForStr(
            channelId: String?,
            data: String?
        ): String {
            return dispatchDataToRenderView(channelId, data, "") as String
        }
    }

    /**
     * Synchronous counterpart of sendData2Channel. It runs on the binder thread, does not queue
     * when the view is missing, and does not flush queued messages. The runtime type of default
     * chooses the callback: String, Int, Float and Long each have their own, and anything else,
     * which here is only Boolean, goes to the Boolean callback. For example, a default of 0L
     * dispatches to onDataFromMainProcessForLong.
     */
    private fun dispatchDataToRenderView(
        channelId: String?,
        data: String?,
        default: Any
    ): Any? {
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(data)) {
            return default
        }
        RenderLogger.debug(TAG, "[RenderServices] get data channelId: $channelId, data: $data")
        try {
            val renderView = ChannelVerifier.getInstance().getView(channelId!!)

            if (renderView == null) {
                RenderLogger.error(TAG, "[RenderServices] get data renderView is null")
                return default
            }

            // 0 boxes to Int and 0L boxes to Long, so each caller's default lands in exactly one
            // branch.
            return when (default) {
                is String -> {
                    renderView.onDataFromMainProcessForString(data!!)
                }
                is Int -> {
                    renderView.onDataFromMainProcessForInt(data!!)
                }
                is Float -> {
                    return renderView.onDataFromMainProcessForFloat(data!!)
                }
                is Long -> {
                    return renderView.onDataFromMainProcessForLong(data!!)
                }
                else -> {
                    renderView.onDataFromMainProcessForBoolean(data!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            RenderLogger.error("[RenderServices] sendData2Channel ex: " + e.message)
            return default
        }
    }

    /**
     * Resolves the view, or creates it by reflection, and registers it under the channel. A
     * SurfaceRenderView then receives the non-null surface and its queued messages. Other views
     * are only registered here, and their presentation is built later in handleSurfaceChanged.
     */
    private fun handleSurfaceCreated(
        channelId: String,
        surface: Surface?,
        clzName: String
    ) {
        RenderLogger.debug(TAG, "[RenderServices] serverSurfaceCreated $channelId, $clzName")
        mainHandler.post(object : Runnable {
            override fun run() {
                val platformView = getPlatformView(channelId, clzName)
                if (platformView != null) {
                    RenderLogger.info(
                        TAG,
                        "[RenderServices] serverSurfaceCreated addPlatformView $channelId, $clzName\")"
                    )
                    ChannelVerifier.getInstance().registerView(channelId, platformView)
                    if (platformView is SurfaceRenderView) {
                        platformView.surfaceCreated(this@RenderServices, surface!!)
                        flushCachedMessages(platformView, channelId)
                    }
                }
            }
        })
    }

    /**
     * Creates and registers the view before any surface exists, preloads it with the application
     * context, and replays any queued messages, all on the main thread.
     */
    fun preloadView(channelId: String, className: String) {
        mainHandler.post(object : Runnable {
            override fun run() {
                RenderLogger.debug(TAG, "viewPreload " + channelId)
                val renderView = getPlatformView(channelId, className)
                if (renderView != null) {
                    ChannelVerifier.getInstance().registerView(channelId, renderView)
                    renderView.preload(applicationContext)
                    flushCachedMessages(renderView, channelId)
                }
            }
        })
    }

    /**
     * 兜底处理：缓存中取不到对应View时，若主进程带了clzName过来，
     * 这里进行一次反射尝试去创建，如果最终还是失败，就记录错误日志，并在调用处进行空判断
     */
    private fun getPlatformView(channelId: String, clzName: String? = null): RenderViewBase? {
        // A registered view takes priority. Reflection is tried only when none is registered and a
        // class name was given. A reflected view is not registered here, so callers that need it
        // later register it themselves.
        var platformView = ChannelVerifier.getInstance().getView(channelId)
        if (platformView == null) {
            clzName?.let {
                platformView = getRenderViewByReflect(clzName, channelId)
            }
        }

        if (platformView == null) {
            RenderLogger.error(TAG, "getPlatformView error platformView is null channelId:$channelId className:$clzName")
        }

        return platformView
    }

    /**
     * Cautious!!! 通过反射创建的View类需要在混淆文件中保留，且类名不能修改
     */
    private fun getRenderViewByReflect(clzName: String, channelId: String): RenderViewBase? {
        var renderView: RenderViewBase? = null
        try {
            // The class needs a public constructor that takes only the channel id String. Any
            // failure, such as a missing class, a missing constructor or a type that is not a
            // RenderViewBase, is logged and yields null.
            renderView = Class.forName(clzName).getConstructor(String::class.java).newInstance(channelId) as RenderViewBase
        } catch (e: Exception) {
            RenderLogger.error(TAG, "getRenderViewByReflect exception $e")
        }
        return renderView
    }

    /**
     * Reports the crash to the main process first, then hands the throwable to the previously
     * installed handler, if there is one.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        RenderCallbackHandler.getInstance().reportCrash("service uncaughtException")
        defaultExceptionHandler?.uncaughtException(t, e)
    }

    /**
     * Returns the presentation paired with an error reason: an empty reason on success, and null
     * with a reason on failure. The virtual display uses the requested size, this service's
     * density and flags 0, and renders into the given surface. Creation is tried a second time if
     * the first attempt yields null or a VirtualDisplay without a Display. An exception from
     * either attempt ends with the reason "createPresentation".
     */
    private fun createPresentation(
        with: Int,
        height: Int,
        channelId: String?,
        surface: Surface?
    ): Pair<SingleViewPresentation?, String?> {
        val dManager = this.getSystemService(DISPLAY_SERVICE) as DisplayManager
        val density = resources.displayMetrics.densityDpi

        var virtualDisplay: VirtualDisplay? = null

        try {
            virtualDisplay = dManager.createVirtualDisplay(
                buildDisplayName(with, height, channelId),
                with,
                height,
                density,
                surface,
                0
            )
            if (null == virtualDisplay || null == virtualDisplay.display) {
                virtualDisplay = dManager.createVirtualDisplay(
                    buildDisplayName(with, height, channelId),
                    with,
                    height,
                    density,
                    surface,
                    0
                )
            }
        } catch (ex: Exception) {
            RenderLogger.error(TAG, "[RenderServices] createPresentation exception:$ex")
            return Pair(null, "createPresentation")
        }
        if (null == virtualDisplay || null == virtualDisplay!!.display) {
            RenderLogger.error(
                TAG, "[RenderServices] createPresentation fail virtualDisplay invaild $virtualDisplay"
            )
            return Pair(null, "virtualDisplay is null")
        }

        return Pair(SingleViewPresentation(
            this@RenderServices,
            virtualDisplay!!
        ), "")
    }

    /**
     * A name combines the prefix, the size, the channel id, the current millis and a random number
     * below 1000, so repeated creations for the same channel and size are unlikely to collide; for
     * example, test-vd_1080_720_ch1_<millis>_<0..999>.
     */
    private fun buildDisplayName(
        with: Int,
        height: Int,
        channelId: String?
    ): String {
        return ("test-vd_" + with + "_" + height + "_" + channelId + "_" + System.currentTimeMillis() + "_" + Random().nextInt(
            1000
        ))
    }
}
