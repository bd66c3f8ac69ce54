/*
 * Builds the view tree of a time-picking dialog in code: a rounded white card holding a title, a
 * close icon, a caller-supplied 150dp wheel area, fade and divider overlays around that area's
 * middle 50dp row, and a confirm button. createPickTimeDialog adds the wheel container third, and
 * every later overlay and the button find it by that child index, so the order of the addView
 * calls matters. The other two functions are stateless helpers: one appends a weighted WheelView
 * to a LinearLayout, and one builds a bold 50dp title row.
 */
package com.yy.apptemplate.host.feedback.time.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.yy.apptemplate.host.ResourceIds
import com.yy.apptemplate.host.feedback.setLinearWeightParams
import com.yy.apptemplate.host.feedback.styleAsButton
import com.yy.apptemplate.host.feedback.time.widget.wheel.WheelView
import kmp.athena.extensions.utils.ComposableSimulate
import kmp.athena.extensions.utils.ComposableSimulateWithLayoutParams
import kmp.athena.extensions.utils.CornerRadii
import kmp.athena.extensions.utils.buildDrawable
import kmp.athena.extensions.utils.dpToPx
import kmp.athena.extensions.utils.dpToPxFloat
import kmp.athena.extensions.utils.dpToPxInt
import kmp.athena.extensions.utils.setBackgroundArgb

/**
 * Creates a WheelView and passes 0, -1 and 1f to setLinearWeightParams. It appends the wheel as
 * the last child and returns it so the caller can fill it and listen to it.
 */
@ComposableSimulateWithLayoutParams
fun LinearLayout.addWheelView(): WheelView {
    val wheelView = WheelView(context)
    wheelView.setLinearWeightParams(0, -1, 1f)
    addView(wheelView)
    return wheelView
}

/**
 * Returns the dialog's root layout without attaching it. The close icon dismisses this
 * DialogFragment, while confirm only runs onConfirm, so closing the dialog after confirming is
 * left to that callback.
 */
@ComposableSimulate
fun DialogFragment.createPickTimeDialog(
    context: Context,
    title: String,
    wheelViewLayout: (Context) -> ViewGroup,
    onConfirm: () -> Unit
): ConstraintLayout {
    return context.run {
        ConstraintLayout(this).apply {
            val radius = dpToPxFloat(21)
            // The card uses a 21dp corner radius, and color -1 is opaque white (0xFFFFFFFF).
            background = buildDrawable(cornerRadii = CornerRadii(radius, radius), color = -1)
            val titleView = TextView(context).apply {
                // A generated id is needed because the wheel area is constrained below the title
                // by this id.
                id = View.generateViewId()
                // Width 0 with start and end both pinned to the parent means match-constraint, so
                // the title spans the whole card.
                layoutParams = ConstraintLayout.LayoutParams(0, dpToPxInt(54)).also {
                    it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
                // The single-argument setTextSize uses sp, so this title follows the user's font
                // scale, unlike createTitleTextView.
                setTextSize(16f)
                setTextColor(0xFF131737.toInt())
                gravity = Gravity.CENTER

                text = title
            }
            addView(titleView)
            addView(ImageView(context).apply {
                // The icon area is 48 by 54dp and is pinned to the title's end edge. Padding of 12
                // and 15dp leaves a 24 by 24dp image inside a larger tap target.
                layoutParams = ConstraintLayout.LayoutParams(dpToPxInt(48), dpToPxInt(54)).also {
                    it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
                setImageResource(ResourceIds.FlashIconRes.closeIcon)
                setPadding(dpToPxInt(12), dpToPxInt(15), dpToPxInt(12), dpToPxInt(15))
                setOnClickListener {
                    this@createPickTimeDialog.dismiss()
                }
            })
            // This is child index 2, the caller's wheel container. The overlays below look it up
            // with getChildAt(2), so inserting or reordering an earlier addView would attach them
            // to the wrong view. Its id is overwritten with a generated one.
            addView(wheelViewLayout(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(0, dpToPxInt(150)).also {
                    it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    it.topToBottom = titleView.id
                    it.topMargin = dpToPxInt(12)
                }
            })
            // The top fade covers the wheel's first 50dp, going from 80% white (0xCC) at the top
            // down to 70% (0xB3).
            addView(View(context).apply {
                layoutParams = ConstraintLayout.LayoutParams(0, dpToPxInt(50)).also {
                    it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    it.topToTop = getChildAt(2).id
                }
                background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(0xCCFFFFFF.toInt(), 0xB3FFFFFF.toInt())
                )
            })
            // The bottom fade is mirrored: 80% white at the wheel's bottom edge, easing to 60%
            // (0x99) upward.
            addView(View(context).apply {
                layoutParams = ConstraintLayout.LayoutParams(0, dpToPxInt(50)).also {
                    it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    it.bottomToBottom = getChildAt(2).id
                }
                background = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(0xCCFFFFFF.toInt(), 0x99FFFFFF.toInt())
                )
            })
            addView(
                View(context).apply {
                    // The upper divider is 0.5dp tall with a 49.5dp top margin, so it spans 49.5
                    // to 50dp. That is where the middle third of the 150dp area begins.
                    layoutParams = ConstraintLayout.LayoutParams(0, 0.5f.dpToPx()).also {
                        it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        it.topToTop = getChildAt(2).id
                        it.topMargin = 49.5f.dpToPx()
                    }
                    setBackgroundArgb(0xFFEEEEEE)
                }
            )
            addView(
                View(context).apply {
                    // The lower divider uses a 49.5dp bottom margin, so it spans 100 to 100.5dp
                    // from the top, where the middle third ends.
                    layoutParams = ConstraintLayout.LayoutParams(0, 0.5f.dpToPx()).also {
                        it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        it.bottomToBottom = getChildAt(2).id
                        it.bottomMargin = 49.5f.dpToPx()
                    }
                    setBackgroundArgb(0xFFEEEEEE)
                }
            )
            addView(
                TextView(context).apply {
                    // The button is a fixed 345dp wide, centered by its start and end constraints,
                    // and sits 12dp below the wheel area.
                    layoutParams = ConstraintLayout.LayoutParams(dpToPxInt(345), dpToPxInt(40)).also {
                        it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        it.topToBottom = getChildAt(2).id
                        it.topMargin = dpToPxInt(12)
                    }
                    styleAsButton(
                        radius = dpToPxFloat(20),
                        textSizeSp = 15F
                    )
                    text = "确定"
                    setOnClickListener {
                        onConfirm()
                    }
                }
            )
        }
    }
}

/**
 * Builds an unattached, full-width, 50dp-high bold centered title. Its text size is set in dip, so
 * it ignores the user's font scale.
 */
@ComposableSimulateWithLayoutParams
fun createTitleTextView(context: Context): TextView {
    return context.run {
        TextView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPxInt(50)
            )
            setTextColor(0xFF131737.toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
        }
    }
}
