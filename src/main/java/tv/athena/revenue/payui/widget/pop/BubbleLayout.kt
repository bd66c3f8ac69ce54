/*
 * Builds a popup bubble view by inflating a layout that holds a content container, a tip text, a
 * close button and four arrow images, then exposes setters that restyle those child views. The
 * arrowDirection field decides which single arrow is visible. arrowPosition then shifts that arrow
 * along its edge, but only for the top and bottom directions. Text, padding and size calls are
 * forwarded to the tip view, while backgrounds and custom views go to the container.
 */
package tv.athena.revenue.payui.widget.pop

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import arrow.ArrowDirection
import arrow.ImageViewActions
import res.R

/**
 * 气泡类
 */
class BubbleLayout @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {

    /**
     * Kept so setBackground can load drawables from this context's resources.
     */
    private val context: Context

    /**
     * Defaults to BOTTOM, so a freshly built bubble shows only the bottom arrow.
     */
    private var arrowDirection = ArrowDirection.BOTTOM
    /**
     * Nullable because findViewById may return null; addCustomView and removeTip dereference it
     * with !! and would throw if the layout had no bubble_container.
     */
    private val container: LinearLayout?
    val tip: TextView?
    private val leftArrow: ImageView
    private val rightArrow: ImageView
    private val topArrow: ImageView
    private val bottomArrow: ImageView

    private val closeButton: ImageView
    /**
     * Asked to style the visible arrow each time updateArrowVisibility runs; it is still null
     * during init, so it only takes effect on later setArrowDirection calls.
     */
    var arrowCustomizer: ImageViewActions? = null

    /**
     * Uses the direction current at assignment time, so set the direction first; later direction
     * changes do not reapply the stored value. The float is truncated, e.g. 24.7f gives a start
     * margin of 24 px. For LEFT and RIGHT the value is only stored.
     */
    var arrowPosition = 0f
        set(value) {
            field = value
            // 调整箭头位置
            when (arrowDirection) {
                ArrowDirection.TOP -> {
                    (topArrow.layoutParams as RelativeLayout.LayoutParams).apply {
                        marginStart = value.toInt()
                    }.also {
                        topArrow.layoutParams = it
                    }
                }
                ArrowDirection.BOTTOM -> {
                    (bottomArrow.layoutParams as RelativeLayout.LayoutParams).apply {
                        marginStart = value.toInt()
                    }.also {
                        bottomArrow.layoutParams = it
                    }
                }
                else -> {
                }
            }
        }

    init {
        this.context = mContext
        // Attaches the inflated views as children of this frame, so the lookups below search that
        // inflated tree.
        LayoutInflater.from(mContext).inflate(R.layout.layout_bubble, this)
        container = findViewById(R.id.bubble_container)
        tip = findViewById(R.id.tv_tip)
        leftArrow = findViewById(R.id.iv_left)
        rightArrow = findViewById(R.id.iv_right)
        topArrow = findViewById(R.id.iv_top)
        bottomArrow = findViewById(R.id.iv_bottom)
        closeButton = findViewById(R.id.pop_close)

        // Applies the BOTTOM default before any customizer can be set.
        updateArrowVisibility()
    }

    /**
     * Shows exactly one of the four arrows, matching arrowDirection, and hides the others with
     * GONE so they take no space; the customizer, if set, restyles that arrow before it is shown.
     */
    private fun updateArrowVisibility() {
        when (arrowDirection) {
            ArrowDirection.LEFT -> {
                arrowCustomizer?.setLeftArrowImage(leftArrow)
                leftArrow.visibility = View.VISIBLE
                rightArrow.visibility = View.GONE
                topArrow.visibility = View.GONE
                bottomArrow.visibility = View.GONE
            }

            ArrowDirection.RIGHT -> {
                arrowCustomizer?.setRightArrowImage(rightArrow)
                rightArrow.visibility = View.VISIBLE
                leftArrow.visibility = View.GONE
                topArrow.visibility = View.GONE
                bottomArrow.visibility = View.GONE
            }

            ArrowDirection.TOP -> {
                arrowCustomizer?.setTopArrowImage(topArrow)
                topArrow.visibility = View.VISIBLE
                leftArrow.visibility = View.GONE
                rightArrow.visibility = View.GONE
                bottomArrow.visibility = View.GONE
            }

            ArrowDirection.BOTTOM -> {
                arrowCustomizer?.setBottomArrowImage(bottomArrow)
                bottomArrow.visibility = View.VISIBLE
                leftArrow.visibility = View.GONE
                rightArrow.visibility = View.GONE
                topArrow.visibility = View.GONE
            }
        }
    }

