package appcontext

import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppContextHolderTest {

    @After
    fun tearDown() {
        AppContextHolder.currentActivity()?.let { AppContextHolder.detachActivity(it) }
    }

    @Test
    fun aStaleDetachKeepsTheActivityAttachedAfterIt() {
        val old = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val recreated = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        AppContextHolder.attachActivity(old)
        // A recreated screen attaches before the old one is destroyed.
        AppContextHolder.attachActivity(recreated)
        AppContextHolder.detachActivity(old)
        assertSame(recreated, AppContextHolder.currentActivity())
        assertSame(recreated, AppContextHolder.getActivityLiveData().value)

        AppContextHolder.detachActivity(recreated)
        assertNull(AppContextHolder.topActivity)
    }
}
