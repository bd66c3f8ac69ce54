/*
 * Builds an app-update dialog in code: a header image, title, version, scrollable release notes, a
 * download/install button and, for non-forced updates, a "later" link. Update info comes from the
 * field set by newInstance or, if that is unset, from AppUpdateManager.publicStatusFlow. If
 * neither gives an UpdateAvailable, the view is an empty View and the dialog dismisses itself once
 * resumed. Forced updates block outside touches, the back key and cancellation. The button's label
 * and enabled state come from combining a local pressed flag with
 * UpdateDownloadListener.downloadStatusFlow. On destroy, the dialog priority manager receives a
 * code that tells forced closes from normal ones.
 */
package com.yy.yyvoicetool.host.update

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.makeramen.roundedimageview.RoundedImageView
import com.yy.apptemplate.host.PluginHostService
import com.yy.apptemplate.host.appupdate.AppUpdateManager
import com.yy.apptemplate.host.appupdate.UpdateState
import com.yy.apptemplate.host.network.Network
import com.yy.yyvoicetool.R
import com.yy.yyvoicetool.host.utils.CornerRadius
import com.yy.yyvoicetool.host.utils.addToParentAt
import com.yy.yyvoicetool.host.utils.createDrawableWithCornerRadii
import com.yy.yyvoicetool.host.utils.dpToPxFloat
import com.yy.yyvoicetool.host.utils.dpToPxInt
import com.yy.yyvoicetool.host.utils.setLayoutSize
import com.yy.yyvoicetool.host.utils.styleCenteredTextWithSize
import com.yy.yyvoicetool.host.utils.viewLifecycleScope

import logging.LogRegistry as appLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

import app.toast.ToastHelper

import core.UpdateCore

class UpdateDialogFragment : DialogFragment() {
    companion object Factory {
        private const val TAG = "UpdateDialog"

        /**
         * The status is kept only in a field, not in the arguments Bundle, so a fragment the
         * system recreates starts with it null and depends on the fallback in getUpdateStatus.
         */
        fun newInstance(mHasVersionToUpdateStatus: UpdateState.UpdateAvailable): DialogFragment {
            return UpdateDialogFragment().apply {
                updateStatus = mHasVersionToUpdateStatus
            }
        }

        // onDestroy 时传给弹窗管理器的值：强更新 / 非强更新
        const val REASON_FORCE_CLOSE = 50
        const val REASON_CLOSE = 200
    }

    // 有升级信息时为 Unit，否则为 null
    private val dismissCheck: Lazy<Unit?> = lazy {
        // Because this is lazy, getUpdateStatus runs only on the first read; later reads return
        // the cached result even if the flow has changed since.
        if (getUpdateStatus() != null) Unit else null
    }

    // region 升级信息
    // 保存升级信息，为空时读取 AppUpdateManager.publicStatusFlow
    private var updateStatus: UpdateState.UpdateAvailable? = null
    /**
     * Reads the status again on every call, so the answer can change between onCreateDialog,
     * onStart and onDestroy when the field is null and the flow moves. Checks the ForceUpdate
     * subtype, while the button code checks entity.isForce instead.
     */
    private fun isForceUpdate() = getUpdateStatus() is UpdateState.UpdateAvailable.ForceUpdate
    private fun getUpdateStatus(): UpdateState.UpdateAvailable? {
        // The field takes priority; otherwise the flow's current value is cast with as?, so any
        // state other than UpdateAvailable gives null.
        return this@UpdateDialogFragment.updateStatus
            ?: AppUpdateManager.publicStatusFlow.value as? UpdateState.UpdateAvailable
    }
    // endregion

