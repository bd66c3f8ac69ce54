package tv.athena.revenue.payui.view.dialog

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import res.R
import tv.athena.revenue.api.pay.params.PayFlowType
import tv.athena.revenue.payui.PayTestKit
import tv.athena.revenue.payui.model.PayViewInfo
import tv.athena.revenue.payui.view.AbsViewEventHandler
import tv.athena.revenue.payui.widget.pop.BubbleLayout
import tv.athena.revenue.payui.widget.pop.TipsFrameLayout
import arrow.ArrowDirection
import arrow.TextBubblePopupWindow

/** T3: the pay dialogs and widgets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayDialogsTest {

    private class Heard : DialogListener {
        val types = mutableListOf<CancelType>()
        override fun notifyCancelType(cancelType: CancelType) {
            types += cancelType
        }

        override fun interceptDialogClose(dialogInterface: DialogInterface, cancelType: CancelType) = false
    }

    @Test
    fun centredDialogClosesOnItsEmptyAreaUnlessTheBusinessTakesIt() {
        val config = PayTestKit.kit().getPayUIKitConfig()
        val activity = PayTestKit.activity()
        var intercept = true
        val business = object : AbsViewEventHandler() {
            override fun onInterceptView(payViewInfo: PayViewInfo?) = intercept
        }
        val heard = Heard()
        val dialog = CenterDialogManager.showDialogWithCloseButton(activity, "充值", TextView(activity), heard, business,
            PayDialogType.PAY_AMOUNT_DIALOG, PayFlowType.DIALOG_PAY_FLOW, config)!!
        val area = dialog.window!!.findViewById<View>(R.id.fl_container)
        area.performClick()
        assertTrue(dialog.isShowing)
        assertTrue(heard.types.isEmpty())
        intercept = false
        area.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(CancelType.EMPTY_AREA_CLICK, CancelType.ON_DIALOG_DISMISS), heard.types)
    }

    @Test
    fun agreementDialogAnswersWithTheButtonTapped() {
        val answers = mutableListOf<Boolean>()
        PayAgreementDialog(PayTestKit.activity(), null, { answers += it }, {}).show2()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.agreement_text).text.contains("《充值服务协议》"))
        dialog.findViewById<View>(R.id.agree_button).performClick()
        assertEquals(listOf(true), answers)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun bubbleShowsOneArrowAndItsText() {
        val bubble = BubbleLayout(PayTestKit.activity())
        bubble.setText("首充立减")
        bubble.setArrowDirection(ArrowDirection.TOP.value)
        assertEquals("首充立减", bubble.tip!!.text.toString())
        assertEquals(View.VISIBLE, bubble.findViewById<View>(R.id.iv_top).visibility)
        assertEquals(View.GONE, bubble.findViewById<View>(R.id.iv_bottom).visibility)
    }

    @Test
    fun tipsLayoutShowsItsBubbleOnTop() {
        val activity = PayTestKit.activity()
        val tips = TipsFrameLayout(activity)
        tips.showTips(View(activity), direction = ArrowDirection.TOP)
        val bubble = tips.getChildAt(0)
        assertTrue(bubble is BubbleLayout)
        assertEquals(View.VISIBLE, bubble.visibility)
    }

    @Test
    fun bubblePopupTakesOffTheRootOffsetWhenEnabled() {
        val activity = PayTestKit.activity()
        val target = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(target, 40, 40) })
        activity.window.decorView.translationX = 50f
        shadowOf(Looper.getMainLooper()).idle()
        val popup = TextBubblePopupWindow(activity)
        val plain = popup.computeOffSetX(target, intArrayOf(20, 10), true)
        popup.rootOffsetEnabled = true
        assertEquals(plain - 50f, popup.computeOffSetX(target, intArrayOf(20, 10), true), 0f)
    }
}
