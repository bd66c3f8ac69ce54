package kmp.athena.extensions

import ads.reward.FeedbackPageHost
import ads.reward.FeedbackService
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.host.ServiceLocator
import app.velsarix.HostServiceRegistry
import com.yy.yyvoicetool.BoundServicesRule
import kmp.athena.api.ApiResult
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** T15: the feedback page that the host hands to plugins is built with the KMP view helpers and asks for its image through ApiResult. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class KmpViewHelpersTest {
    @get:Rule
    val boundServices = BoundServicesRule()

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun feedbackFormSizesLimitsAndImagePick() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val config = object : FeedbackPageHost {
            override suspend fun selectImage(): ApiResult<String> = ApiResult.Success("/sdcard/shot.png")
            override fun close() {}
            override fun goBack() {}
        }
        // The plugin manager registers the host's APIs for plugins once it has set the plugin host up.
        HostServiceRegistry().registerBaseApis()
        val form = ServiceLocator.get(FeedbackService::class.java).createFeedbackPage(activity, activity.lifecycleScope, config).createView(activity)
        activity.setContentView(form)
        shadowOf(Looper.getMainLooper()).idle()
        val views = form.all()
        val density = activity.resources.displayMetrics.density

        val content = views.filterIsInstance<EditText>().first { it.hint == "请简要描述问题" }
        assertEquals((86 * density).toInt(), content.layoutParams.height)
        val corner = 8 * density
        assertArrayEquals(FloatArray(8) { corner }, (content.background as GradientDrawable).cornerRadii, 0f)
        content.setText("很".repeat(250))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(200, content.text.length)
        assertTrue(views.filterIsInstance<TextView>().any { it.text == "200/200" })

        views.filterIsInstance<TextView>().first { it.text == "添加图片" }.let { (it.parent as View).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        val remove = views.filter { it.layoutParams?.width == (20 * density).toInt() && it.layoutParams?.height == (20 * density).toInt() }
        assertEquals(listOf(View.VISIBLE), remove.map { it.visibility })
    }
}
