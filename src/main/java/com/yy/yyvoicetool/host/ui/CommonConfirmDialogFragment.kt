/*
 * Shows a confirm dialog built from the ConfirmDialogParams in config and reports the user's
 * choice as a Boolean through resumeContinuation. The caller must set config and
 * resumeContinuation before the dialog is created. onCreateDialog styles the window and applies
 * the cancel rules, onCreateView binds the views, and onViewCreated fills them in. A button click
 * records the result and dismisses the dialog. onDismiss then resumes the continuation once: true
 * only after the confirm button, false for cancel, back or an outside touch.
 */
package com.yy.yyvoicetool.host.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment

import com.kanyun.kace.AndroidExtensions
import com.kanyun.kace.AndroidExtensionsBase
import com.kanyun.kace.AndroidExtensionsImpl

import app.log.DualLogFacade

import com.yy.yyvoicetool.R

import dialog.dpToPx
import dialog.ConfirmDialogParams

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

@StabilityInferred(parameters = 0)
class CommonConfirmDialogFragment : DialogFragment(), AndroidExtensions {

    companion object {
        private const val TAG = "DefaultConfirmDialog"
    }

    /**
     * Assigned in onCreateView; reading any of these views before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var host_template_dialog_title: TextView
    lateinit var host_template_dialog_content_scroll: ScrollView
    lateinit var host_template_dialog_content: TextView
    lateinit var host_confirm_title_top_spacing: Space
    lateinit var host_confirm_title_bottom_spacing: Space
    lateinit var homepage_template_dialog_confirm: TextView
    lateinit var homepage_template_dialog_cancel: TextView

    /**
     * Read in onCreateDialog and onViewCreated; if it is null, the cancel rules and view contents
     * keep their defaults.
     */
    var config: ConfirmDialogParams? = null
    var resumeContinuation: Continuation<Boolean>? = null
    /**
     * Only onConfirmClick sets this to true, so every other way of dismissing resumes with false.
     */
    private var confirmed = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setGravity(Gravity.CENTER)
            // This 700 px width is replaced by 315dp in onStart.
            setLayout(
                700,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }

        config?.let {
            dialog.setCanceledOnTouchOutside(it.outsideCancelable)
            dialog.setCancelable(it.cancelable)
            // The key listener returns true for KEYCODE_BACK on both down and up events, so back
            // presses are consumed rather than closing the dialog; other keys pass through.
            if (!it.cancelable) {
                dialog.setOnKeyListener { di, i, event ->
                    isBackKey(di, i, event)
                }
            }
        }
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        DualLogFacade.info(TAG, "dialog canceled")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = inflater.inflate(R.layout.ba, container, false)
        host_template_dialog_title = contentView.findViewById(R.id.lh)
        host_template_dialog_content_scroll = contentView.findViewById(R.id.lg)
        host_template_dialog_content = contentView.findViewById(R.id.lf)
        host_confirm_title_top_spacing = contentView.findViewById(R.id.l_)
        host_confirm_title_bottom_spacing = contentView.findViewById(R.id.l9)
        homepage_template_dialog_confirm = contentView.findViewById(R.id.le)
        homepage_template_dialog_cancel = contentView.findViewById(R.id.ld)
        return contentView
    }


    // 关键：在这里处理回调
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        DualLogFacade.info(TAG, "dialog dismissed")
        // 在 onDismiss 中恢复协程
        resumeContinuation?.let {
            DualLogFacade.info(TAG, "resume: $confirmed")
            it.resume(confirmed)
        }
        resumeContinuation = null
    }


    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Runs on every start, so the 315dp width overrides the width set in onCreateDialog.
            attributes = attributes?.apply {
                height = WindowManager.LayoutParams.WRAP_CONTENT
                width = dpToPx(315f)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no config the views are left as inflated, and no click listeners are attached.
        val config = config ?: return
        host_template_dialog_title.apply {
            highlightColor = Color.TRANSPARENT
            // LinkMovementMethod makes clickable spans in the title respond, and the transparent
            // highlight hides the press color.
            movementMethod = LinkMovementMethod.getInstance()
            text = config.title
        }

        host_template_dialog_content_scroll.apply {
            val message = config.message
            if (message != null) {
                visibility = View.VISIBLE
                host_template_dialog_content.apply {
                    text = message
                    highlightColor = Color.TRANSPARENT
                    movementMethod = LinkMovementMethod.getInstance()
                    gravity = config.gravity
                }
            } else {
                visibility = View.GONE
            }
        }
        // With no message, the title spacing grows to 40dp above and 26dp below.
        if (config.message == null) {
            // 增加标题上下边距
            host_confirm_title_top_spacing.apply {
                layoutParams = layoutParams.apply {
                    height = dpToPx(40f)
                }
            }
            host_confirm_title_bottom_spacing.apply {
                layoutParams = layoutParams.apply {
                    height = dpToPx(26f)
                }
            }
        }
        homepage_template_dialog_confirm.apply {
            text = config.positiveText
            setOnClickListener { onConfirmClick(it) }
        }
        homepage_template_dialog_cancel.apply {
            // A null negativeText hides the cancel button, so the dialog shows only confirm.
            config.negativeText?.let { negative ->
                visibility = View.VISIBLE
                text = negative
                setOnClickListener { onCancelClick(it) }
            } ?: run {
                visibility = View.GONE
            }
        }

    }

    override fun <T : View> findViewByIdCached(
        owner: AndroidExtensionsBase,
        id: Int,
        viewClass: Class<T>
    ): T? {
        // Delegates view lookups to viewCache.
        return viewCache.findViewByIdCached(owner, id, viewClass)
    }

    private fun onCancelClick(v: View) {
        DualLogFacade.info(TAG, "dialog cancel click")
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        DualLogFacade.info(TAG, "dialog confirm click")
        confirmed = true
        dismiss()
    }

    private fun isBackKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
        return i == KeyEvent.KEYCODE_BACK
    }

    private val viewCache = AndroidExtensionsImpl()

}
