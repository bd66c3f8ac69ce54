package com.yy.render.view.input

import android.content.Context
import android.text.Layout
import android.widget.TextView

object TextViewUtils {
    /***
     * 判断某个位置偏移是否为两行文字的分界
     * @param layout 文本布局
     * @param offset 字符偏移位置
     * @return 是否为两行文字分界，true为是
     */
    private fun isLineBoundary(layout: Layout, offset: Int): Boolean {
        return offset > 0 && layout.getLineForOffset(offset) == layout
            .getLineForOffset(offset - 1) + 1
    }


    /***
     * 通过触摸位置获取字符偏移位置
     * @param textView 文本控件
     * @param x 触摸到X坐标
     * @param y 触摸到Y坐标
     * @param lastOffset  上一个字符的偏移
     * @return 偏移位置
     */
    fun getOffsetForTouch(textView: TextView, x: Int, y: Int, lastOffset: Int): Int {
        // 这里的x,y是手机点击的x和y
        var offset = lastOffset
        // -1 when the view has not been laid out yet.
        val layout = textView.layout ?: return -1
        var line = layout.getLineForVertical(y)
        if (isLineBoundary(layout, offset)) { // 处于两行分界的下标
            // 判断偏移的x坐标是不是在前一行的行尾处之后靠近边界处
            var offLeft =
                layout.getPrimaryHorizontal(offset - 1).toInt() // 字符左边
            var right = layout.getLineRight(line).toInt() // 行右边
            // Half the gap from the previous character's left edge to the line's right edge. With
            // offLeft 100 and right 140 this gives 20, so x > 120 steps back to the previous
            // line's end.
            var oneW2 = (right - offLeft) / 2
            if (x > right - oneW2) { // 如果触摸点的x坐标大于右边-半个字符宽度，就调整为前一行的行尾位置
                // 这个主要过滤的是点击空白处的，实际文字中没有，壹文字空白处精准定位到如果那一行
                offset = lastOffset - 1
            }
        }
        // 保证点击到最后一行，却offset到倒数第二行
        var layoutLet = layout.getLineForOffset(offset)
        var layoutTop = layout.getLineTop(layoutLet)
        var layoutBottom = layout.getLineBottom(layoutLet)
        var textViewH = (layoutBottom - layoutTop) / 2
        // A touch within half a line height outside the offset's line stays on that line. Top 0
        // and bottom 40 give 20, so y 55 on the next line snaps back.
        if ((line == layoutLet + 1 && (y - layoutBottom) < textViewH) // 点击到上行中心
            || (line == layoutLet - 1 && (layoutTop - y) < textViewH)
        ) {
            line = layoutLet
        }
        offset = layout.getOffsetForHorizontal(line, x.toFloat())
        // This guard keeps offset + 1 inside the text for the boundary check.
        if (offset < textView.text.length - 1) {
            if (isLineBoundary(layout, offset + 1)) { // 处于两行分界的下标
                // 判断偏移的x坐标是不是在前一行的行尾处之后靠近边界处
                var offLeft =
                    layout.getPrimaryHorizontal(offset).toInt() // 字符左边
                var right = layout.getLineRight(line).toInt() // 行右边
                var oneW2 = (right - offLeft) / 2
                if (x > right - oneW2) { // 如果触摸点的x坐标大于右边-半个字符宽度，就调整为当前一行的行开始位置
                    // 这个主要过滤的是点击空白处的，实际文字中没有，壹文字空白处精准定位到如果那一行
                    offset += 1
                }
            }
        }
        return offset
    }

    fun getOffsetAtPoint(textView: TextView, x: Int, y: Int): Int {
        // Stays -1 when the view has no layout yet.
        var offset = -1
        // Get the line that contains this vertical position.
        val layout = textView.layout
        if (layout != null) {
            val line = layout.getLineForVertical(y)

            // Get the character that is at or approximately below this
            // horizontal position.
            offset = layout.getOffsetForHorizontal(line, x.toFloat())
            if (x < layout.getPrimaryHorizontal(offset).toInt()) {
                // 触摸点在该字符左边界之前时，取其左侧的偏移
                offset = layout.getOffsetToLeftOf(offset)
            }
        }

        return offset
    }

    /**
     * dp、dip转为px
     *
     * @param context  上下文对象
     * @param dpValue  dp值
     * @return px值
     */
    fun dpToPx(context: Context, dpValue: Float): Int {
        // 解析度密度
        val density = context.getResources().getDisplayMetrics().density
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 3dp at
        // density 1.5 is 4.5, giving 5.
        return (dpValue * density + 0.5f).toInt()
    }

    /**
     * 获取当前设备屏幕宽度
     */
    fun getScreenWidth(context: Context): Int {
        // Read from the resources' current display metrics, so the value follows the active
        // configuration.
        return context.resources.displayMetrics.widthPixels
    }
}
