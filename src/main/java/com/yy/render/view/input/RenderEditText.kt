/*
 * Gives an EditText one internal forwarder for each of click, long-click, touch, focus change and
 * editor action, and each forwarder passes the event to every listener registered with the
 * matching add method. The constructors install these forwarders by passing null to the overridden
 * setters. Those setters log an error and ignore any non-null listener, so callers must use the
 * add and remove methods instead. Clicks and gaining focus ask RenderCallbackHandler to show the
 * input method for the id given to setRootViewChannelId. onTouchEvent follows one pointer at a
 * time and swallows the second tap of a double tap.
 */
package com.yy.render.view.input

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.TextView
import com.yy.render.RenderCallbackHandler
import app.render2.DeviceCompat
import app.render2.RenderLogger

class RenderEditText : EditText {

    /**
     * Stays null until initSelectableTextHelper succeeds, and onTouchEvent only uses it to dismiss
     * the selection after a double tap.
     */
    private var selectableTextHelper: SelectableTextHelper? = null

    /**
     * Records whether the pointer that claimed the view came from a handle view, which lets
     * another handle-view pointer through while the claim is held.
     */
    private var fromHandleView = false
    /**
     * Holds the eventTime of the latest ACTION_UP, which the next ACTION_DOWN compares against the
     * double-tap timeout.
     */
    private var lastTapTime = 0L
    private var doubleTapPending = false

    /**
     * Forwarders walk these lists in registration order, and ArrayList.remove drops only the first
     * matching entry, so a listener added twice runs twice until it is removed twice.
     */
    private val clickListeners = ArrayList<View.OnClickListener>()
    private val longClickListeners = ArrayList<View.OnLongClickListener>()
    private val touchListeners = ArrayList<View.OnTouchListener>()
    private val focusChangeListeners = ArrayList<View.OnFocusChangeListener>()
    private val editorActionListeners = ArrayList<TextView.OnEditorActionListener>()

    /**
     * A value of -1 means no pointer owns the view, so the next event claims it.
     */
    private var activePointerId: Int = -1

    /**
     * While this is empty, showImm logs an error and the input method is not requested.
     */
    private var rootViewChannelId: String = ""

    /**
     * A null context throws a NullPointerException here.
     */
    constructor(context: Context?) : super(context!!) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Each setter installs its forwarder only when given null, so these calls are the one place
     * the forwarders get attached.
     */
    private fun initView() {
        setFocusable(true)
        setFocusableInTouchMode(true)
        this.setOnClickListener(null)
        this.setOnLongClickListener(null)
        this.setOnTouchListener(null)
        this.setOnFocusChangeListener(null)
        this.setOnEditorActionListener(null)
    }

    private fun showImm() {
        if (rootViewChannelId.isEmpty()) {
            RenderLogger.error(TAG, "showImm: mParentViewId is empty")
            return
        }
        RenderCallbackHandler.getInstance().showInputMethod(rootViewChannelId)
    }

    fun addOnClickListener(l: View.OnClickListener) {
        clickListeners.add(l)
    }

    fun addOnEditorActionListener(l: TextView.OnEditorActionListener) {
        editorActionListeners.add(l)
    }

    fun addOnFocusChangeListener(l: OnFocusChangeListener) {
        focusChangeListeners.add(l)
    }

    fun addOnLongClickListener(l: OnLongClickListener) {
        longClickListeners.add(l)
    }

    fun addOnTouchListener(l: View.OnTouchListener) {
        touchListeners.add(l)
    }

    /**
     * A null context or a failing builder lands in the catch, and the field keeps its previous
     * value.
     */
    fun initSelectableTextHelper(context: Context?) {
        try {
            selectableTextHelper = SelectableTextHelper.Builder(this, context!!)
                .setSelectedColor(Color.parseColor("#afe1f4"))
                .setCursorHandleSizeInDp(20f)
                .setCursorHandleColor(Color.parseColor("#0d7aff"))
                .build()
        } catch (e: Exception) {
            // 创建失败时不启用文本选择
        }
    }

    /**
     * For example, an event whose first pointer id is 0 claims the view, and a later event whose
     * first id is 3 is rejected unless both it and the owner came from a handle view. Any UP or
     * CANCEL clears the claim only after that event has been judged.
     */
    fun shouldHandlePointer(event: MotionEvent, fromHandleView: Boolean): Boolean {
        var handlePointer = false
        if (activePointerId == -1) {
            activePointerId = event.getPointerId(0)
            this.fromHandleView = fromHandleView
            handlePointer = true
        } else if (activePointerId == event.getPointerId(0)) {
            handlePointer = true
        } else if (this.fromHandleView && fromHandleView) {
            handlePointer = true
        }
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            activePointerId = -1
        }
        return handlePointer
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A rejected pointer is reported as consumed, so the EditText never sees it.
        if (!shouldHandlePointer(event!!, false)) return true

        // If all text is selected, the caret collapses to the end before the event is handled. For
        // example, with length 5, selection 0..5 becomes 5..5, while 0..3 is left as it is.
        if (selectionStart == 0 && selectionEnd != 0) {
            if (selectionEnd == length()) {
                setSelection(length(), length())
            }
        }

        when (event.actionMasked) {
            // For example, with a 300 ms timeout, an up at 1000 and a down at 1200 marks a double
            // tap.
            MotionEvent.ACTION_DOWN -> doubleTapPending = event.eventTime - lastTapTime < ViewConfiguration.getDoubleTapTimeout()
            MotionEvent.ACTION_UP -> lastTapTime = event.eventTime
        }

