/*
 * Shows a text bubble with a directional arrow as a popup beside a target view. The constructor
 * puts either a supplied BubbleLayout or a new one holding the custom view inside a FrameLayout
 * that becomes the popup content. Each show call sizes the arrow, sets the bubble's direction,
 * measures it, then places it through computeOffSetX or computeOffSetY. Those helpers clamp the
 * bubble to the screen and write the arrow offset into the shared arrowPosition field, which is
 * copied to the bubble after showing.
 */
package arrow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import tv.athena.revenue.payui.widget.pop.BubbleLayout

/**
 * dismissCallback receives this popup after each dismiss, and clickCallback runs only after a tap
 * has already dismissed the bubble.
 */
class TextBubblePopupWindow @JvmOverloads constructor(
    private val context: Context,
    contentView: View? = null,
    val dismissCallback: ((PopupWindow) -> Unit)? = null,
    val clickCallback: (() -> Unit)? = null
) : PopupWindow(context) {

    /**
     * Kept in a field so the same instance that was posted for auto-dismiss can later be removed
     * again.
     */
    private val dismissRunnable = Runnable { dismiss() }
    var extraCallback: (() -> Unit)? = null
    /**
     * Only read in computeOffSetX, so it never affects LEFT or RIGHT arrows.
     */
    var rootOffsetEnabled: Boolean = false

    /**
     * Gap in pixels kept between the bubble and a screen edge after clamping; 12 dp becomes 18.
     */
    private val arrowMargin = 12f.dpToPx()
    /**
     * Arrow offset from the bubble's leading edge in pixels, overwritten by every placement
     * calculation.
     */
    var arrowPosition = 12f
    /**
     * Arrow size in dp; it is converted to pixels only where half of it is subtracted from
     * arrowPosition.
     */
    private var arrowWidth = 14f
    private var arrowHeight = 7f
    var arrowGap = 8f.dpToPx()
    private var autoSizeArrow = true

    var bubbleLayout: BubbleLayout? = null
    
    init {
        // The cast to ViewGroup when the bubble is added below relies on this FrameLayout being
        // the content.
        contentView.let {
            val container = FrameLayout(context)
            setContentView(container)
        }

        // A supplied BubbleLayout is used as is; any other view goes into a new bubble whose
        // default tip is removed first.
        if (contentView is BubbleLayout) {
            bubbleLayout = contentView
        } else {
            bubbleLayout = createBubbleLayout()
            contentView?.let {
                bubbleLayout?.removeTip()
                bubbleLayout?.addCustomView(it)
            }
        }
        (getContentView() as ViewGroup).addView(bubbleLayout)

        // With a visible close button only that button reacts to taps; otherwise the whole bubble
        // does.
        bubbleLayout?.let {
            if (it.isCloseButtonVisible()) {
                it.setCloseButtonClickListener {
                    dismiss()
                    clickCallback?.invoke()
                }
            } else {
                it.setOnClickListener {
                    dismiss()
                    clickCallback?.invoke()
                }
            }
        }
        isFocusable = true
        isOutsideTouchable = false

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        // Replaces the default popup background so only the bubble itself draws.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun createBubbleLayout(): BubbleLayout {
        bubbleLayout = BubbleLayout(context).apply {
            this.setArrowDirection(ArrowDirection.BOTTOM.value)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return bubbleLayout!!
    }

    /**
     *  设置气泡上的提示小图标
     */
    fun setTextDrawable(
        drawable: Drawable?,
        isLeftDrawable: Boolean = false,
        isTopDrawable: Boolean = false,
        isRightDrawable: Boolean = false,
        isBottomDrawable: Boolean = false,
        marginVal: Int = 0,
    ) {
        // The first true flag in the order left, top, right picks the slot; with none set,
        // including the all-default call, the drawable goes to the bottom. Each call clears the
        // other three slots.
        if (isLeftDrawable) {
            getTipView()?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )

        } else if (isTopDrawable) {
            getTipView()?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                drawable,
                null,
                null
            )

        } else if (isRightDrawable) {
            getTipView()?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                drawable,
                null
            )
        } else {
            getTipView()?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                null,
                drawable
            )
        }

        getTipView()?.apply {
            this.compoundDrawablePadding
            this.compoundDrawablePadding = marginVal
        }
    }

    /**
     * 按箭头方向在目标 View 旁显示气泡（屏幕坐标）
     */
    fun showByArrowDirection(
        targetView: View?,
        marginGap: Int = arrowGap,
        arrowDirection: ArrowDirection
    ) {
        // The arrow size must be updated before the offsets are computed, since they subtract half
        // of it.
        bubbleLayout ?: return
        targetView ?: return
        updateArrowSize(arrowDirection)
        bubbleLayout!!.setArrowDirection(arrowDirection.value)

        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        // Measured with unspecified specs so the bubble reports its natural size before placement.
        val bubbleWH = intArrayOf(bubbleLayout!!.measureWidth(), bubbleLayout!!.measureHeight())

        // Gravity 0 makes x and y the popup's top-left corner. A BOTTOM arrow puts the bubble
        // above the target: top 500, gap 12 and height 100 give y = 388.
        when (arrowDirection) {
            ArrowDirection.BOTTOM -> {
                showAtLocation(
                    targetView,
                    0,
                    computeOffSetX(targetView, bubbleWH).toInt(),
                    location[1] - marginGap - bubbleWH[1]
                )

            }

            ArrowDirection.TOP -> {

                showAtLocation(
                    targetView,
                    0,
                    computeOffSetX(targetView, bubbleWH).toInt(),
                    targetView.height + location[1] + marginGap
                )

            }

            ArrowDirection.LEFT -> {
                showAtLocation(
                    targetView,
                    0,
                    targetView.width + location[0] + marginGap,
                    computeOffSetY(targetView, bubbleWH).toInt()
                )

            }

            ArrowDirection.RIGHT -> {
                showAtLocation(
                    targetView,
                    0,
                    location[0] - bubbleWH[0] - marginGap,
                    computeOffSetY(targetView, bubbleWH).toInt()
                )
            }
        }
        // Copied only after the when block, because the offset calls inside it are what set
        // arrowPosition.
        bubbleLayout!!.arrowPosition = arrowPosition
    }

    /**
     * 按箭头方向在目标 View 旁显示气泡（窗口坐标），delay 大于 0 时延迟自动关闭
     */
    fun showByArrowDirection2(
        targetView: View?,
        marginGap: Int = arrowGap,
        arrowDirection: ArrowDirection,
        delay: Long = 0
    ) {
        bubbleLayout ?: return
        targetView ?: return
        updateArrowSize(arrowDirection)
        bubbleLayout!!.setArrowDirection(arrowDirection.value)

        val location = IntArray(2)
        // Window coordinates here, and the true flag makes the offset helpers use window positions
        // as well.
        targetView.getLocationInWindow(location)
        val bubbleWH = intArrayOf(bubbleLayout!!.measureWidth(), bubbleLayout!!.measureHeight())

        when (arrowDirection) {
            ArrowDirection.BOTTOM -> {
                showAtLocation(
                    targetView,
                    0,
                    computeOffSetX(targetView, bubbleWH, true).toInt(),
                    location[1] - marginGap - bubbleWH[1]
                )

            }

            ArrowDirection.TOP -> {

                showAtLocation(
                    targetView,
                    0,
                    computeOffSetX(targetView, bubbleWH, true).toInt(),
                    targetView.height + location[1] + marginGap
                )

            }

            ArrowDirection.LEFT -> {
                showAtLocation(
                    targetView,
                    0,
                    targetView.width + location[0] + marginGap,
                    computeOffSetY(targetView, bubbleWH, true).toInt()
                )

            }

            ArrowDirection.RIGHT -> {
                showAtLocation(
                    targetView,
                    0,
                    location[0] - bubbleWH[0] - marginGap,
                    computeOffSetY(targetView, bubbleWH, true).toInt()
                )
            }
        }

        bubbleLayout!!.arrowPosition = arrowPosition

        // A positive delay first cancels any pending auto-dismiss, so repeated shows restart the
        // timer; zero or negative delays leave the popup open.
        delay.takeIf {
            it > 0
        }?.let {
            bubbleLayout?.removeCallbacks(dismissRunnable)
            bubbleLayout?.postDelayed(dismissRunnable, delay)
        }
    }

    /**
     * Returns the bubble's left x, centred on the target and clamped to the screen, and sets
     * arrowPosition so the arrow's centre meets the target's centre. With a 1080 px screen, a 200
     * px bubble and a 40 px target at x 100: realOffset 20 and arrowPosition 100 - 10 = 90, giving
     * an arrow centre of 20 + 90 + 10 = 120.
     */
    fun computeOffSetX(
        targetView: View,
        bubbleWH: IntArray,
        shouldUseGetLocationInWindow: Boolean = false
    ): Float {
        var bubbleOffsetX = 0f
        val location = IntArray(2)
        if (shouldUseGetLocationInWindow) {
            targetView?.getLocationInWindow(location)
        } else {
            targetView?.getLocationOnScreen(location)
        }
        var realOffset = location[0] + targetView.width / 2 - bubbleWH[0] / 2
        val screenWidth = getScreenWidth(context)
        val tipViewCenterX = targetView.width / 2 + location[0]
        val rightOffset = screenWidth - (bubbleWH[0] / 2 + tipViewCenterX)

        // Target at x 10 gives realOffset -70, so the bubble sits at 18 and the arrow at 100 - 70
        // - 18 - 10 = 2, centred at 30 on the target.
        if (realOffset < 0) {
            //  小于0时补齐
            arrowPosition = ((bubbleWH[0] / 2).toFloat() + realOffset) - arrowMargin
            bubbleOffsetX = arrowMargin.toFloat()
        } else {
            // Target at x 1000 gives rightOffset -40 and realOffset 920 - 58 = 862; the arrow goes
            // to 100 + 40 + 18 - 10 = 148, centred at 1020.
            if (rightOffset < 0) {
                // 右边溢出补齐 offset为负值，加上左移
                realOffset += (rightOffset - arrowMargin)
                bubbleOffsetX = realOffset.toFloat()

                // 对于右边溢出补偿情况，箭头要向右偏移，需要减去补偿值更靠近目标元素
                arrowPosition = (bubbleWH[0] / 2).toFloat() - rightOffset + arrowMargin

            } else {
                bubbleOffsetX = realOffset.toFloat()

                arrowPosition = bubbleWH[0] / 2.0f

                // The root view's offset is subtracted only when rootOffsetEnabled is set and
                // there is no overflow.
                if (rootOffsetEnabled) {
                    val rootLocation = IntArray(2)
                    if (shouldUseGetLocationInWindow) {
                        targetView?.rootView?.getLocationInWindow(rootLocation)
                    } else {
                        targetView?.rootView?.getLocationOnScreen(rootLocation)
                    }
                    // 减去根 View 的横向偏移
                    bubbleOffsetX -= rootLocation[0]
                }
            }
        }
        // 减去箭头宽度的一半
        arrowPosition -= (arrowWidth / 2f).dpToPx()
        return bubbleOffsetX
    }

    /**
     * Vertical counterpart for side arrows, using the same rule. A target at y 500 that is 40 px
     * high, with a 100 px bubble, gives 470; arrowPosition 50 - 10 = 40 puts the arrow centre at
     * 520, the target's centre.
     */
    fun computeOffSetY(
        targetView: View,
        bubbleWH: IntArray,
        shouldUseGetLocationInWindow: Boolean = false
    ): Float {
        var bubbleOffsetY = 0f
        val location = IntArray(2)
        if (shouldUseGetLocationInWindow) {
            targetView?.getLocationInWindow(location)
        } else {
            targetView?.getLocationOnScreen(location)
        }
        //Y  让箭头指到目标view中间
        var realOffsetY = location[1] - (bubbleWH[1] - targetView.height) / 2
        val screenHeight = getScreenHeight(context)
        val bottomOffset = screenHeight - (realOffsetY + bubbleWH[1])

        // Top overflow pins the bubble 18 px below the top and moves the arrow up by the overflow.
        // Bottom overflow lifts the bubble by the overflow plus that margin.
        if (realOffsetY < 0) {
            //  小于0时补齐
            arrowPosition = ((bubbleWH[1] / 2).toFloat() - (-realOffsetY)) - arrowMargin
            bubbleOffsetY = arrowMargin.toFloat()
        } else {
            if (bottomOffset < 0) {
                realOffsetY += (bottomOffset - arrowMargin)
                bubbleOffsetY = realOffsetY.toFloat()

                // 对于底部溢出补偿情况，箭头要向下偏移，需要减去补偿值更靠近目标元素
                arrowPosition = (bubbleWH[1] / 2).toFloat() - bottomOffset + arrowMargin
            } else {
                bubbleOffsetY = realOffsetY.toFloat()
                arrowPosition = bubbleWH[1] / 2.0f
            }
        }
        arrowPosition -= (arrowHeight / 2f).dpToPx()
        return bubbleOffsetY
    }

    /**
     * Cancels a pending delayed dismiss so the runnable cannot fire after a manual close, then
     * notifies dismissCallback.
     */
    override fun dismiss() {
        bubbleLayout?.removeCallbacks(dismissRunnable)
        super.dismiss()
        dismissCallback?.invoke(this)
    }

    /**
     * Passing UNSPECIFIED as both specs lets the view report its unconstrained height; a null
     * receiver yields 0.
     */
    fun View?.measureHeight(): Int {
        var height = 0
        this?.let {
            it.measure(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
            )
            height = it.getMeasuredHeight()
        }
        return height
    }

    /**
     * Same unconstrained measure for the width, repeated on every call.
     */
    fun View?.measureWidth(): Int {
        var width = 0
        this?.let {
            it.measure(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
            )
            width = it.getMeasuredWidth()
        }
        return width
    }

    // 固定按 1.5 倍换算
    private fun Float.dpToPx(): Int {
        // Truncates, so 7 dp gives 10 px, not 11.
        return (this * 1.5).toInt()
    }

    companion object {
        private const val TAG = "TextBubblePopupWindow1"
        /**
         * getRealMetrics reports the full display size, including system bars.
         */
        fun getScreenHeight(context: Context): Int {
            var dm = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
                ?.defaultDisplay?.getRealMetrics(dm)
            return dm.heightPixels
        }

        fun getScreenWidth(context: Context): Int {
            var dm = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
                ?.defaultDisplay?.getRealMetrics(dm)
            return dm.widthPixels
        }

    }


    /**
     * Vertical arrows get 14 x 7 dp and side arrows 7 x 14 dp, which sets the half-size later
     * subtracted from arrowPosition.
     */
    fun updateArrowSize(arrowDirection: ArrowDirection) {
        if (!autoSizeArrow) return
        when (arrowDirection) {
            ArrowDirection.BOTTOM -> {
                arrowWidth = 14f
                arrowHeight = 7f
            }

            ArrowDirection.TOP -> {
                arrowWidth = 14f
                arrowHeight = 7f
            }

            else -> {
                arrowWidth = 7f
                arrowHeight = 14f
            }
        }
    }

    fun setArrowIconResId(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
        bubbleLayout?.setArrowImages(left, top, right, bottom)
    }

    fun setBubbleBackground(resId: Int) {
        bubbleLayout?.setBackground(resId)
    }

    fun setBubbleText(text: CharSequence?) {
        bubbleLayout?.setText(text)
    }

    fun setWindowType(type: Int) {
        windowLayoutType = type
    }

    fun setTextColor(colorRes: Int) {
       bubbleLayout?.setTextColor(colorRes)
    }

    fun getTipView(): TextView? {
        return bubbleLayout?.tip
    }

}
