package com.yy.apptemplate.host.image

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import appcontext.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** H15: the host's image loader (from the request provider) decodes a picture at the asked size. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlideImageLoaderTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T> await(deferred: Deferred<T>): T {
        val until = System.currentTimeMillis() + 10_000
        while (!deferred.isCompleted && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return deferred.getCompleted()
    }

    @Test
    fun aPictureIsLoadedAtTheAskedSize() {
        AppContextHolder.setApplication(app)
        val file = File(app.cacheDir, "pic.png")
        file.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val loader = GlideRequestProvider().with(app)
        val bitmap = await(CoroutineScope(Dispatchers.Main).async { loader.loadBitmap(file.toURI().toString(), 20, 10) })

        assertNotNull(bitmap)
        assertEquals(20, bitmap!!.width)
        assertEquals(10, bitmap.height)
    }
}