        // The second tap's events are consumed, so the EditText's own double-tap handling never
        // runs. This view's pending press callbacks are cancelled as well; what other views posted
        // to the window's shared handler stays.
        if (doubleTapPending) {
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                // ACTION_UP has already updated lastTapTime, so a quick third tap also counts as a
                // double tap.
                doubleTapPending = false
                selectableTextHelper?.dismiss()
            }
            cancelLongPress()
            return true
        }

        // Reached only by the owning pointer when no double tap is pending.
        return super.onTouchEvent(event)
    }

    fun removeOnClickListener(l: View.OnClickListener) {
        clickListeners.remove(l)
    }

    fun removeOnEditorActionListener(l: TextView.OnEditorActionListener) {
        editorActionListeners.remove(l)
    }

    fun removeOnFocusChangeListener(l: OnFocusChangeListener) {
        focusChangeListeners.remove(l)
    }

    fun removeOnLongClickListener(l: OnLongClickListener) {
        longClickListeners.remove(l)
    }

    fun removeOnTouchListener(l: View.OnTouchListener) {
        touchListeners.remove(l)
    }

    // 必须使用addXX接口

    @Deprecated("do not call setOnClickListener, call addOnClickListener instead")
    override fun setOnClickListener(l: OnClickListener?) {
        // A non-null listener is refused, and the installed forwarder stays in place.
        if (l != null) {
            RenderLogger.error(TAG, "do not call setOnClickListener, call addOnClickListener instead")
            return
        }
        super.setOnClickListener(defaultClickListener)
    }

    @Deprecated("do not call setOnEditorActionListener, call addOnEditorActionListener instead")
    override fun setOnEditorActionListener(l: TextView.OnEditorActionListener?) {
        if (l != null) {
            RenderLogger.error(TAG, "do not call setOnEditorActionListener, call addOnEditorActionListener instead")
            return
        }
        super.setOnEditorActionListener(defaultEditorActionListener)
    }

    @Deprecated("do not call setOnFocusChangeListener, call addOnFocusChangeListener instead")
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        if (l != null) {
            RenderLogger.error(TAG, "do not call setOnFocusChangeListener, call addOnFocusChangeListener instead")
            return
        }
        super.setOnFocusChangeListener(defaultFocusChangeListener)
    }

    @Deprecated("do not call setOnLongClickListener, call addOnLongClickListener instead")
    override fun setOnLongClickListener(l: OnLongClickListener?) {
        if (l != null) {
            RenderLogger.error(TAG, "do not call setOnLongClickListener, call addOnLongClickListener instead")
            return
        }
        super.setOnLongClickListener(defaultLongClickListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setOnTouchListener(l: OnTouchListener?) {
        if (l != null) {
            RenderLogger.error(TAG, "do not call setOnTouchListener, call addOnTouchListener instead")
            return
        }
        super.setOnTouchListener(defaultTouchListener)
    }

    /**
     * Set this before the field can take a click or focus, or the input method is not shown.
     */
    fun setRootViewChannelId(id: String) {
        rootViewChannelId = id
    }

    /**
     * Each forwarder reads the live lists through holder, so listeners added later are still
     * called.
     */
    private val defaultClickListener = OnClickForwarder(this)
    private val defaultLongClickListener = LongClickForwarder(this)
    private val defaultFocusChangeListener = FocusChangeForwarder(this)
    private val defaultEditorActionListener = EditorActionForwarder(this)
    @SuppressLint("ClickableViewAccessibility")
    private val defaultTouchListener = TouchForwarder(this)

    private class OnClickForwarder constructor(val holder: RenderEditText): View.OnClickListener {
        override fun onClick(view: View?) {
            // This runs on every click, even when no click listeners are registered.
            holder.showImm()
            for (l in holder.clickListeners) {
                l.onClick(view)
            }
        }
    }

    private class LongClickForwarder constructor(val holder: RenderEditText): View.OnLongClickListener {
        override fun onLongClick(view: View?): Boolean {
            var consumed = false
            for (l in holder.longClickListeners) {
                // The listener is called before the || so that every listener runs. The result is
                // true if any one of them consumed the event.
                consumed = l.onLongClick(view) || consumed
            }
            return consumed
        }
    }

    private class TouchForwarder constructor(val holder: RenderEditText): View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            var consumed = false
            for (l in holder.touchListeners) {
                // The same pattern applies here: every touch listener sees the event, and the
                // result is true if any one consumed it.
                consumed = l.onTouch(view, event) || consumed
            }
            return consumed
        }
    }

    private class FocusChangeForwarder constructor(val holder: RenderEditText): View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            RenderLogger.info(TAG, " focus $hasFocus" )
            // Losing focus does not hide the input method here; it only notifies the listeners.
            if (hasFocus) {
                holder.showImm()
            }
            for (l in holder.focusChangeListeners) {
                l.onFocusChange(view, hasFocus)
            }
        }
    }

    private class EditorActionForwarder constructor(val holder: RenderEditText): TextView.OnEditorActionListener {
        override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            RenderLogger.info(TAG, "OnEditorActionListener $view $actionId $event")
            var consumed = false
            // In legacy mode, an Enter key-up appends a newline, and the action is always reported
            // as consumed, including IME actions that arrive with a null event.
            if (DeviceCompat.isLegacyMode()) {
                if (event?.action == KeyEvent.ACTION_UP) {
                    if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                        holder.append("\n")
                    }
                }
                consumed = true
            }
            for (l in holder.editorActionListeners) {
                consumed = l.onEditorAction(view, actionId, event) || consumed
            }
            return consumed
        }
    }

    companion object {
        private val TAG = "RenderEditText"
    }
}
