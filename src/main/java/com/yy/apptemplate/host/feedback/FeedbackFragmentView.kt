/*
 * Builds a feedback form in code: a scrolling area with a problem description box, one image
 * attachment slot, an optional numeric contact field and a problem-time row, with a submit button
 * pinned below. FeedbackViewModel, created lazily in the store of the given ViewModelStoreOwner,
 * holds the selected image path, the problem time text and the submission; the view collects its
 * flows in viewLifecycleScope and copies each value into its widget. A local charCountFlow carries
 * the description length from its text watcher to the counter label and to the submit button's
 * enabled state. createView must run before hideKeyboard can reach any field, and a callback set
 * through setOnCloseCallback runs on submit just before the host is closed.
 */
package com.yy.apptemplate.host.feedback

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.makeramen.roundedimageview.RoundedImageView
import com.yy.apptemplate.host.R
import imageapi.ImageLoader
import kmp.athena.extensions.utils.addMaxLengthFilter
import kmp.athena.extensions.utils.addViewTo
import kmp.athena.extensions.utils.addViewWithSize
import kmp.athena.extensions.utils.createRoundRectDrawable
import kmp.athena.extensions.utils.dpToPx
import kmp.athena.extensions.utils.dpToPxFloat
import kmp.athena.extensions.utils.dpToPxInt
import kmp.athena.extensions.utils.setFixedSize
import kmp.athena.extensions.utils.setGone
import kmp.athena.extensions.utils.setLinearLayoutParams
import kmp.athena.extensions.utils.setMargins
import kmp.athena.extensions.utils.setTextColorArgb
import kmp.athena.extensions.utils.setVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.host.ServiceLocator
import ads.reward.FeedbackPageHost
import ads.reward.FeedbackPage
import app.dns.ToastService

/**
 * The host passed as imageSelectProvider has three roles here: it goes into the view model, serves
 * as the title bar's navigation service and is closed after submit.
 */
