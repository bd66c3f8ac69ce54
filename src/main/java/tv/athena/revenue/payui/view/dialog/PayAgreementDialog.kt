/*
 * Shows a modal prompt asking the user to accept the recharge service agreement and reports the
 * choice through callback. The Dialog is created and configured only when show2 first reads the
 * lazy dialog property. After that the same instance is reused. The agree and disagree buttons
 * each dismiss it and pass true or false to callback. Tapping the highlighted agreement title in
 * the text calls clickAgreement and leaves the dialog open.
 */
package tv.athena.revenue.payui.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import util.ExceptionFormatter
import logging.LogRegistry as LogUtil
import res.R
import tv.athena.revenue.payui.model.PayUIKitConfig
import app.paycheck.ScreenUtils as ScreenUtil
import app.paycheck.ThemeColorUtil

class PayAgreementDialog(
    val context: Context,
    val config: PayUIKitConfig?,
    val callback: (Boolean) -> Unit,
    val clickAgreement: () -> Unit,
) {
    @SuppressLint("MissingInflatedId")
    private fun configureDialog(dialog: Dialog) {
            // Translucent dark backdrop painted behind the inflated layout.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#66000000")))
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setContentView(R.layout.pay_agreement_dialog)

            // Dismiss runs before the callback, so the dialog closes even if the callback throws.
            // Any exception is logged here and not rethrown.
            dialog.findViewById<View>(R.id.agree_button).setOnClickListener {
                try {
                    dialog.dismiss()
                    callback(true)
                } catch (e: Exception) {
                    LogUtil.error("PayAgreementDialog", ExceptionFormatter.append(e, StringBuilder("invoke ok error=")))
                }
            }
            dialog.findViewById<View>(R.id.disagree_button).setOnClickListener {
                try {
                    dialog.dismiss()
                    callback(false)
                } catch (e: Exception) {
                    LogUtil.error("PayAgreementDialog", ExceptionFormatter.append(e, StringBuilder("invoke ok error=")))
                }
            }

            // 设置协议文本
            val textView = dialog.findViewById<TextView>(R.id.agreement_text)
            val spannableString = SpannableStringBuilder().apply {
                append("为保障你的合法权益，请阅读并同意")
                // startIndex is taken after the 16-character prefix and endIndex after the
                // 8-character title, so both spans cover exactly [16, 24), the bracketed title.
                val startIndex = length
                append("《充值服务协议》")
                val endIndex = length

                // 设置协议文字颜色和可点击
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#4A90E2")),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Clicking the span does not dismiss the dialog. updateDrawState removes the
                // default link underline and keeps the span's own color.
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // 处理协议点击事件
                            clickAgreement()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false // 去除下划线
                            ds.color = Color.parseColor("#4A90E2") // 设置字体颜色
                        }
                    },
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            textView.text = spannableString
            // Without LinkMovementMethod, taps never reach the ClickableSpan and onClick would not
            // fire.
            textView.movementMethod = LinkMovementMethod.getInstance()

            // 设置弹窗宽度为屏幕宽度的77.6%
            val screenWidth = ScreenUtil.getScreenWidth(dialog.context)
            // A 1080 px wide screen gives 1080 × 0.776 = 838.08, which truncates to 838 px.
            val dialogWidth = (screenWidth * 0.776f).toInt()
            val rootView = dialog.findViewById<ViewGroup>(R.id.root_view)
            // The params are changed and then assigned back so the new width takes effect on the
            // next layout.
            val params = rootView.layoutParams
            params.width = dialogWidth
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            rootView.layoutParams = params
    }

    /**
     * 显示弹框
     */
    fun show2() {
        // Calling show2 again while the dialog is visible does nothing.
        if (dialog.isShowing) return
        dialog.show()
    }

    /**
     * Without config, appId and userChannel fall back to 0.
     */
    private val dialog by lazy {
        SafeDismissDialog(
            config?.appId ?: 0,
            config?.userChannel ?: 0,
            context,
            ThemeColorUtil.getDialogTheme(config),
            null,
            null
        ).apply {
            configureDialog(this)
        }
    }
}
