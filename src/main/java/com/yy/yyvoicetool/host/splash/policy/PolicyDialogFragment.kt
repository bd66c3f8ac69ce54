/*
 * Shows a privacy consent dialog built entirely in code and reports the user's choice to the
 * activity-scoped MainViewModel. onCreateView builds a rounded white card with a title, a
 * fixed-height scrolling summary taken from PolicyUrlProvider, a sentence with two links from
 * buildPolicyText, and agree and disagree buttons. Each link span goes through openWebPage, which
 * starts WebActivity with arguments built by PolicyWebViewFragment.createArguments. onStart then
 * sizes the window and clears its background so that only the card shows.
 */
package com.yy.yyvoicetool.host.splash.policy

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels

import com.kanyun.kace.AndroidExtensions
import com.kanyun.kace.AndroidExtensionsBase
import com.kanyun.kace.AndroidExtensionsImpl
import com.yy.yyvoicetool.MainViewModel
import com.yy.yyvoicetool.R
import com.yy.yyvoicetool.host.utils.CornerRadius
import com.yy.yyvoicetool.host.utils.Gradient
import com.yy.yyvoicetool.host.utils.addToParentAt
import com.yy.yyvoicetool.host.utils.createDrawable
import com.yy.yyvoicetool.host.utils.createDrawableWithCornerRadii
import com.yy.yyvoicetool.host.utils.dpToPxFloat
import com.yy.yyvoicetool.host.utils.dpToPxInt
import com.yy.yyvoicetool.host.utils.getDisplayMetrics3
import com.yy.yyvoicetool.host.utils.setLayoutSize
import com.yy.yyvoicetool.host.utils.styleCenteredText


/**
 * Both buttons write a Boolean to the view model and then dismiss. These two buttons are the only
 * ways the dialog closes, because onCreateDialog turns off cancelling.
 */
@StabilityInferred(parameters = 0)
class PolicyDialogFragment : DialogFragment(), AndroidExtensions {
    // Scoped to the host activity so the result is visible outside the dialog
    private val viewModel: MainViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Backs findViewByIdCached, which forwards every cached view lookup to this instance.
     */
    private var androidExtensionsImpl = AndroidExtensionsImpl()

    /**
     * Each span range comes from indexOf on the same literal. 《用户注册协议》 starts at 11 and covers 8
     * characters (11 to 19), and 《隐私权保护政策》 starts at 20 and covers 9 (20 to 29). If the sentence
     * is edited, both titles must stay in it, or indexOf returns -1 and setSpan throws.
     */
    private fun buildPolicyText(): SpannableStringBuilder {
        val builder = SpannableStringBuilder("更多详细信息，请您阅读《用户注册协议》和《隐私权保护政策》")
        val userAgreement = "《用户注册协议》"
        val userStart =
            "更多详细信息，请您阅读《用户注册协议》和《隐私权保护政策》".indexOf(userAgreement)
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWebPage(PolicyUrlProvider.getRegisterUrl())
                }