class FeedbackFragmentView(
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val viewLifecycleScope: CoroutineScope,
    private val imageSelectProvider: FeedbackPageHost
) : FeedbackPage {

    private companion object {
        private const val TAG = "FeedbackFragment"
        /**
         * Both limits are enforced by max-length filters; the watchers show a toast when a length
         * equals the limit exactly.
         */
        private const val MAX_CONTENT_LENGTH = 200
        private const val MAX_CONTACT_LENGTH = 50
    }

    /**
     * Resolved on first read, which happens while buildContentView wires the image preview. The
     * factory ignores modelClass and always returns a FeedbackViewModel, so the unchecked cast
     * holds only because this delegate asks for nothing else.
     */
    private val viewModel: FeedbackViewModel by ViewModelLazy(
        FeedbackViewModel::class,
        storeProducer = { viewModelStoreOwner.viewModelStore },
        factoryProducer = {
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return FeedbackViewModel(imageSelectProvider) as T
                }
            }
        }
    )

    /**
     * Null until setOnCloseCallback is called; the submit handler invokes it with a safe call, so
     * an unset callback is skipped.
     */
    private var onCloseCallback: (() -> Unit)? = null
    /**
     * The getter asks ServiceLocator on every read instead of caching; imageLoader below works the
     * same way.
     */
    val toaster: ToastService get() = ServiceLocator.get(ToastService::class.java)
    val imageLoader: ImageLoader get() = ServiceLocator.get(ImageLoader::class.java)

    // ui
    private var eContent: EditText? = null
    private var eContact: EditText? = null
    /**
     * Starts at 0, so the counter first reads "0/200" and the submit button starts disabled.
     * tryEmit on a MutableStateFlow always succeeds, and equal successive values are not
     * re-delivered.
     */
    private val charCountFlow = MutableStateFlow(0)

    //tracker
    private val tracker by lazy {
        // Runs inside the lazy initializer, so the event is reported at most once per instance,
        // even if createView runs again.
        FeedbackStatistics.reportPrimaryEvent()
    }

    /**
     * Returns a column whose weighted scroll view takes all spare height, leaving the submit
     * button and its spacers fixed at the bottom. Inside the scroll view, the constraints chain
     * top to bottom: description, image entry, contact field, time row, then the dividers.
     */
    private fun buildContentView(context: Context): View {
        val column = LinearLayout(context)
        // Zero height with weight 1 lets this column fill what remains below the title bar in
        // createView's vertical layout.
        column.setLinearLayoutParams(-1, 0, 1.0f)
        column.orientation = LinearLayout.VERTICAL
        column.setBackgroundColor(-1)

        // Both fields are also kept in properties so hideKeyboard can reach them after this method
        // returns.
        val contentEdit = EditText(context)
        eContent = contentEdit
        val contactEdit = EditText(context)
        eContact = contactEdit

        val scrollView = ScrollView(context)
        scrollView.setLinearWeightParams(-1, dpToPxInt(0), 1.0f)
        scrollView.clipToPadding = true
        // Stretches the constraint container to at least the viewport height when the form is
        // shorter than the screen.
        scrollView.isFillViewport = true
        scrollView.isVerticalScrollBarEnabled = false

        val container = ConstraintLayout(context)
        container.setFixedSize(-1, -1)

        // 问题描述输入框
        contentEdit.id = View.generateViewId()
        contentEdit.background = createRoundRectDrawable(dpToPxFloat(8), color = 0x0A000000)
        contentEdit.layoutParams = ConstraintLayout.LayoutParams(-1, dpToPxInt(86)).apply {
            setMargins(dpToPxInt(15), dpToPxInt(8), dpToPxInt(15))
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
        contentEdit.gravity = Gravity.TOP or Gravity.LEFT
        contentEdit.addMaxLengthFilter(MAX_CONTENT_LENGTH)
        // The 28dp bottom padding keeps typed text clear of the counter, which sits inside the
        // field's bottom-right corner.
        contentEdit.setPadding(dpToPxInt(8), dpToPxInt(8), dpToPxInt(8), dpToPxInt(28))
        contentEdit.textSize = 14f
        contentEdit.setTextColor(0xFF131737.toInt())
        contentEdit.setHint("请简要描述问题")
        contentEdit.setHintTextColor(0xFF848896.toInt())
        contentEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Fires for typing and for pasting; for example, a paste that brings the text to
            // exactly 200 characters shows the limit toast and emits 200.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val currentLength = s?.length ?: 0
                if (currentLength == MAX_CONTENT_LENGTH) {
                    toaster.show("已达到字数上限：$MAX_CONTENT_LENGTH")
                }
                charCountFlow.tryEmit(currentLength)
            }
        })
        container.addView(contentEdit)

        // charCountFlow变化，展示当前输入文字总数
        val countView = TextView(context)
        countView.layoutParams = ConstraintLayout.LayoutParams(-2, -2).apply {
            // Anchored to the description box's bottom and end, so with 8dp margins the counter
            // sits inside that box.
            bottomToBottom = contentEdit.id
            endToEnd = contentEdit.id
            setMargins(right = dpToPxInt(8), bottom = dpToPxInt(8))
        }
        countView.textSize = 12f
        countView.setTextColor(0xFFB2B6C5.toInt())
        // Runs until viewLifecycleScope is cancelled; the StateFlow delivers its current value
        // first, so the label is filled at once.
        viewLifecycleScope.launch {
            charCountFlow.collect { count ->
                countView.text = "$count/$MAX_CONTENT_LENGTH"
            }
        }
        container.addView(countView)

        // 图片插入入口区域容器
        val imageEntry = LinearLayout(context)
        imageEntry.id = View.generateViewId()
        imageEntry.background = createRoundRectDrawable(dpToPxFloat(8), color = 0x0A000000)
        // A fixed 80dp square; the preview and the remove icon are both positioned against its
        // edges.
        imageEntry.layoutParams = ConstraintLayout.LayoutParams(dpToPxInt(80), dpToPxInt(80)).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = contentEdit.id
            setMargins(dpToPxInt(15), dpToPxInt(20))
        }
        imageEntry.orientation = LinearLayout.VERTICAL
        imageEntry.setGravity(Gravity.CENTER_HORIZONTAL)

        //add_image
        Space(context).addViewWithSize(imageEntry, 0, dpToPxInt(25))
        val addIcon = ImageView(context)
        addIcon.setFixedSize(dpToPxInt(14), dpToPxInt(14))
        addIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        addIcon.setImageResource(R.drawable.add_image)
        imageEntry.addView(addIcon)

        Space(context).addViewWithSize(imageEntry, 0, dpToPxInt(7))
        val addLabel = TextView(context)
        addLabel.setFixedSize(-2, -2)
        addLabel.gravity = Gravity.CENTER
        addLabel.textSize = 12f
        addLabel.setTextColor(0xFF848896.toInt())
        addLabel.text = "添加图片"
        imageEntry.addView(addLabel)

        // selectImage is a suspend function, so each tap launches it in a new coroutine in the
        // view lifecycle scope.
        imageEntry.setOnClickListener {
            viewLifecycleScope.launch {
                // 挂起函数
                viewModel.selectImage()
            }
        }
        container.addView(imageEntry)

        // 展示图片区域逻辑
        val preview = RoundedImageView(context)
        // A 0x0 size with all four edges tied to imageEntry makes the preview match that box
        // exactly. Because it is added later and is clickable, it sits on top and takes taps, so
        // the select-image click cannot fire while an image is shown.
        preview.layoutParams = ConstraintLayout.LayoutParams(dpToPxInt(0), dpToPxInt(0)).apply {
            startToStart = imageEntry.id
            topToTop = imageEntry.id
            bottomToBottom = imageEntry.id
            endToEnd = imageEntry.id
        }
        preview.setGone()
        preview.isClickable = true
        preview.isFocusable = true
        preview.scaleType = ImageView.ScaleType.CENTER_CROP
        preview.setCornerRadius(dpToPxFloat(8))
        val previewPathFlow = viewModel.selectedImagePathFlow
        viewLifecycleScope.launch {
            // A non-null path loads that image and shows the preview; null hides it and uncovers
            // the add-image box.
            previewPathFlow.collect {
                if (it != null) {
                    imageLoader.loadInto(it, preview)
                    preview.setVisible()
                } else {
                    preview.setGone()
                }
            }
        }
        container.addView(preview)

        //删除图标
        val removeIcon = ImageView(context)
        // Top and bottom are both tied to the entry's top edge, so the icon is centred on that
        // edge. The 70dp offset places the 20dp icon from 70 to 90dp, hanging 10dp past the 80dp
        // box.
        removeIcon.layoutParams = ConstraintLayout.LayoutParams(dpToPxInt(20), dpToPxInt(20)).apply {
            startToStart = imageEntry.id
            topToTop = imageEntry.id
            bottomToTop = imageEntry.id
            setMargins(dpToPxInt(70))
        }
        removeIcon.setGone()
        removeIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        removeIcon.setImageResource(R.drawable.remove_image)
        // Clears through the view model; the two collectors on selectedImagePathFlow then hide the
        // preview and this icon once the path turns null.
        removeIcon.setOnClickListener {
            viewModel.clearSelection()
        }
        val removePathFlow = viewModel.selectedImagePathFlow
        // A second, independent collector on the same path flow, used only to show or hide the
        // remove icon.
        viewLifecycleScope.launch {
            removePathFlow.collect {
                if (it != null) removeIcon.setVisible() else removeIcon.setGone()
            }
        }
        container.addView(removeIcon)

        val sizeHint = TextView(context)
        sizeHint.layoutParams = ConstraintLayout.LayoutParams(-2, -2).apply {
            startToEnd = imageEntry.id
            topToTop = imageEntry.id
            bottomToBottom = imageEntry.id
            setMargins(dpToPxInt(15))
        }
        sizeHint.setTextColor(0xFF848896.toInt())
        sizeHint.textSize = 14f
        sizeHint.text = "图片大小不超过5M"
        container.addView(sizeHint)

        // 联系方式输入框
        contactEdit.id = View.generateViewId()
        // Removing the default background drops the field's own underline; the divider view below
        // draws the line instead.
        contactEdit.background = null
        contactEdit.layoutParams = ConstraintLayout.LayoutParams(-1, dpToPxInt(56)).apply {
            setMargins(dpToPxInt(15), dpToPxInt(20), dpToPxInt(15))
            topToBottom = imageEntry.id
        }
        contactEdit.gravity = Gravity.CENTER_VERTICAL
        contactEdit.setSingleLine(true)
        contactEdit.addMaxLengthFilter(MAX_CONTACT_LENGTH)
        contactEdit.textSize = 15f
        contactEdit.setTextColor(0xFF131737.toInt())
        contactEdit.setHint("联系电话：选填，方便我们与您联系")
        contactEdit.setHintTextColor(0xFF848896.toInt())
        // Digits-only input, matching the phone number the hint asks for.
        contactEdit.inputType = InputType.TYPE_CLASS_NUMBER
        contactEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Unlike the description watcher, this one does not feed charCountFlow, so the contact
            // field never changes the submit button's state.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val currentLength = s?.length ?: 0
                if (currentLength == MAX_CONTACT_LENGTH) {
                    toaster.show("已达字数上限")
                }
            }
        })
        container.addView(contactEdit)

        // 联系方式下方分割线
        val contactDivider = View(context)
        contactDivider.layoutParams = ConstraintLayout.LayoutParams(-1, 0.5f.dpToPx()).apply {
            topToBottom = contactEdit.id
            setMargins(dpToPxInt(12))
        }
        contactDivider.setBackgroundColor(0x1A131737)
        container.addView(contactDivider)

        // 时间选择区域
        val timeLabel = TextView(context)
        // The label and timeView are both 56dp tall and sit directly below the contact field, at
        // the parent's start and end, forming one row.
        timeLabel.layoutParams = ConstraintLayout.LayoutParams(-2, dpToPxInt(56)).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = contactEdit.id
            setMargins(dpToPxInt(15))
        }
        timeLabel.gravity = Gravity.CENTER_VERTICAL
        timeLabel.setTextColor(0xFF131737.toInt())
        timeLabel.textSize = 15f
        timeLabel.text = "问题发生时间"
        container.addView(timeLabel)

        val timeView = TextView(context)
        timeView.id = View.generateViewId()
        timeView.layoutParams = ConstraintLayout.LayoutParams(-2, dpToPxInt(56)).apply {
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = contactEdit.id
            setMargins(right = dpToPxInt(15))
        }
        timeView.compoundDrawablePadding = dpToPxInt(10)
        timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.time, 0)
        timeView.gravity = Gravity.CENTER_VERTICAL
        timeView.setTextColorArgb(0x80131737)
        timeView.textSize = 13f
        // The view model updates problemTimeText; the collector below writes each value it emits
        // into this view.
        timeView.setOnClickListener {
            viewModel.refreshProblemTime()
        }

        //挂载事件
        val problemTimeFlow = viewModel.problemTimeText
        viewLifecycleScope.launch {
            problemTimeFlow.collect {
                timeView.text = it
            }
        }
        container.addView(timeView)

        // 时间选择区域下方分割线
        val timeDivider = View(context)
        timeDivider.layoutParams = ConstraintLayout.LayoutParams(-1, 0.5f.dpToPx()).apply {
            // Placed below timeView, which has an id, while timeLabel has none and cannot serve as
            // an anchor.
            topToBottom = timeView.id
            setMargins(dpToPxInt(12))
        }
        timeDivider.setBackgroundColor(0x1A131737)
        container.addView(timeDivider)

        scrollView.addView(container)
        column.addView(scrollView)

        // 占位空白
        Space(context).addViewWithSize(column, 0, dpToPxInt(10))

        // 提交按钮
        val submitButton = TextView(context)
        submitButton.layoutParams = LinearLayout.LayoutParams(-1, dpToPxInt(46)).apply {
            setMargins(dpToPxInt(36), right = dpToPxInt(36))
        }
        submitButton.styleAsButton(dpToPxFloat(23), 16f)
        submitButton.text = "提交"
        // Enables the button for any non-empty description. For example, 3 characters enable it,
        // but the click handler below still rejects them for being under 5.
        viewLifecycleScope.launch {
            charCountFlow.collect { count ->
                if (count > 0) {
                    submitButton.alpha = 1.0f
                    submitButton.isEnabled = true
                } else {
                    submitButton.alpha = 0.4f
                    submitButton.isEnabled = false
                }
            }
        }
        // The statistics event is reported on every click, including clicks rejected by the checks
        // below. For example, "abcd" has length 4, so it shows the minimum-length toast and
        // nothing is submitted.
        submitButton.setOnClickListener {
            FeedbackStatistics.reportSecondaryEvent()
            val contentText = contentEdit.text?.toString()
            if (contentText == null) return@setOnClickListener
            if (contentText.length < 5) {
                toaster.show("问题描述最少5个字")
                return@setOnClickListener
            }

            //执行
            toaster.show("正在提交您的反馈，请不要退出应用")
            // An empty field, or a null text, is sent as "" because the contact is optional.
            val contact = contactEdit.text?.toString() ?: ""
            viewModel.submitFeedback(contentText, contact)
            // The close callback runs before the host is closed, and both follow submitFeedback
            // without waiting for its result.
            onCloseCallback?.invoke()
            imageSelectProvider.close()
        }
        column.addView(submitButton)

        // 占位空白
        Space(context).addViewWithSize(column, 0, dpToPxInt(20))
        return column
    }

    /**
     * Reading tracker first makes the open event come before any view exists; the title bar and
     * the content column are then stacked vertically.
     */
    override fun createView(context: Context): View {
        // first access reports the open event once
        tracker
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.setBackgroundColor(-1)
        // Lets this root take system window insets as padding, keeping the title bar clear of the
        // status bar.
        column.fitsSystemWindows = true
        column.createTitleBar("意见反馈", navigationService = imageSelectProvider)
        buildContentView(context).addViewTo(column)
        return column
    }

    /**
     * eContent stays null until buildContentView has run, so a call before createView does
     * nothing.
     */
    fun hideKeyboard() {
        eContent?.let { it.hideKeyboard() }
        eContent?.let { it.hideKeyboard() }
    }

    /**
     * Each call replaces the earlier callback; only the latest runs on submit.
     */
    fun setOnCloseCallback(click: () -> Unit) {
        onCloseCallback = click
    }
}
