package com.yy.apptemplate.host.feedback.time.widget.wheel

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

/**
 * A vertical wheel: shows [visibleItems] rows of [viewAdapter] with the current item in the middle.
 * Dragging up or down by one row height moves the current item by one; a cyclic wheel wraps
 * around at both ends.
 */
class WheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var visibleItems = 3
        set(value) {
            field = value
            rebuild()
        }

    var isCyclic = false
        set(value) {
            field = value
            rebuild()
        }

    private val dataObserver: () -> Unit = { rebuild() }

    var viewAdapter: AbstractWheelAdapter? = null
        set(value) {
            field?.unregisterDataObserver(dataObserver)
            field = value
            value?.registerDataObserver(dataObserver)
            rebuild()
        }

    private var current = 0

    val currentItem: Int
        get() = current

    private val changeListeners = mutableListOf<WheelChangedListener>()

    private var lastY = 0f
    private var dragged = 0f

    init {
        orientation = VERTICAL
    }

    fun addChangeListener(listener: WheelChangedListener) {
        changeListeners += listener
    }

    fun removeChangeListener(listener: WheelChangedListener) {
        changeListeners -= listener
    }

    /**
     * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise.
     */
    fun setCurrentItem(index: Int) {
        val count = viewAdapter?.getItemCount() ?: 0
        if (count <= 0) return
        val target = when {
            index in 0 until count -> index
            isCyclic -> ((index % count) + count) % count
            else -> return
        }
        if (target == current) {
            rebuild()
            return
        }
        val old = current
        current = target
        rebuild()
        changeListeners.toList().forEach { it.onChanged(this, old, target) }
    }

    private fun rebuild() {
        val adapter = viewAdapter
        removeAllViews()
        if (adapter == null) return
        val count = adapter.getItemCount()
        val half = visibleItems / 2
        for (offset in -half..half) {
            var index = current + offset
            if (isCyclic && count > 0) index = ((index % count) + count) % count
            val item = if (index in 0 until count) adapter.getItemView(index, null, this) else null
            val row = item ?: View(context)
            (row.parent as? android.view.ViewGroup)?.removeView(row)
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = event.y
                dragged = 0f
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                dragged += lastY - event.y
                lastY = event.y
                val rowHeight = (height / visibleItems.coerceAtLeast(1)).coerceAtLeast(1)
                while (dragged >= rowHeight) {
                    dragged -= rowHeight
                    setCurrentItem(current + 1)
                }
                while (dragged <= -rowHeight) {
                    dragged += rowHeight
                    setCurrentItem(current - 1)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragged = 0f
                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }
}
