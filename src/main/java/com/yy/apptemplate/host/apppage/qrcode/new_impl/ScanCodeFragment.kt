/*
 * Builds a QR scanning screen as an AdView2 view: a ConstraintLayout holding a NewZXingView with a
 * camera preview, a scan mask, a scan box and a flashlight button. Scan results reach the caller
 * through ScanCodeViewModel, which is taken from the given ViewModelStoreOwner and set as the scan
 * delegate. onResume drives scanning: the first call probes camera 0 and starts at once, and later
 * calls wait 700 ms first. Each start arms a three-minute timer that stops the camera, and
 * detaching the root view stops it too. The flashlight button both reads and writes the on/off
 * state held in the view model's StateFlow.
 */
package com.yy.apptemplate.host.apppage.qrcode.new_impl

import ads.reward.AdView2
import android.content.Context
import android.graphics.Color
import android.hardware.Camera
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.prinoto.qrcode.QrCodeScanMaskView
import com.prinoto.qrcode.ScanBoxView
import com.prinoto.qrcode.new_impl.NewCameraPreview
import com.prinoto.qrcode.new_impl.NewZXingView
import com.yy.apptemplate.host.ResourceIds
import kmp.athena.api.ApiResult
import kmp.athena.extensions.utils.ComposableSimulate
import kmp.athena.extensions.utils.dpToPxInt
import kmp.athena.extensions.utils.matchParentConstraints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.DualLogFacade