    // region 生命周期
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Whether the dialog can be cancelled is decided once, here, from the status at creation
        // time.
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(false)
            if (isForceUpdate()) {
                setCancelable(false)
                // The listener returns true for the back key, which consumes it so it never
                // reaches the dialog; every other key returns false and is handled normally.
                setOnKeyListener { dialogInterface, keyCode, keyEvent ->
                    isBackKey(dialogInterface, keyCode, keyEvent)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appLog.i(TAG, "onDestroy")
        // The reason code is chosen after super.onDestroy from the current status; if
        // dialogPriorityManager is null, nobody is notified.
        PluginHostService.dialogPriorityManager?.cancelMessage(if (isForceUpdate()) REASON_FORCE_CLOSE else REASON_CLOSE)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.apply {
            // Zero decor padding plus the transparent background set below makes the window match
            // the 291dp-wide card, so the rounded corners show against the 0.4 dim.
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = 291.dpToPxInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                dimAmount = 0.4f
            }
            // 将背景设置为透明
            setBackgroundDrawable(ColorDrawable())
        }

        if (isForceUpdate()) {
            // Also sets the fragment's own cancelable flag, which DialogFragment applies to its
            // dialog, so it agrees with the onCreateDialog setting.
            isCancelable = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading the lazy value here runs the status check once the view exists.
        dismissIfNoUpdateInfo()
    }
    // endregion

    private fun dismissIfNoUpdateInfo() = dismissCheck.value
    /**
     * The key action is ignored, so both the down and up events of the back key are consumed.
     */
    private fun isBackKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent) = keyCode == KeyEvent.KEYCODE_BACK


