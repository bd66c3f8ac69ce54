package tv.athena.revenue.payui.view.impl

import android.view.ViewGroup
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tv.athena.revenue.payui.PayTestKit
import tv.athena.revenue.payui.model.WebDialogParams

/** T2: the pay web dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class YYPayDialogWebViewTest {

    private fun find(group: ViewGroup, type: Class<*>): Any? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (type.isInstance(child)) return child
            if (child is ViewGroup) find(child, type)?.let { return it }
        }
        return null
    }

    @Test
    fun webDialogShowsThePageAndClosesWhenThePageAsks() {
        val kit = PayTestKit.kit()
        val results = mutableListOf<String>()
        val params = WebDialogParams("""{"url":"https://wallet.example/pay.html","sdkParam":{"webContext":"dlg-1","width":0.8,"height":0.5}}""")
        kit.getWebPayImpl().openWebDialog(PayTestKit.activity(), params) { results += it }
        PayTestKit.await("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val content = dialog.window!!.decorView as ViewGroup
        val page = find(content, YYPayDialogWebView::class.java) as YYPayDialogWebView
        val web = find(page, YYPayWebView::class.java) as YYPayWebView
        assertEquals("https://wallet.example/pay.html", shadowOf(web).lastLoadedUrl)

        // The page's bridge call closes the dialog; the caller hears the close of its context.
        val bridge = shadowOf(web).getJavascriptInterface(YYPayWebView.BRIDGE_NAME) as YYPayWebView.Bridge
        bridge.nativeOperation("""{"action":"closeWebPage"}""")
        PayTestKit.await("the close result") { results.isNotEmpty() }
        assertFalse(dialog.isShowing)
        val result = JSONObject(results.single())
        assertEquals(1, result.getInt("status"))
        assertEquals(1, result.getInt("code"))
    }

    @Test
    fun backIsGivenToThePageOnlyWhenItAskedForIt() {
        val kit = PayTestKit.kit()
        kit.getWebPayImpl().openWebDialog(PayTestKit.activity(),
            WebDialogParams("""{"url":"https://wallet.example/a.html","sdkParam":{"webContext":"dlg-2"}}""")) { }
        PayTestKit.await("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val page = find(dialog.window!!.decorView as ViewGroup, YYPayDialogWebView::class.java) as YYPayDialogWebView
        val web = find(page, YYPayWebView::class.java) as YYPayWebView
        assertFalse(page.onDialogCancelIntercept(dialog, tv.athena.revenue.payui.view.dialog.CancelType.ON_DIALOG_CANCEL))
        val bridge = shadowOf(web).getJavascriptInterface(YYPayWebView.BRIDGE_NAME) as YYPayWebView.Bridge
        bridge.setBackEventDelegate("""{"isHook":1,"callbackMethod":"onBack"}""")
        assertTrue(page.onDialogCancelIntercept(dialog, tv.athena.revenue.payui.view.dialog.CancelType.ON_DIALOG_CANCEL))
    }
}