// 新的二维码扫描 fragment
class ScanCodeFragment(
    private val lifecycleScope: CoroutineScope,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val onResult: (ApiResult<String>) -> Unit,
) : AdView2 {
    /**
     * Resolved lazily from the owner's store through a factory that passes onResult in; if the
     * store already holds a ScanCodeViewModel, that instance is reused along with the onResult it
     * was created with.
     */
    private val viewModel: ScanCodeViewModel by ViewModelLazy(
        ScanCodeViewModel::class,
        { viewModelStoreOwner.viewModelStore },
        {
            object : ViewModelProvider.Factory {
                /**
                 * The cast is unchecked because the factory ignores modelClass and builds
                 * ScanCodeViewModel, which matches the class ViewModelLazy asks for.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return ScanCodeViewModel(onResult) as T
                }
            }
        },
    )

    companion object {
        private const val TAG = "NewScanCodeFragment"
    }

    /**
     * Stays null until buildContentView runs; while it is null the camera methods below do nothing
     * or mark the camera as not openable.
     */
    private var mBGADelegate: NewZXingView? = null
    private var contentView: View? = null

    /**
     * Set once a probe succeeds and never reset, so later starts skip the probe.
     */
    private var mCameraLoadState = false
    /**
     * Result of the latest camera check; scanning starts only when it is true.
     */
    private var openCamera: Boolean = true

    /**
     * Pending delayed start; each new delayed start cancels the previous one, so only the latest
     * fires.
     */
    private var spotJob: Job? = null
    /**
     * Auto-stop timer that every startSpot restarts and stopSpot cancels.
     */
    private var stopSpotJob: Job? = null
    /**
     * Chooses between an immediate start and a delayed start in onResume.
     */
    private var firstShow = true

    override fun createView(context: Context): View {
        DualLogFacade.info(TAG, "onCreateView")
        // Returns the cached root, so repeated calls do not build a second scanner view.
        if (contentView != null) {
            return contentView!!
        }

        val cl = buildContentView(context)
        contentView = cl

        // A view that has just been built is not attached yet, so the camera and flashlight are
        // turned off up front and scanning waits for onResume.
        if (!cl.isAttachedToWindow) {
            stopSpot()
        }
        cl.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                // The listener removes itself, so only the first detach stops scanning through it;
                // reattaching the cached view does not register it again.
                cl.removeOnAttachStateChangeListener(this)
                stopSpot()
            }
        })

        return cl
    }

    @ComposableSimulate
    private fun buildContentView(context: Context): ConstraintLayout {
        val cl = ConstraintLayout(context)

        val zXingView = NewZXingView(
            context = context,
            attrs = null,
            defStyleAttr = 0,
            externalScope = lifecycleScope,
        )
        mBGADelegate = zXingView
        zXingView.apply {
            matchParentConstraints()

            val cameraPreview = NewCameraPreview(context = context, attrs = null).apply {
                matchParentConstraints()
            }
            addView(cameraPreview)

            val qrCodeScanView = QrCodeScanMaskView(context = context, attrs = null).apply {
                matchParentConstraints()
            }
            addView(qrCodeScanView)

            val scanLine = ScanBoxView(
                context = context,
                attrs = null,
            ).apply {
                // The id is needed because the flashlight button below is constrained to the
                // bottom of this view.
                id = View.generateViewId()
                val lp = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                lp.topMargin = 180.dpToPxInt()
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams = lp
            }
            addView(scanLine)

            val point = ImageView(context).apply {
                var lp1 = ConstraintLayout.LayoutParams(
                    55.dpToPxInt(),
                    55.dpToPxInt(),
                )
                lp1.topMargin = 65.dpToPxInt()
                lp1.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                lp1.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                lp1.topToBottom = scanLine.id
                layoutParams = lp1

                // Collects for the life of lifecycleScope; the StateFlow emits its current value
                // first, so the icon starts as the off icon and then follows every change.
                lifecycleScope.launch {
                    viewModel.flashLightFlow.collect { isFlashLightOn ->
                        if (isFlashLightOn) {
                            setImageResource(ResourceIds.FlashIconRes.flashLightOn)
                        } else {
                            setImageResource(ResourceIds.FlashIconRes.flashLightOff)
                        }
                    }
                }

                setOnClickListener {
                    fun toggleFlashLight() {
                        try {
                            // Flips the stored state before driving the hardware; for example,
                            // false becomes true, the flow emits true and openFlashlightLater is
                            // called.
                            val flashLightOn = !viewModel.flashLightFlow.value
                            viewModel.setFlashLightOn(flashLightOn)
                            if (flashLightOn) {
                                zXingView.openFlashlightLater()
                            } else {
                                zXingView.closeFlashlight()
                            }
                        } catch (e: Throwable) {
                            DualLogFacade.errorThrowableFormat(TAG, "toggle flash light failed", e)
                        }
                    }
                    toggleFlashLight()
                }
            }
            addView(point)
        }
        cl.addView(zXingView)

        zXingView.apply {
            // The view model receives the success and camera-error callbacks and turns them into
            // ApiResult values for onResult.
            setDelegate(viewModel)
            // The box shows right away, but the moving line stays hidden until startSpot shows it.
            showScanBox()
            hideScanLine()
        }

        return cl
    }

    override fun onResume() {
        DualLogFacade.info(TAG, "onResume")
        if (firstShow) {
            // 首次打开，立即启动扫描
            checkCameraAndStartSpot(false)
            firstShow = false
        } else {
            // Delayed starts go through spotJob, so several quick resumes start scanning only
            // once, 700 ms after the last one.
            startSpotAfterDelay(false, 700)
        }
    }

    /**
     * Runs in lifecycleScope: it probes camera 0 unless an earlier probe succeeded, opens the
     * preview through dealCamera, then starts scanning if the probe allowed it; force only reaches
     * the log.
     */
    private fun checkCameraAndStartSpot(force: Boolean) {
        lifecycleScope.launch {
            mBGADelegate?.let {
                val startTime = System.nanoTime()

                if (!mCameraLoadState) {
                    mCameraLoadState = tryOpenDefaultCamera()
                }

                openCamera = mCameraLoadState

                // The cost is logged in nanoseconds.
                DualLogFacade.debug(TAG, "checkCameraCanOpenById cost: ${System.nanoTime() - startTime}")

                dealCamera(it)
            } ?: run {
                openCamera = false
            }

            if (openCamera) {
                mBGADelegate?.let {
                    startSpot(force)
                }
            }
        }
    }

    /**
     * Replaces any running auto-stop timer, so the three minutes count from this start; two starts
     * one minute apart stop the camera three minutes after the second.
     */
    private fun startSpot(force: Boolean) {
        mBGADelegate?.apply {
            startScanning()
            showScanLine()
        }
        stopSpotJob?.cancel()
        stopSpotJob = lifecycleScope.launch {
            // 3 * 60 * 1000 = 180000 ms.
            delay(3 * 60 * 1000L)
            stopSpotOnDetach()
        }
        DualLogFacade.info(TAG, "startSpot force=$force")
    }

    private fun startSpotAfterDelay(force: Boolean, delayTime: Long) {
        spotJob?.cancel()
        spotJob = lifecycleScope.launch {
            delay(delayTime)
            if (checkCameraCanOpenById()) {
                startSpot(force)
            }
        }
    }

    /**
     * Performs the same probe and preview steps as checkCameraAndStartSpot, but runs them in place
     * and returns whether scanning may start.
     */
    private fun checkCameraCanOpenById(): Boolean {
        val zXingView = mBGADelegate
        if (zXingView != null) {
            if (!mCameraLoadState) {
                mCameraLoadState = tryOpenDefaultCamera()
            }

            openCamera = mCameraLoadState

            dealCamera(zXingView)
        } else {
            openCamera = false
        }
        DualLogFacade.info(TAG, "startCamera mOpenCamera=$openCamera")
        return openCamera
    }

    private fun stopSpotOnDetach() {
        stopSpot()
    }

    /**
     * Runs when the view is first built, on detach and when the three-minute timer ends; it paints
     * the preview black while stopped, and dealCamera clears that background on the next start.
     */
    private fun stopSpot() {
        DualLogFacade.info(TAG, "stopSpot")
        mBGADelegate?.let {
            it.stopCamera()
            it.cameraPreview?.setBackgroundColor(Color.BLACK)
            it.closeFlashlight()
        }
        stopSpotJob?.cancel()
    }

    private fun dealCamera(zXingView: NewZXingView) {
        DualLogFacade.info(TAG, "dealCamera")
        val cameraPreview = zXingView.cameraPreview
        cameraPreview?.setBackground(null)

        // The background is cleared either way, but the camera opens only after a successful
        // probe.
        if (openCamera) {
            zXingView.startCamera()
        }
    }

    private fun pausePreview() {
        mBGADelegate?.let {
            it.closeFlashlight()
        }
    }

    private fun resumePreview() {
        mBGADelegate?.let {
            it.openFlashlightLater()
        }
    }

    /**
     * Probes a camera up to three times and returns true on the first attempt that does not throw;
     * a throw on attempt 0 and a success on attempt 1 returns true after two opens.
     */
    private fun tryOpenCamera(cameraId: Int): Boolean {
        var open = false
        for (i in 0 until 3) {
            var camera: Camera? = null
            try {
                camera = Camera.open(cameraId)
                val parameters = camera?.parameters
                // Writing the same parameters back also runs setParameters, so a camera that opens
                // but rejects configuration counts as failed.
                camera?.parameters = parameters
                DualLogFacade.info(TAG, "openCamera OK cameraId=$cameraId try=$i")
                open = true
            } catch (e: Throwable) {
                DualLogFacade.error(TAG, "openCamera failed cameraId=$cameraId try=$i $e")
                open = false
            } finally {
                // The probe always releases the camera so the device is free for startCamera; a
                // failed release is logged and does not change the result.
                if (camera != null) {
                    try {
                        camera.release()
                    } catch (e: Exception) {
                        DualLogFacade.errorThrowableFormat(TAG, "release camera failed", e)
                    }
                }
            }
            if (open) {
                break
            }
        }
        return open
    }

    private fun tryOpenDefaultCamera(): Boolean {
        return tryOpenCamera(0)
    }
}