                // super applies the paint's default link colour and underline first, and these
                // lines then replace them with R.color.ho and no underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.ho)
                    ds.isUnderlineText = false
                }
            },
            userStart,
            userStart + userAgreement.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        val privacyPolicy = "《隐私权保护政策》"
        val privacyStart =
            "更多详细信息，请您阅读《用户注册协议》和《隐私权保护政策》".indexOf(privacyPolicy)
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWebPage(PolicyUrlProvider.getPolicyUrl())
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.ho)
                    ds.isUnderlineText = false
                }
            },
            privacyStart,
            privacyStart + privacyPolicy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        return builder
    }

    /**
     * Uses the nullable activity rather than requireActivity, so a tap that arrives after the
     * fragment detaches does nothing instead of throwing.
     */
    private fun openWebPage(url: String) {
        val context: Context? = activity
        if (context != null) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtras(PolicyWebViewFragment.createArguments(url))
            context.startActivity(intent)
        }
    }

    /**
     * Turning off cancelling means that neither back presses nor taps outside the dialog dismiss
     * it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val linearLayout = LinearLayout(inflater.context)
        with(linearLayout) {
            orientation = LinearLayout.VERTICAL
        }

        val linearLayout2 = LinearLayout(linearLayout.context)
        // A width of -1 means MATCH_PARENT and a height of -2 means WRAP_CONTENT. The colour -1 is
        // opaque white, and all four corners get a 21dp radius.
        linearLayout2.setLayoutSize(-1, -2)
        linearLayout2.setPadding(22.dpToPxInt(), 22.dpToPxInt(), 22.dpToPxInt(), 0)
        linearLayout2.setBackground(
            createDrawableWithCornerRadii(
                CornerRadius(21.dpToPxFloat(), 21.dpToPxFloat(), 21.dpToPxFloat(), 21.dpToPxFloat()),
                color = -1
            )
        )
        linearLayout2.orientation = LinearLayout.VERTICAL
        // Gravity 1 centres children horizontally. Gravity 17 on the title centres its text both
        // horizontally and vertically.
        linearLayout2.gravity = 1
        val textView = TextView(linearLayout2.context)
        textView.setLayoutSize(-2, 42.dpToPxInt())
        textView.gravity = 17
        textView.setTextColor(-15526089)
        textView.textSize = 20f
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.text = "隐私保护政策概要"
        linearLayout2.addView(textView)
        val space = Space(linearLayout2.context)

        space.addToParentAt(linearLayout2, 0, 6.dpToPxInt())
        val constraintLayout = ConstraintLayout(linearLayout2.context)
        // The fixed 190dp height bounds the summary area, and the ScrollView fills it, so long
        // text scrolls inside the card instead of stretching it.
        constraintLayout.setLayoutSize(-1, 190.dpToPxInt())
        val scrollView = ScrollView(constraintLayout.context)
        scrollView.setLayoutSize(-1, -1)
        val textView2 = TextView(scrollView.context)
        textView2.setLayoutSize(-1, -2)
        with(textView2) {
            setTextColor(-15526089)
            // Unit 1 is dip, so the size does not scale with the user's font setting, unlike the
            // plain textSize assignments elsewhere.
            setTextSize(1, 11f)
            val f = 16.dpToPxFloat()
            setLineSpacing(f, 0f)
            // Letter spacing is measured in ems, so 8/200 gives 0.04 em.
            val scaleX = 8f / 200f
            setLetterSpacing(scaleX)
            // Without LinkMovementMethod, ClickableSpan taps would not reach onClick.
            movementMethod = LinkMovementMethod.getInstance()
        }
        // The app-name text must contain 第三方SDK清单. Otherwise shareStart is -1 and setSpan throws.
        val spannable = SpannableStringBuilder(PolicyUrlProvider.getAppName())
        val sharePath = "第三方SDK清单"
        val shareStart = spannable.indexOf(sharePath)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWebPage(PolicyUrlProvider.getShareListUrl())
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = textView2.resources.getColor(R.color.ho)
                    ds.isUnderlineText = false
                }
            },
            shareStart,
            shareStart + sharePath.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        textView2.text = spannable
        scrollView.addView(textView2)
        constraintLayout.addView(scrollView)
        // Fades the bottom edge of the scrolling text
        val view = View(constraintLayout.context)
        val layoutParams2 = ConstraintLayout.LayoutParams(-1, 30.dpToPxInt())
        // The value 0 is ConstraintLayout's parent id, which pins this 30dp strip to the
        // container's bottom. The strip is added after the ScrollView, so it draws over the text.
        // Its gradient runs from 0xFFFFFF, white with zero alpha, to -0x1, opaque white.
        layoutParams2.bottomToBottom = 0
        view.layoutParams = layoutParams2
        view.setBackground(
            createDrawable(
                0f,
                gradient = Gradient(gradientColors = intArrayOf(0xFFFFFF, -0x1))
            )
        )
        constraintLayout.addView(view)
        linearLayout2.addView(constraintLayout)
        val space2 = Space(linearLayout2.context)

        space2.addToParentAt(linearLayout2, 0, 3.dpToPxInt())
        val textView3 = TextView(linearLayout2.context)
        textView3.setLayoutSize(-1, -2)
        with(textView3) {
            setTextColor(-15526089)
            setTextSize(1, 12f)
            val f2 = 20.dpToPxFloat()
            setLineSpacing(f2, 0f)
            val scaleX2 = 8f / 200f
            setLetterSpacing(scaleX2)
            // Reuses buildPolicyText, so both links in this paragraph open pages through
            // openWebPage.
            text = buildPolicyText()
            movementMethod = LinkMovementMethod.getInstance()
        }
        linearLayout2.addView(textView3)
        val space3 = Space(linearLayout2.context)

        space3.addToParentAt(linearLayout2, 0, 16.dpToPxInt())
        val textView4 = TextView(linearLayout2.context)
        textView4.setLayoutSize(231.dpToPxInt(), 48.dpToPxInt())
        textView4.styleCenteredText(24.dpToPxFloat())
        textView4.textSize = 16f
        textView4.text = "同意"
        // The choice is stored before dismiss, so the activity-scoped model holds it even after
        // the fragment is gone.
        textView4.setOnClickListener {
            viewModel.setPrivacyAgreed(true)
            dismiss()
        }
        linearLayout2.addView(textView4)
        val space4 = Space(linearLayout2.context)

        space4.addToParentAt(linearLayout2, 0, 16.dpToPxInt())
        val textView5 = TextView(linearLayout2.context)
        textView5.setLayoutSize(-2, -2)
        with(textView5) {
            setTextColor(-8091498)
            textSize = 12f
            text = "不同意"
            setOnClickListener {
                // The refusal is recorded as false rather than being left unset, so observers can
                // tell a refusal apart from no answer yet.
                viewModel.setPrivacyAgreed(false)
                dismiss()
            }
        }
        linearLayout2.addView(textView5)
        val space5 = Space(linearLayout2.context)

        space5.addToParentAt(linearLayout2, 0, 16.dpToPxInt())
        linearLayout.addView(linearLayout2)
        return linearLayout
    }

    /**
     * Window attributes are set in onStart because the dialog's window exists by then. The height
     * multiplies 425 by display density, which gives the same result as 425dp, so the window is
     * 315 by 425 dp.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.apply {
                // Removing the decor view's padding lets the card fill the window exactly.
                decorView.setPadding(0, 0, 0, 0)
                attributes = attributes.apply {
                    width = 315.dpToPxInt()
                    height = (425 * getDisplayMetrics3().density).toInt()
                }
                // A ColorDrawable with no colour is transparent. It replaces the default dialog
                // frame, so the card's rounded corners show against the screen behind.
                setBackgroundDrawable(ColorDrawable())
            }
        }
    }

    /**
     * Satisfies the AndroidExtensions interface by passing the owner, id and expected class
     * straight to the shared implementation.
     */
    override fun <T : View> findViewByIdCached(owner: AndroidExtensionsBase, id: Int, viewClass: Class<T>): T? {
        return androidExtensionsImpl.findViewByIdCached(owner, id, viewClass)
    }
}
