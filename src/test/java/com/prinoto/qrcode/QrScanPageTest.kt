package com.prinoto.qrcode

import android.app.Application
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import appcontext.AppContextHolder
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.prinoto.qrcode.new_impl.NewCameraPreview
import com.prinoto.qrcode.new_impl.NewZXingView
import com.yy.apptemplate.host.apppage.qrcode.QrCodePageFactory
import kmp.athena.api.ApiResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import java.time.Duration

/** V7 as the app opens it: the host's scan page runs the back camera through the scanner and hands the code in a preview frame to its caller. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrScanPageTest {

    @After
    fun noCamera() = ShadowCamera.clearCameraInfo()

    private fun <T : View> View.find(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
        else -> null
    }

    @Test
    fun aCodeInAPreviewFrameReachesTheCaller() {
        AppContextHolder.setApplication(RuntimeEnvironment.getApplication())
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = screen.get()
        var result: ApiResult<String>? = null
        val page = QrCodePageFactory().createAdView(activity, activity.lifecycleScope) { result = it }
        activity.setContentView(page.createView(activity))
        page.onResume()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val scanner = activity.window.decorView.find(NewZXingView::class.java)!!
        val preview = scanner.find(NewCameraPreview::class.java)!!
        shadowOf(preview).fakeSurfaceHolder.let { holder -> holder.callbacks.forEach { it.surfaceCreated(holder) } }
        looper.idle()

        val camera = NewZXingView::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(scanner) as Camera
        val size = camera.parameters.previewSize
        val frame = ByteArray(size.width * size.height * 3 / 2) { 0xFF.toByte() }
        val code = QRCodeWriter().encode("https://scan.example/login?code=42", BarcodeFormat.QR_CODE, size.height, size.height)
        for (y in 0 until size.height) for (x in 0 until size.height) if (code.get(x, y)) frame[y * size.width + x] = 0
        shadowOf(camera).invokePreviewCallback(frame)
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            looper.idleFor(Duration.ofMillis(10))
        }
        assertEquals(ApiResult.Success("https://scan.example/login?code=42"), result)
        screen.pause().stop().destroy()
    }
}
