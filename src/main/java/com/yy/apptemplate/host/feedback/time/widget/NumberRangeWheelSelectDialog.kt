/*
 * Shows a dialog of side-by-side number wheels and suspends the caller until the dialog is
 * destroyed, then resumes it with the confirmed values or null. The first wheel takes its range
 * from the options' first column. Each later wheel gets its range from a generator fed with the
 * values of the wheels before it. Scrolling any wheel but the last recomputes every later wheel
 * from left to right, so each generator sees predecessors that are already updated. Confirming
 * stores each wheel's value and dismisses, and onDestroy hands that result to the suspended
 * caller.
 */
package com.yy.apptemplate.host.feedback.time.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.yy.apptemplate.host.feedback.ComposableSimulate
import com.yy.apptemplate.host.feedback.configureDialogWindow
import com.yy.apptemplate.host.feedback.time.widget.ColumnSpec.NumberColumn as Options
import com.yy.apptemplate.host.feedback.time.widget.ColumnSpec.NumberColumn.SubColumnGenerator as Step
import com.yy.apptemplate.host.feedback.time.widget.wheel.WheelChangedListener
import com.yy.apptemplate.host.feedback.time.widget.wheel.WheelView
import kmp.athena.api.ContinuationHolder
import kmp.athena.extensions.utils.dpToPxInt
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log.DualLogFacade
import kotlin.coroutines.resume

class NumberRangeWheelSelectDialog : DialogFragment() {

    companion object {
        private const val TAG = "WheelSelectDialog"

        /**
         * 设置一个范围选择器，Options中的前一个滚轮的选择值会影响下一个滚轮的取值范围，
         * 下一个滚轮会根据前一个滚轮的选中时而更新，默认选中的值是传入初始值，如果不合法，
         * 则选中一个合法的值
         *
         * @return 用户确认的各滚轮取值，未确认时为 null
         */
        @JvmName("pick")
        suspend fun Options.pick(fm: FragmentManager, fragmentTag: String): List<Int>? {
            // The continuation is wrapped in a holder and passed to the fragment, which resumes it
            // in onDestroy rather than here.
            return suspendCancellableCoroutine { continuation ->
                val holder = ContinuationHolder(continuation)
                NumberRangeWheelSelectDialog().apply {
                    this.holder = holder
                    this.options = this@pick
                }.show(fm, fragmentTag)
            }
        }
    }

    private var options: Options? = null
    /**
     * Cleared after resuming, so the continuation is resumed at most once per dialog instance.
     */
    private var holder: ContinuationHolder<List<Int>?>? = null
    private var wheelViews: List<WheelView>? = null

    /**
     * Stays null unless the confirm callback runs, which is how a cancel or outside dismissal
     * yields a null result.
     */
    private var selectedValues: List<Int>? = null

    /**
     * The listener for wheel startIndex refreshes wheels startIndex+1 through endIndex-1. Wheels
     * come from a provider lambda because the list does not exist yet when the listeners are
     * built.
     */
    private class WheelScrollListener(
        private val startIndex: Int,
        private val endIndex: Int,
        private val dialog: NumberRangeWheelSelectDialog,
        private val wheelsProvider: () -> List<WheelView>,
        private val adapters: List<NumberRangeWheelAdapter>,
        private val options: Options,
    ) : WheelChangedListener {
        /**
         * Ascending order matters: updating wheel i reads the current values of wheels 0..i, so
         * earlier wheels must already hold their new ranges.
         */
        override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
            (startIndex + 1..<endIndex).forEach { i ->
                dialog.updateWheel(i, wheelsProvider(), adapters, options.subColumnGenerators)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // options 只在 pick 中设置，Fragment 被系统重建时为空，此时直接关闭
        val options = options ?: run {
            DualLogFacade.error(TAG, "options is null, return directly")
            dismiss()
            return View(context)
        }
        return createPickTimeDialog(inflater.context, options.title, { createWheelLayout(it, options) }) {
            // Each wheel's index is turned back into a value by its adapter, giving one entry per
            // wheel in column order.
            selectedValues = wheelViews?.map { wheel ->
                (wheel.viewAdapter as NumberRangeWheelAdapter).let { adapter ->
                    adapter.getValueAt(wheel.currentItem)
                }
            }
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        holder?.continuation?.let { continuation ->
            val values = selectedValues
            DualLogFacade.info(TAG, "result: $selectedValues")
            continuation.resume(values)
        }
        holder = null
    }

    override fun onStart() {
        super.onStart()
        configureDialogWindow {
            height = 297.dpToPxInt()
        }
    }

    /**
     * Converts a range's current value into a wheel index, for example min 2000 and current 2024
     * give index 24.
     */
    private fun initialIndex(range: WheelRanges.WheelRange): Int {
        return range.current - range.min
    }

    private fun updateWheel(
        i: Int,
        wheels: List<WheelView>,
        adapters: List<NumberRangeWheelAdapter>,
        steps: List<Step>,
    ) {
        val adapter = adapters[i]
        val wheel = wheels[i]
        // Includes wheel i itself, read under its old range before the new one is applied.
        val preValues = (0..i).map { j ->
            adapters[j].getValueAt(wheels[j].currentItem)
        }
        // Generator i-1 belongs to wheel i, because wheel 0 uses firstColumn and has no generator.
        val newRange = steps[i - 1].generate(preValues, adapter.range)
        adapter.range = newRange
        val current = wheel.currentItem
        wheel.setCurrentItem(
            when {
                // Clamps to the last item when the new range is shorter, for example index 30
                // against a 1..28 range becomes 27, showing 28.
                current > adapter.getItemCount() - 1 -> {
                    adapter.getItemCount() - 1
                }

                // Index 0 is treated as not yet chosen, so the wheel jumps to the new range's
                // current value instead of keeping its first item.
                current <= 0 -> {
                    initialIndex(newRange)
                }

                else -> {
                    current
                }
            }
        )
    }

    @ComposableSimulate
    private fun createWheelLayout(
        context: Context, options: Options
    ): LinearLayout {
        val container = LinearLayout(context).also { it.orientation = LinearLayout.HORIZONTAL }
        // One wheel more than there are generators, to account for the first column.
        val sz = options.subColumnGenerators.size + 1
        val adapters = (0 until sz).map { NumberRangeWheelAdapter() }

        // A var captured by the provider lambdas, filled in once all wheels exist.
        var wheels = listOf<WheelView>()
        val wheelViews = (0 until sz).map { i ->
            container.addWheelView().also { wheel ->
                wheel.viewAdapter = adapters[i]
                // The last wheel gets no listener because no wheel follows it.
                if (i < options.subColumnGenerators.size) {
                    wheel.addChangeListener(
                        WheelScrollListener(
                            startIndex = i,
                            endIndex = sz,
                            dialog = this,
                            wheelsProvider = { wheels },
                            adapters = adapters,
                            options = options,
                        )
                    )
                }
            }
        }
        wheels = wheelViews
        this.wheelViews = wheelViews
        val wheel0 = wheelViews.first()
        val adapter0 = adapters.first()
        // Only the first wheel is seeded here. Later wheels get their ranges through updateWheel
        // when an earlier wheel changes.
        adapter0.range = options.firstColumn
        wheel0.setCurrentItem(initialIndex(options.firstColumn))
        return container
    }

}
