/*
 * Hosts one bubble as an overlay inside this frame, built hidden with a bottom arrow and
 * wrap-content size. Tapping the bubble either runs onBubbleTipsClick or, when no callback is set,
 * hides the bubble. showTips is what makes the bubble visible.
 */
package tv.athena.revenue.payui.widget.pop

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import arrow.ArrowDirection
import action.VoidAction

/**
 * 气泡文本显示悬浮
 */
class TipsFrameLayout  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    /**
     * When set, a tap runs this and leaves the bubble shown, so hiding it is then up to the
     * caller.
     */
    var onBubbleTipsClick: VoidAction<Unit>? = null

    companion object {
        const val TAG = "TipsFrameLayout"
    }

    private val bubbleLayout: BubbleLayout

    init {
        bubbleLayout = BubbleLayout(context)
        // The arrow points down from the bubble.
        bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM.value)
        bubbleLayout.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        // With no callback set, the tap hides the bubble itself; it stays in the frame and can be
        // shown again.
        bubbleLayout.setOnClickListener {
            if (onBubbleTipsClick != null) {
                onBubbleTipsClick?.invoke()
                return@setOnClickListener
            }
            it.visibility = GONE
        }
        // Added hidden; showTips shows it.
        bubbleLayout.visibility = GONE
        // The bubble is the only child this frame adds itself.
        addView(bubbleLayout)
    }

    

    /**
     * 设置箭头显示在控件的某个方向上
     * @param view View
     * @param direction ArrowDirection 箭头方向，可能是左、右、上或下
     * @param delay Long
     */
    fun showTips(
        view: View,
        index: Int = 0,
        direction: ArrowDirection,
        delay: Long = 0L
    ) {
        when (direction) {
            ArrowDirection.LEFT -> {
                TODO()
            }

            ArrowDirection.RIGHT -> {
                TODO()
            }

            ArrowDirection.TOP -> {
                // Only this branch displays the bubble, at whatever place the frame has laid it
                // out.
                bubbleLayout.visibility = VISIBLE
            }

            ArrowDirection.BOTTOM -> {
                TODO()
            }
        }
    }
}