    // region 界面绘制
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val updateStatus = getUpdateStatus()
        // The placeholder View is returned right away, and dismiss is postponed until the fragment
        // reaches RESUMED.
        if (updateStatus == null) {
            // 无任何升级信息，容错处理
            appLog.w(TAG, "show update dialog but can update info is null")
            lifecycleScope.launchWhenResumed {
                dismiss()
            }
            return View(context)
        }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            addView(RoundedImageView(context).apply {
                // The header rounds only its top corners; the white body below uses the opposite
                // radii (0, 0, 21, 21), so together they form one rounded card.
                setLayoutSize(291.dpToPxInt(), 93.dpToPxInt())
                scaleType = ImageView.ScaleType.FIT_XY
                setImageResource(R.drawable.ku)
                setCornerRadius(21.dpToPxFloat(), 21.dpToPxFloat(), 0f, 0f)
            })
            addView(LinearLayout(context).apply {
                setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(22.dpToPxInt(), 0, 22.dpToPxInt(), 0)
                setBackground(
                    createDrawableWithCornerRadii(
                        CornerRadius(
                            0f,
                            0f,
                            21.dpToPxFloat(),
                            21.dpToPxFloat()
                        ), color = Color.WHITE
                    )
                )
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                addView(TextView(context).apply {
                    setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, 42.dpToPxInt())
                    gravity = Gravity.CENTER
                    setTextColor(0xFF131737.toInt())
                    textSize = 20f
                    text = "版本更新"
                })
                addView(TextView(context).apply {
                    setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    setTextColor(0xFF848896.toInt())
                    // Shows the entity's ver with a "版本" suffix, for example "2.3.0版本".
                    text = "${updateStatus.entity.ver}版本"
                })
                Space(context).addToParentAt(this, 0, 16.dpToPxInt())
                addView(ConstraintLayout(context).apply {
                    setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    addView(ScrollView(context).apply {
                        // A width of 0 means match-constraint, so the scroll view spans between
                        // the parent's start and end.
                        layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            matchConstraintMaxHeight = 180.dpToPxInt()
                        }
                        addView(TextView(context).apply {
                            setLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            setTextColor(0xFF131737.toInt())
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                            setLineSpacing(0f, 1.2f)
                            text = updateStatus.entity.des
                        })
                    })
                })
                Space(context).addToParentAt(this, 0, 16.dpToPxInt())
                addView(TextView(context).apply {
                    setLayoutSize(231.dpToPxInt(), 48.dpToPxInt())
                    styleCenteredTextWithSize(24.dpToPxFloat(), 16f)
                    textSize = 16f
                    text = "立即更新"

                    // region 按钮文案
                    val isPressedFlow = MutableStateFlow<Boolean?>(null)
                    // Worked cases: isPressed null and status Idle gives "立即更新". A click sets
                    // true, and any non-Idle status then gives "下载中". The forced callback sets
                    // false, which gives "已下载，去安装". An UpdateAvailable status with a ver equal to
                    // this dialog's ver also gives the install label, whatever the pressed flag
                    // is.
                    val buttonTextFlow = combine(isPressedFlow, UpdateDownloadListener.downloadStatusFlow) { isPressed, downloadStatus ->
                        when {
                            // 已经下载好了，显示去安装
                            isPressed == false || (downloadStatus is UpdateStatus.UpdateAvailable && downloadStatus.updateEntity.ver == updateStatus.entity.ver) -> "已下载，去安装"
                            // 点击下载，正在下载中
                            downloadStatus != UpdateStatus.Idle && (isPressed == true || downloadStatus == UpdateStatus.UpdateCheckResult) -> "下载中"
                            else -> "立即更新"
                        }
                    }
                    // With launchWhenStarted, collection is suspended whenever the scope's
                    // lifecycle is below STARTED.
                    viewLifecycleScope.launchWhenStarted {
                        buttonTextFlow.collect { buttonText ->
                            setText(buttonText)
                        }
                    }
                    //endregion

                    // region 禁用按钮
                    val enabledFlow = combine(isPressedFlow, UpdateDownloadListener.downloadStatusFlow) { isPressed, downloadStatus ->
                        // 只有点击过，并且正在下载时，才禁用按钮
                        isPressed != true || downloadStatus != UpdateStatus.UpdateCheckResult
                    }
                    viewLifecycleScope.launchWhenStarted {
                        enabledFlow.collect {
                            isEnabled = it
                        }
                    }
                    // endregion
                    setOnClickListener { downloadView ->
                        if (!Network.isNetworkAvailable()) {
                            ToastHelper.show("下载失败，请检查网络状态后重试")
                            return@setOnClickListener
                        }
                        // The old download status is cleared first and the pressed flag is set
                        // after it, so both combined flows are then computed from this new
                        // attempt.
                        UpdateDownloadListener.clearDownloadStatus()
                        isPressedFlow.value = true
                        // A callback is created only when the entity is marked force. A non-forced
                        // update passes null and closes the dialog right after the download
                        // starts, so only a forced dialog stays open to show the label change.
                        val callback = if (updateStatus.entity.isForce) {
                            object : UpdateCore.DownloadCallback {
                                override fun onStart() {
                                    appLog.i(TAG, "callback before install")
                                    isPressedFlow.value = false
                                }
                            }
                        } else null
                        updateStatus.updateHelper.downloadApk(
                            updateStatus.entity, false, callback
                        )
                        if (!updateStatus.entity.isForce) {
                            dismiss()
                        }
                    }
                })
                // Forced updates get no "later" link, just a 24dp bottom spacer; otherwise the
                // link is placed between two 16dp spacers.
                if (updateStatus.entity.isForce) {
                    Space(context).addToParentAt(this, 0, 24.dpToPxInt())
                } else {
                    Space(context).addToParentAt(this, 0, 16.dpToPxInt())
                    addView(TextView(context).apply {
                        id = R.id.ur
                        setLayoutSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        setTextColor(0xFF848896.toInt())
                        textSize = 12f
                        text = "稍后再说"
                        // Closing here leads to onDestroy, which reports REASON_CLOSE, because
                        // this link exists only when the entity is not forced.
                        setOnClickListener {
                            dismiss()
                        }
                    })
                    Space(context).addToParentAt(this, 0, 16.dpToPxInt())
                }
            })
        }
    }
    // endregion
}
