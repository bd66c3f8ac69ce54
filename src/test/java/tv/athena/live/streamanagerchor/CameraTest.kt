package tv.athena.live.streamanagerchor

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tv.athena.live.LiveFixture
import tv.athena.live.streamanagerchor.bean.PreviewParams
import tv.athena.live.streambase.YLKLive
import tv.athena.live.thunderapi.callback.AbsCameraEventHandler
import java.lang.ref.WeakReference

/** R8: the anchor's camera opens with the preview, switches sides (telling its handlers) and closes the preview. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraTest {

    @Test
    fun thePreviewOpensTheCameraWhichSwitchesSides() {
        val camera = LiveFixture.platform().getYYLiveApi().getCameraApi()
        val switches = mutableListOf<Boolean>()
        val handler = object : AbsCameraEventHandler() {
            override fun onCameraSwitchEvent(isFront: Boolean) { switches += isFront }
        }
        camera.addCameraEventHandler(handler)
        try {
            camera.startPreview(PreviewParams(1, 0))
            assertTrue(camera.isPreviewing() && camera.isCameraOpen())
            assertTrue(camera.isFrontCamera())

            assertEquals(0, camera.switchCamera())
            assertFalse(camera.isFrontCamera())
            assertEquals(0, camera.switchCamera())
            assertEquals(listOf(false, true), switches)

            camera.stopPreview()
            assertFalse(camera.isPreviewing())
        } finally {
            camera.removeCameraEventHandler(handler)
        }
    }

    @Test
    fun aReleasedCameraIsLetGo() {
        val camera = releasedCamera()
        repeat(10) { if (camera.get() != null) { System.gc(); Thread.sleep(50) } }
        assertNull("the engine's listeners keep the released camera", camera.get())
    }

    private fun releasedCamera() = WeakReference(YLKCamera(null, YLKLive(), null).also { it.release() })
}
