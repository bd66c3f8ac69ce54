/*
 * Builds and shows centered payment dialogs and manages a spinning loading indicator inside them.
 * showDialog returns null when the context's activity is not alive; otherwise it creates a
 * PayDialog, shows it, attaches dismiss, cancel and back-key listeners, and then fills the window
 * through initContentView. The two public wrappers only fix the close-button and full-screen
 * flags. The loading helpers share one piece of state: the loading image's view tag holds its
 * running rotation animator, so a later call can find it and cancel it.
 */
package tv.athena.revenue.payui.view.dialog

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import logging.LogRegistry as LogUtil
import app.paycheck.ViewUtils
import res.R
import tv.athena.revenue.api.pay.params.PayFlowType
import tv.athena.revenue.payui.model.PayUIKitConfig
import tv.athena.revenue.payui.model.PayViewInfo
import tv.athena.revenue.payui.view.IViewEventListener

/**
 * 以居中方式展示dialog
 */
internal object CenterDialogManager {

    private const val TAG = "CenterDialogManager"

    /**
     * Hides the loading area and stops its rotation. It does nothing when the dialog, its window
     * or either loading view is missing.
     */
    private fun hideDialogLoading(dialog: Dialog?) {
        if (dialog == null) {
            return
        }
        val window: Window? = dialog.window
        if (window == null) {
            LogUtil.warn(TAG, "hideDialogLoading: ignore, window is null")
            return
        }

        val llAvatarDialogLoading = window.findViewById<ViewGroup>(R.id.ll_dialog_loading_area)
        val ivAvatarDialogLoadingBg = window.findViewById<ImageView>(R.id.iv_dialog_loading_bg)
        if (llAvatarDialogLoading != null && ivAvatarDialogLoadingBg != null) {
            llAvatarDialogLoading.visibility = View.GONE
            // The tag holds the animator stored by showDialogLoading. Cancelling it and clearing
            // the tag stops an endless rotation on a view that is no longer visible.
            val oldRotateAnimator = if (ivAvatarDialogLoadingBg.getTag() is ObjectAnimator) ivAvatarDialogLoadingBg.getTag() as ObjectAnimator else null
            if (oldRotateAnimator != null) {
                oldRotateAnimator.cancel()
                ivAvatarDialogLoadingBg.tag = null
                LogUtil.debug(TAG, "hideDialogLoading->oldRotateAnimator.cancel()")
            }
        }
    }