    /**
     * 添加自定义View
     * @param view View? 自定义View
     */
    fun addCustomView(view: View?) {
        if (view == null) return
        // Re-adding a view already in the container removes it first, so it moves to the last
        // position instead of being rejected as a child that already has a parent.
        if (container!!.indexOfChild(view) != -1) {
            container.removeView(view)
        }
        container.addView(view)
    }

    /**
     * 移除文字
     */
    fun removeTip() {
        // The tip reference stays set, so later text, size and padding calls still change the
        // detached view but nothing shows.
        if (container!!.indexOfChild(tip) != -1) {
            container.removeView(tip)
        }
    }

    /**
     * 设置箭头图片
     * @param left Int 左箭头图片
     * @param top Int 上箭头图片
     * @param right Int 右箭头图片
     * @param bottom Int 下箭头图片
     */
    fun setArrowImages(
        @DrawableRes left: Int? = null,
        @DrawableRes top: Int? = null,
        @DrawableRes right: Int? = null,
        @DrawableRes bottom: Int? = null
    ) {
        // Null arguments leave that arrow's image as it is, so one side can be changed alone.
        left?.let { leftArrow.setImageResource(it) }
        top?.let { topArrow.setImageResource(it) }
        right?.let { rightArrow.setImageResource(it) }
        bottom?.let { bottomArrow.setImageResource(it) }
    }

    /**
     * 设置箭头方向
     * @param value Int 箭头方向
     */
    fun setArrowDirection(value: Int) {
        // The visibility update runs right away, so calling this after arrowCustomizer is set
        // applies the customizer.
        arrowDirection = ArrowDirection.fromValue(value)
        updateArrowVisibility()
    }

    /**
     * 设置背景
     * @param drawableRes 背景
     */
    fun setBackground(@DrawableRes drawableRes: Int) {
        // A resource that fails to load is logged and leaves the container's background unchanged;
        // this bubble's own background is not changed here.
        val drawable = try {
            context.resources.getDrawable(drawableRes)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        drawable?.let {
            container?.background = it
        }
    }

    fun setCloseButtonClickListener(listener: View.OnClickListener) {
        closeButton.setOnClickListener(listener)
    }

    /**
     * 设置字体padding
     * @param start Int
     * @param top Int
     * @param end Int
     * @param bottom Int
     */
    override fun setPadding(start: Int, top: Int, end: Int, bottom: Int) {
        // Padding goes to the tip text instead of this frame, so the bubble's own padding is not
        // changed by this call.
        tip?.setPadding(start, top, end, bottom)
    }

    /**
     * 设置 RTL 字体padding
     * @param start Int
     * @param top Int
     * @param end Int
     * @param bottom Int
     */
    override fun setPaddingRelative(start: Int, top: Int, end: Int, bottom: Int) {
        // Relative form of the same redirection, so start and end follow the tip's layout
        // direction.
        tip?.setPaddingRelative(start, top, end, bottom)
    }


    /**
     * 设置文字
     * @param text String?
     */
    fun setText(text: CharSequence?) {
        // Null or empty text is ignored, keeping whatever the tip showed before.
        if (!TextUtils.isEmpty(text)) {
            tip?.text = text
        }
    }

    /**
     * 设置文字颜色
     * @param color Int
     */
    fun setTextColor(@ColorInt color: Int) {
        try {
            tip?.setTextColor(color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置文字大小
     * @param size Float
     */
    fun setTextSize(size: Float) {
        if (tip == null) return
        // Zero or negative sizes are ignored; the value is in sp, as the TextView textSize setter
        // uses.
        if (size <= 0) return
        tip.textSize = size
    }

    fun isCloseButtonVisible(): Boolean {
        // INVISIBLE counts as not visible, as well as GONE.
        return closeButton.visibility == View.VISIBLE
    }

    /**
     * 设置关闭按钮是否可见
     * @param visible Boolean
     */
    fun setCloseButtonVisible(visible: Boolean) {
        // Hiding uses GONE so the button frees its space in the layout.
        closeButton.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
