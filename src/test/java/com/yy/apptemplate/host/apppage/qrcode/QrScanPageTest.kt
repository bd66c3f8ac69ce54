package com.yy.apptemplate.host.apppage.qrcode

import ads.reward.NativeAdViewProvider
import android.hardware.Camera
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.host.ServiceLocator
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.prinoto.qrcode.new_impl.NewZXingView
import com.yy.yyvoicetool.AppDriver
import com.yy.yyvoicetool.BoundServicesRule
import com.yy.yyvoicetool.resetShellState
import kmp.athena.api.ApiResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowCamera

/** H11 and V7: the scan page a plugin asks the host for opens the back camera, runs its frames through the scanner (NewZXingView) and hands the decoded QR code back. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class QrScanPageTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    @Before
    fun oneBackCamera() {
        resetShellState()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
    }

    @After
    fun noCamera() = ShadowCamera.clearCameraInfo()

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** An NV21 preview frame whose luma plane shows [text] as a QR code. */
    private fun frameOf(text: String, width: Int, height: Int): ByteArray {
        val frame = ByteArray(width * height * 3 / 2) { 0xFF.toByte() }
        val side = minOf(width, height)
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side)
        for (y in 0 until side) for (x in 0 until side) if (matrix.get(x, y)) frame[y * width + x] = 0
        return frame
    }

    @Test
    fun aCodeInFrontOfTheCameraIsHandedBack() {
        val driver = AppDriver().launch().tap("同意")
        val activity = driver.current as ComponentActivity
        val results = mutableListOf<ApiResult<String>>()
        val page = ServiceLocator.get(NativeAdViewProvider::class.java).createAdView(activity, activity.lifecycleScope) { results += it }
        activity.setContentView(page.createView(activity))
        page.onResume()
        driver.idle()

        val scanner = views(activity.window.decorView).filterIsInstance<NewZXingView>().single()
        val camera = NewZXingView::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(scanner) as Camera
        val size = camera.parameters.previewSize
        shadowOf(camera).invokePreviewCallback(frameOf("https://scan.example/login?code=42", size.width, size.height))
        repeat(50) { if (results.isEmpty()) driver.idle(100) }
        assertEquals(listOf(ApiResult.Success("https://scan.example/login?code=42")), results)
    }
}