    /**
     * 初始化dialog的界面
     * @param title  弹框标题
     * @param contentView 内容
     * @param listener 弹框的交互回调
     * @param dialogType  弹框名称
     * @param dialog 传入的dialog
     * @param showCloseBtn 是否展示关闭按钮
     * @param isFullScreen 当前弹框是否全屏展示
     */
    private fun initContentView(
        context: Context?,
        title: String?,
        contentView: View,
        listener: DialogListener?,
        eventListener: IViewEventListener?,
        dialogType: PayDialogType,
        dialog: Dialog,
        showCloseBtn: Boolean,
        isFullScreen: Boolean
    ) {
        val window: Window? = dialog.window
        if (window == null) {
            LogUtil.warn(TAG, "initContentView: ignore, window is null")
            return
        }

        // Full screen makes the window fill the screen. Otherwise the window wraps the size of its
        // content.
        window.setGravity(Gravity.CENTER)
        val lp = window.attributes

        if (isFullScreen) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
        } else {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window.attributes = lp

        window.setWindowAnimations(R.style.PayUIAnimCenter)
        // This replaces the window content with the shared center layout. Every findViewById below
        // depends on ids from that layout, so the lookups must come after this call.
        window.setContentView(R.layout.layout_center_dialog)
        val tvTitle = window.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = title
        // TextUtils.isEmpty is true for both null and "". Either one hides the whole title area
        // instead of leaving a blank header.
        if (TextUtils.isEmpty(title)) {
            val llTitleAndCloseBtn = window.findViewById<ViewGroup>(R.id.tv_title_content)
            llTitleAndCloseBtn.visibility = View.GONE
        }

        val buttmContainer = window.findViewById<ViewGroup>(R.id.fl_undraw)
        val btnClose = window.findViewById<Button>(R.id.btn_close_undraw)
        val flAvatarDialogContainer = window.findViewById<ViewGroup>(R.id.fl_container)
        // A tap on the container area around the content is handled here as a cancel. This stands
        // in for touch-outside cancelling, which showDialog turns off.
        flAvatarDialogContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                LogUtil.info(TAG, "empty click payDialogType:" + dialogType.name)
                val payViewInfo = PayViewInfo()
                payViewInfo.clickArea = CancelType.EMPTY_AREA_CLICK
                payViewInfo.payDialogType = dialogType
                payViewInfo.viewDialog = dialog

                if (eventListener != null) {
                    // If the event listener returns true, it has taken over the tap: the listener
                    // is not notified and the dialog stays open.
                    if (eventListener.onInterceptView(payViewInfo)) {
                        return
                    }
                }

                if (listener != null) {
                    listener.notifyCancelType(CancelType.EMPTY_AREA_CLICK)
                }
                // Dismissing also fires the dismiss listener set in showDialog. With no
                // interception, the listener gets EMPTY_AREA_CLICK followed by ON_DIALOG_DISMISS.
                dialog.dismiss()
            }
        })

        // This follows the same intercept, notify, dismiss path as the empty-area tap. For
        // example, a tap that is not intercepted reports BUTTOM_AREA_CLICK and then
        // ON_DIALOG_DISMISS.
        btnClose.setOnClickListener {
            LogUtil.info(TAG, "btn close payDialogType:" + dialogType.name)
            val payViewInfo = PayViewInfo()
            payViewInfo.clickArea = CancelType.BUTTOM_AREA_CLICK
            payViewInfo.payDialogType = dialogType
            payViewInfo.viewDialog = dialog

            if (eventListener != null) {
                if (eventListener.onInterceptView(payViewInfo)) {
                    return@setOnClickListener
                }
            }
            if (listener != null) {
                listener.notifyCancelType(CancelType.BUTTOM_AREA_CLICK)
            }
            dialog.dismiss()
        }

        btnClose.visibility = if (showCloseBtn) View.VISIBLE else View.GONE

        // Full-screen content sits in the center of the container, inside the tappable empty area.
        // Non-full-screen content goes into the fl_undraw container instead.
        if (isFullScreen) {
            //添加正文显示部分
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )

            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            flAvatarDialogContainer.addView(contentView, layoutParams)

        } else {
            //添加正文显示部分
            buttmContainer.addView(contentView)
        }
    }

    /**
     * Shows the loading area and starts a fresh endless rotation of the loading image. Any
     * previous rotation is cancelled first, so at most one animator runs per image.
     */
    private fun showDialogLoading(dialog: Dialog?) {
        if (dialog == null) {
            return
        }
        val window: Window? = dialog.window
        if (window == null) {
            LogUtil.warn(TAG, "showDialogLoading: ignore, window is null")
            return
        }

        val llAvatarDialogLoading = window.findViewById<ViewGroup>(R.id.ll_dialog_loading_area)
        val ivAvatarDialogLoadingBg = window.findViewById<ImageView>(R.id.iv_dialog_loading_bg)
        if (llAvatarDialogLoading != null && ivAvatarDialogLoadingBg != null) {
            val oldRotateAnimator = if (ivAvatarDialogLoadingBg.getTag() is ObjectAnimator) ivAvatarDialogLoadingBg.getTag() as ObjectAnimator else null
            if (oldRotateAnimator != null) {
                oldRotateAnimator.cancel()
                ivAvatarDialogLoadingBg.tag = null
                LogUtil.debug(TAG, "showDialogLoading->oldRotateAnimator.cancel()")
            }

            llAvatarDialogLoading.visibility = View.VISIBLE
            // The image turns 0 to 360 degrees in 1000 ms at a constant speed, which is one full
            // turn per second until the animator is cancelled.
            val mRotateAnimator = ObjectAnimator.ofFloat(ivAvatarDialogLoadingBg, "rotation", 0f, 360f)
            mRotateAnimator.duration = 1000
            mRotateAnimator.interpolator = LinearInterpolator()

            // -1表示无限循环
            mRotateAnimator.repeatCount = -1
            mRotateAnimator.start()
            // The animator is kept in the view tag so that hideDialogLoading, or the next
            // showDialogLoading, can find it and cancel it.
            ivAvatarDialogLoadingBg.tag = mRotateAnimator

            LogUtil.debug(TAG, "showDialogLoading->mRotateAnimator.start()")
        }
    }

    /**
     * 展示带关闭按钮的dialog
     */
    fun showDialogWithCloseButton(
        context: Context?, title: String?, contentView: View,
        listener: DialogListener?,
        eventListener: IViewEventListener?,
        dialogType: PayDialogType,
        payFlowType: PayFlowType,
        payUIKitConfig: PayUIKitConfig
    ): Dialog? {
        // This is a centered dialog that wraps its content and shows a close button.
        return showDialog(
            context,
            title,
            contentView,
            listener,
            eventListener,
            dialogType,
            payFlowType,
            payUIKitConfig,
            true,
            false
        )
    }

    /**
     * Returns null without showing anything when the context's activity is not alive. Otherwise it
     * returns the dialog already shown and filled with contentView.
     */
    fun showDialog(
        context: Context?, title: String?, contentView: View, listener: DialogListener?,
        eventListener: IViewEventListener?,
        dialogType: PayDialogType,
        payFlowType: PayFlowType, payUIKitConfig: PayUIKitConfig,
        showCloseBtn: Boolean,
        isFullScreen: Boolean
    ): Dialog? {
        if (!ViewUtils.isActivityAlive(context)) {
            LogUtil.info(TAG, "showDialog ActivityInvalid....")
            return null
        }

        val dialog = PayDialog(payUIKitConfig.appId, payUIKitConfig.userChannel, context, R.style.PaySingleChoiceViewDialog, payFlowType, eventListener)

        // The back key may cancel the dialog, but touches outside it do not. Outside taps are
        // handled by the container click in initContentView.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)

        dialog.show()

        //dialog消失回调
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            // The loading indicator is stopped on every dismissal, whatever path closed the
            // dialog.
            override fun onDismiss(di: DialogInterface) {
                if (listener != null) {
                    listener.notifyCancelType(CancelType.ON_DIALOG_DISMISS)
                }
                hideDialogLoading(dialog)
            }
        })

        //dialog取消回调
        dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
            // An Android dialog cancel is followed by a dismiss. The listener therefore gets
            // ON_DIALOG_CANCEL and then ON_DIALOG_DISMISS, and the second hideDialogLoading finds
            // the tag already cleared.
            override fun onCancel(di: DialogInterface) {
                if (listener != null) {
                    listener.notifyCancelType(CancelType.ON_DIALOG_CANCEL)
                }
                hideDialogLoading(dialog)
            }
        })

        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
                LogUtil.info(TAG, "onKey keyCode:$keyCode")
                // Only the back key's down event is checked. Every other key, and the back key's
                // up event, falls through to the dialog's default handling.
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes the press, so the default back handling does not
                    // cancel the dialog. Returning false lets the press cancel it, since the
                    // dialog is cancelable.
                    if (listener != null && listener.interceptDialogClose(dialog, CancelType.ON_DIALOG_CANCEL)) {
                        return true
                    }
                    return false
                }
                return false
            }
        })

        // Content setup runs after show() and after the listeners are attached, using the same
        // dialog instance that the click handlers dismiss.
        initContentView(
            context,
            title,
            contentView,
            listener,
            eventListener,
            dialogType,
            dialog,
            showCloseBtn,
            isFullScreen
        )

        return dialog
    }

    /**
     * 展示全屏dialog
     */
    fun showFullScreenDialog(
        context: Context?, title: String?, contentView: View,
        listener: DialogListener?,
        eventListener: IViewEventListener?,
        dialogType: PayDialogType,
        payFlowType: PayFlowType,
        payUIKitConfig: PayUIKitConfig
    ): Dialog? {
        // This is a full-screen dialog with no close button. It can be closed by the back key or
        // by tapping the area around the content.
        return showDialog(
            context,
            title,
            contentView,
            listener,
            eventListener,
            dialogType,
            payFlowType,
            payUIKitConfig,
            false,
            true
        )
    }
}
