@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package tv.athena.yyvtkmm.basesdk.generated.resources

import android.graphics.BitmapFactory
import org.jetbrains.compose.resources.DrawableResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import resources.Res

/** T17: the login resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrawableResourcesTest {

    @Test
    fun everyRegisteredDrawableIsAPackedImage() {
        val map = LinkedHashMap<String, DrawableResource>()
        collectDrawableResources(map)
        assertEquals(159, map.size)
        // The accessor and the map hand out the one cached resource.
        assertSame(Res.drawable.tp, map["tp"])
        val assets = RuntimeEnvironment.getApplication().assets
        val dir = "composeResources/tv.athena.yyvtkmm.basesdk.generated.resources/drawable"
        val files = assets.list(dir)!!.associateBy { it.substringBeforeLast('.') }
        for (name in map.keys) {
            val file = files[name]
            assertNotNull("no file for $name", file)
            val bitmap = assets.open("$dir/$file").use { BitmapFactory.decodeStream(it) }
            assertNotNull("no image for $name", bitmap)
        }
    }
}
