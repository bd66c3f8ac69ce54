/*
 * Builds the feedback page's 44dp white title bar, holding a back button that calls the host's
 * goBack and a centered title. It attaches the bar to the receiving ViewGroup and returns it.
 */
package com.yy.apptemplate.host.feedback

import ads.reward.FeedbackPageHost
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.apptemplate.host.ResourceIds
import kmp.athena.extensions.utils.dpToPxInt
import kmp.athena.extensions.utils.setFixedSize

/**
 * 创建标题栏
 */
fun ViewGroup.createTitleBar(
    title: String,
    navigationService: FeedbackPageHost
): ConstraintLayout {
    return ConstraintLayout(context).apply {
        id = View.generateViewId()
        setFixedSize(ConstraintLayout.LayoutParams.MATCH_PARENT, 44.dpToPxInt())
        setBackgroundColor(Color.WHITE)

        // 返回按钮
        ImageView(context).apply {
            // The 52x44dp touch area with 15dp/11dp padding leaves a 22x22dp area for the icon
            // (52-30 by 44-22).
            layoutParams = ConstraintLayout.LayoutParams(52.dpToPxInt(), 44.dpToPxInt()).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID

            }
            setImageResource(ResourceIds.FlashIconRes.backIcon)
            setPadding(15.dpToPxInt(), 11.dpToPxInt(), 15.dpToPxInt(), 11.dpToPxInt())
            setOnClickListener {
                onBackClicked(navigationService, it)
            }
            // Inside apply, addView resolves to the enclosing ConstraintLayout, since ImageView is
            // not a ViewGroup.
            addView(this)
        }

        // 标题
        TextView(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Constraining to all four parent edges centers the title both horizontally and
                // vertically.
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            textSize = 16f
            setTextColor(0xFF131737.toInt())
            text = title
            addView(this)
        }

        // The returned bar already has this receiver as its parent, so adding it to another parent
        // would throw.
        this@createTitleBar.addView(this)
    }
}



/**
 * 返回按钮点击事件
 */
private fun onBackClicked(navigationService: FeedbackPageHost, view: View) {
    // The clicked view is not used; only the host decides what going back does.
    navigationService.goBack()
}
