/*
 * Builds a QR scanner view, checks that the back camera can be opened, starts the camera and
 * scanning, and stops them on detach or after three minutes of scanning. createView builds the
 * layout once and caches it. The first onResume calls refreshCameraState right away, and later
 * calls go through scheduleCameraStart with a 700 ms delay. Both paths set cameraAuthorized and
 * cameraOpen, and only a successful open starts scanning and arms the auto-stop job. Scan results
 * go to the view model, which is the scan view's delegate; the flash icon follows its flashState
 * flow.
 */
package com.yy.apptemplate.host.apppage.qrcode

import ads.reward.AdView2
import android.content.Context
import android.graphics.Color
import android.hardware.Camera
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.log.DualLogFacade
import com.prinoto.qrcode.new_impl.NewCameraPreview as CameraPreview
import com.prinoto.qrcode.QrCodeScanMaskView
import com.prinoto.qrcode.ScanBoxView
import com.prinoto.qrcode.new_impl.NewZXingView as ZXingView
import kmp.athena.api.ApiResult
import kmp.athena.extensions.utils.ComposableSimulate
import kmp.athena.extensions.utils.dpToPxInt
import kmp.athena.extensions.utils.matchParentConstraints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class QrScanFragment(
    private val lifecycleScope: CoroutineScope,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val onResult: (ApiResult<String>) -> Unit,
) : AdView2 {
    private val logTag = "ScanCodeFragment"
    /**
     * Cached root view; createView returns it on later calls instead of building a new layout.
     */
    private var rootView: View? = null

    /**延迟启动相机的任务*/
    private var cameraJob: Job? = null

    /**扫描一段时间后自动停止扫描的任务*/
    private var spotJob: Job? = null

    /**
     * Created on first access to viewModel from the owner's store, so an instance already stored
     * there is reused; the factory hands it onResult.
     */
    private val viewModelLazy =
        ViewModelLazy(
            QrCodeViewModel::class,
            { provideViewModelStore() },
            { provideViewModelFactory() },
        )

    /**
     * Becomes true once canOpenBackCamera succeeds; after that, the open test is skipped on later
     * starts.
     */
    private var cameraAuthorized = false
    /**
     * Both start paths overwrite this before openCamera reads it, so the initial true is never
     * what decides whether the camera starts.
     */
    private var cameraOpen = true
    /**
     * Selects the immediate refreshCameraState path on the first onResume and the delayed path on
     * every later one.
     */
    private var firstResume= true

    private val viewModel: QrCodeViewModel get() = viewModelLazy.value

    private fun provideViewModelStore(): ViewModelStore = viewModelStoreOwner.viewModelStore

    private fun provideViewModelFactory(): ViewModelProvider.Factory =
        QrScanViewModelFactory(this@QrScanFragment.onResult)

    /**
     * Set by createContentView; while it is null, the start paths mark the camera closed and
     * stopScan only cancels the timer.
     */
    private var scanView: ZXingView? = null

    private val logger get() = DualLogFacade

    /**
     * Stops the camera, paints the preview black and turns the flash off, then cancels the
     * auto-stop timer; openCamera clears the black background on the next start.
     */
    internal fun stopScan() {
        logger.info(logTag, "stop shot")
        val t1 = System.nanoTime()
        scanView?.apply {
            stopCamera()
            cameraPreview?.setBackgroundColor(Color.BLACK)
            closeFlashlight()
        }

        spotJob?.cancel()
        logger.info(logTag, "stopSpot cost ${System.nanoTime() - t1}")
    }



    @ComposableSimulate
    private fun createContentView(context: Context): ConstraintLayout {
        return ConstraintLayout(context).apply {
            scanView =
                ZXingView(context, null, 0, lifecycleScope).apply {
                    matchParentConstraints()
                    addView(
                        CameraPreview(context, null)
                            .apply {
                                matchParentConstraints()
                            },
                    )
                    addView(
                        QrCodeScanMaskView(context, null).apply {
                            matchParentConstraints()
                        },
                    )
                    val scanBoxView =
                        ScanBoxView(context, null).apply {
                            // A generated id lets the flash button anchor below this box with
                            // topToBottom.
                            id = View.generateViewId()
                            layoutParams =
                                ConstraintLayout.LayoutParams(
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                )
                                    .apply {
                                        // 图片要在正中央
                                        topMargin = 180.dpToPxInt()
                                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                    }
                        }
                    addView(scanBoxView)
                    addView(
                        ImageView(context).apply {
                            layoutParams =
                                ConstraintLayout.LayoutParams(
                                    55.dpToPxInt(),
                                    55.dpToPxInt(),
                                )
                                    .apply {
                                        topMargin = 65.dpToPxInt()
                                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                        topToBottom = scanBoxView.id
                                    }

                            // The icon follows flashState for as long as lifecycleScope stays
                            // active.
                            lifecycleScope.launch {
                                viewModel.flashState.collect(FlashIconCollector(this@apply))
                            }

                            // Toggles from the current flashState value by updating the view model
                            // first, then opening the flash after a delay or closing it;
                            // exceptions are logged and not rethrown.
                            setOnClickListener {
                                try {
                                    val shouldOpen = !viewModel.flashState.value
                                    viewModel.setFlashLight(shouldOpen)
                                    if (shouldOpen) {
                                        openFlashlightLater() // 打开闪光灯
                                    } else {
                                        closeFlashlight() // 关闭闪光灯
                                    }
                                } catch (e: Exception) {
                                    logger.errorThrowableFormat(logTag, "open flash light failed", e)
                                }
                            }
                        },
                    )
                }
                .also {
                    addView(it)
                }

            // 告诉扫描识别控件，接收扫描结果的监听者
            scanView!!.setDelegate(viewModel)
            // The scan box shows now, but the scan line stays hidden until scheduleAutoStop starts
            // scanning.
            scanView!!.showScanBox()
            scanView!!.hideScanLine()
        }
    }

    // 尝试打开摄像头，判断摄像头是否可用
    private fun canOpenCamera(cameraID: Int): Boolean {
        var result = false
        var retryCount = 0
        var camera: Camera? = null

        // Always makes three attempts, even after a success, and only the last attempt sets the
        // result; for example, success, success, failure returns false.
        while (retryCount < 3) {
            result = try {
                camera = Camera.open(cameraID)
                // Writing the parameters back means an exception from reading or setting them also
                // counts as failure.
                camera.parameters = camera.parameters
                logger.info("checkCameraAuthById","openCamera OK cameraID:$cameraID try time=$retryCount")
                true
            } catch (e: Throwable) {
                logger.error("checkCameraAuthById","openCamera cameraID:$cameraID try time=$retryCount $e")
                false
            } finally {
                try {
                    camera?.apply {
                        release()
                    }
                } catch (e: Exception) {
                    logger.error("checkCameraAuthById", "checkRecordAuth release IOException $e")
                }
            }
            retryCount++
        }

        return result
    }

    /**
     * Clears the black background left by stopScan, then starts the camera only if the check
     * marked it usable.
     */
    private fun openCamera(view:ZXingView) {
        logger.info(logTag, "deal camera")
        view.cameraPreview?.background = null

        if (cameraOpen) {
            val t1 = System.nanoTime()
            view.startCamera()
            logger.debugFormat(logTag, "#startCamera cost: %s", System.nanoTime() - t1)
        }
    }

    /**
     * Delayed start path: runs the camera check only until it has succeeded once, then opens the
     * camera; returns false when there is no scanView or the check fails.
     */
    private fun startCamera(): Boolean {
        val t1 = System.nanoTime()
        scanView?.apply {
            if (!cameraAuthorized) {
                // 检查申请摄像头权限
                cameraAuthorized = canOpenBackCamera()
            }
            cameraOpen = cameraAuthorized
            openCamera(this)
        } ?: run { cameraOpen = false }
        logger.infoFormat(logTag,"startCamera mOpenCamera:%s, cost: %s",cameraOpen,System.nanoTime() - t1,)
        return cameraOpen
    }

    private fun scheduleCameraStart(force: Boolean, millis: Long) {
        // Cancelling first leaves only the latest start pending when resumes come in quick
        // succession.
        cameraJob?.cancel()
        cameraJob =
            lifecycleScope.launch {
                delay(millis)
                val startResult = startCamera()
                if (startResult) {
                    scheduleAutoStop(force)
                }
            }
    }

    private fun onAutoStop() {
        stopScan()
    }

    /**
     * Starts decoding and shows the scan line, then replaces any earlier timer so only one
     * three-minute stop is pending; force is used only in the log.
     */
    private fun scheduleAutoStop(force: Boolean) {
        val t1 = System.nanoTime()
        scanView?.apply {
            startScanning()
            showScanLine()
        }
        spotJob?.cancel()
        spotJob =
            lifecycleScope.launch {
                // 3 分钟后自动停止扫描
                delay(180_000L)
                onAutoStop()
            }

        logger.infoFormat(logTag, "startSpot force:%s, cost: %s", force, System.nanoTime() - t1)
    }


    /**
     * First-resume path: performs the same check and open as startCamera in a coroutine without
     * delay, then calls surfaceCreated on the preview with its own holder before scanning starts.
     */
    private fun refreshCameraState(force: Boolean) {
        lifecycleScope.launch{
            scanView?.apply {
                val t0 = System.nanoTime()
                if (!cameraAuthorized) {
                    // 检查申请摄像头权限
                    cameraAuthorized = canOpenBackCamera()
                }
                cameraOpen = cameraAuthorized
                logger.debug(logTag, "checkCameraCanOpenById cost: ${System.nanoTime() - t0}")
                openCamera(this)
            } ?: run { cameraOpen = false }
            if (cameraOpen) {
                scanView?.apply {
                    cameraPreview?.let { it.surfaceCreated(it.holder) }
                    scheduleAutoStop(force)
                }
            }
        }
    }

    private fun canOpenBackCamera(): Boolean {
        return canOpenCamera(Camera.CameraInfo.CAMERA_FACING_BACK)
    }

    /**
     * A layout is built and given the attach listener only when no root is cached; the listener
     * removes itself on detach, so a cached root returned later has none.
     */
    override fun createView(context: Context): View {
        logger.info(logTag, "onCreateView")
        return rootView ?: (createContentView(context).also {
            rootView = it
            // 视图未附加到窗口时立即停止扫描，并在脱离窗口时停止
            if (!it.isAttachedToWindow) {
                stopScan()
            }
            it.addOnAttachStateChangeListener(AttachStateListener(it, this))
        })
    }


    /**
     * A resume within 700 ms of the previous one cancels that pending start and schedules a new
     * one.
     */
    override fun onResume() {
        logger.info(logTag,  "onResume")
        if (firstResume) {
            refreshCameraState(false)
            firstResume = false
        }else {
            scheduleCameraStart(false, CAMERA_START_DELAY)
        }
    }

    private companion object {
        /**
         * Delay in milliseconds before the camera starts on every resume after the first.
         */
        private const val CAMERA_START_DELAY = 700L
    }

}
