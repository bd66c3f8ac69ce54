/*
 * Bottom-anchored dialog that picks a time of day, with hour and minute wheels and, for the two
 * listener styles that take text, a seven-row day wheel. The constructor runs setupWindow, then
 * setupViews, which builds the wheels into the inflated layout and calls initSelection to
 * preselect from timeMillis before setting the content view. selectedCalendar reads the choice
 * back. It starts from the current moment, shifts the day by the day wheel's row and sets the hour
 * and minute from the wheel indexes. onConfirm hands the result to the callback held by mStyle,
 * then cancels the dialog.
 */
package com.yy.apptemplate.host.feedback.time.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import app.log.DualLogFacade
import com.yy.apptemplate.host.ResourceIds
import com.yy.apptemplate.host.feedback.time.widget.wheel.ArrayWheelAdapter
import com.yy.apptemplate.host.feedback.time.widget.wheel.NumericWheelAdapter
import com.yy.apptemplate.host.feedback.time.widget.wheel.WheelView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kmp.athena.extensions.utils.dpToPx

class TimePickerDialog(
    context: Context,
    private val timeMillis: Long = 0,
    private val mStyle: TimeSelectListener
) : Dialog(context) {
    companion object {
        const val TAG = "SelectTimeDialog"
        /**
         * Number of day-wheel rows and the size of dates.
         */
        private const val DAY_COUNT = 7
        /**
         * Hours 0 to 23. Only the first and last entries are read, as the hour adapter's bounds,
         * so a wheel index equals the hour.
         */
        private val HOURS = IntArray(24) { 1 * it }
        /**
         * Minutes 0 to 59, used the same way as HOURS.
         */
        private val MINUTES = IntArray(60) { 1 * it }
    }

    private var hourWheel: WheelView? = null
    private var minuteWheel: WheelView? = null
    /**
     * Stays null for TimeMillisListener, which always means today.
     */
    private var dayWheel: WheelView? = null

    /**
     * One entry per day-wheel row, filled in setupViews and searched by initSelection. It stays
     * all null for TimeMillisListener.
     */
    private val dates = arrayOfNulls<DateItem>(DAY_COUNT)

    init {
        setupWindow()
        setupViews()
    }

    /**
     * Must run before setContentView, because requestWindowFeature throws once content has been
     * added. The init block keeps that order.
     */
    private fun setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.let { win ->
            win.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = win.attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Fixed height of 285 dp converted to pixels, full width, docked to the bottom edge.
            layoutParams.height = 285f.dpToPx()
            layoutParams.gravity = Gravity.BOTTOM
            win.attributes = layoutParams
            win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun setupViews() {
        val view = LayoutInflater.from(context).inflate(ResourceIds.LayoutId.dialog_select_time, null)
        // Only the two text-result styles get a day column. TimeMillisListener shows just hour and
        // minute.
        if (mStyle is TimeSelectListener.TimeSelectListenerAdapter || mStyle is TimeSelectListener.DateStringListener) {
            dayWheel = WheelView(context).apply {
                val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                // The day column is 1.4 times as wide as each hour or minute column. The columns
                // go into wheel_container in the order day, hour, minute.
                params.weight = 1.4f
                layoutParams = params
            }
            view.findViewById<LinearLayout>(ResourceIds.ViewId.wheel_container)?.addView(dayWheel)
            // Each row takes a fresh Calendar at the current moment and shifts it by the row
            // index.
            for (i in dates.indices) {
                val calendar =
                    Calendar.getInstance(Locale.CHINA)
                val dateFormat: DateFormat =
                    SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5")
                if (mStyle is TimeSelectListener.DateStringListener) {
                    // Row 0 is today and row 6 is six days ahead.
                    calendar.add(Calendar.DAY_OF_MONTH, i)
                } else if (mStyle is TimeSelectListener.TimeSelectListenerAdapter) {
                    // inv(i) + 1 equals -i. For example, i = 3 gives -4 + 1 = -3, three days
                    // before today, so the rows run from today back six days.
                    calendar.add(Calendar.DAY_OF_MONTH, (i).inv() + 1)
                } else {
                    calendar.add(Calendar.DAY_OF_MONTH, i)
                }
                // Calendar.MONTH is zero-based, so 1 is added to match the 1 to 12 month that
                // initSelection compares against.
                dates[i] = DateItem(dateFormat.format(calendar.time), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
            }
            dayWheel?.run {
                viewAdapter = DateWheelAdapter(context, dates)
            }
        }
        hourWheel = WheelView(context).apply {
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            params.weight = 1f
            layoutParams = params
        }
        view.findViewById<LinearLayout>(ResourceIds.ViewId.wheel_container)?.addView(hourWheel)
        hourWheel?.run {
            // Cyclic, so scrolling past 23 wraps to 0.
            isCyclic = true
            viewAdapter = TwoDigitNumericAdapter(context, HOURS[0], HOURS[HOURS.size - 1])
        }
        minuteWheel = WheelView(context).apply {
            val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            params.weight = 1f
            layoutParams = params
        }
        view.findViewById<LinearLayout>(ResourceIds.ViewId.wheel_container)?.addView(minuteWheel)
        minuteWheel?.run {
            isCyclic = true
            viewAdapter = TwoDigitNumericAdapter(context, MINUTES[0], MINUTES[MINUTES.size - 1])
        }
        view.findViewById<View>(ResourceIds.ViewId.btn_confirm)?.setOnClickListener { v: View ->
            onConfirm(v)
        }
        view.findViewById<View>(ResourceIds.ViewId.btn_cancel)?.setOnClickListener { cancel() }
        // Runs after every wheel has its adapter but before the content view is set.
        initSelection()
        setContentView(view)
    }

    /**
     * Both text styles get the same pair. cancel() also fires any cancel listener before
     * dismissing.
     */
    private fun onConfirm(view: View) {
        when (mStyle) {
            is TimeSelectListener.TimeMillisListener -> {
                mStyle.onTimeSelected.invoke(selectedMillis())
            }
            is TimeSelectListener.DateStringListener -> {
                mStyle.onTimeSelected.invoke(selectedText(), selectedMillis())
            }
            is TimeSelectListener.TimeSelectListenerAdapter -> {
                mStyle.onTimeSelected.invoke(selectedText(), selectedMillis())
            }
        }
        cancel()
    }

    /**
     * Rebuilds the choice from the current moment on each call rather than storing it. For
     * example, with DateStringListener, day row 2, hour 9 and minute 5, it gives two days from now
     * at 09:05:00.
     */
    private fun selectedCalendar(): Calendar {
        val selectCal =
            Calendar.getInstance(Locale.CHINA)
        selectCal.add(
            Calendar.DAY_OF_MONTH, when (mStyle) {
                is TimeSelectListener.DateStringListener -> dayWheel?.currentItem ?: 0
                // days are listed backwards from today, so the offset is negative
                is TimeSelectListener.TimeSelectListenerAdapter -> (dayWheel?.currentItem?.inv() ?: 0) + 1
                else -> 0
            }
        )
        // The hour and minute adapters start at 0, so the current index is the value itself.
        selectCal.set(Calendar.HOUR_OF_DAY, hourWheel?.currentItem ?: 0)
        selectCal.set(Calendar.MINUTE, minuteWheel?.currentItem ?: 0)
        selectCal.set(Calendar.SECOND, 0)
        return selectCal
    }

    private fun selectedText(): String {
        // Uses the same calendar logic as selectedMillis, formatted as a 24-hour time after a
        // dot-separated date.
        return SimpleDateFormat("yyyy.MM.dd HH:mm").format(selectedCalendar().time)
    }

    private fun selectedMillis(): Long {
        return selectedCalendar().timeInMillis
    }

    /**
     * Pairs a row's label with the year, 1-based month and day that initSelection uses to find the
     * row matching timeMillis.
     */
    class DateItem(var dateStr: String, var year: Int, var month: Int, var day: Int)
    /**
     * Hour and minute labels in bold at size 16, with single-digit values zero-padded.
     */
    inner class TwoDigitNumericAdapter(context: Context, minValue: Int, maxValue: Int) :
        NumericWheelAdapter(context, minValue, maxValue) {
        init {
            setTextSize(16)
        }

        @SuppressLint("SetTextI18n")
        override fun configureTextView(view: TextView) {
            super.configureTextView(view)
            view.typeface = Typeface.DEFAULT_BOLD
            view.setTextColor(Color.parseColor("#1F1F1F"))
        }

        /**
         * Pads one-character labels, so 5 shows as 05 while 23 comes back unchanged.
         */
        override fun getItemText(index: Int): CharSequence? {
            val text = super.getItemText(index)
            return if (text != null && text.length == 1) {
                "0$text"
            } else text
        }
    }

    /**
     * TimeMillisListener takes the hour and minute of timeMillis when it is positive, else of the
     * current time. The other styles use the current time when timeMillis is 0 or already past.
     * For a future time they look for the day row with the same year, month and day.
     */
    private fun initSelection() {
        DualLogFacade.infoLazy(TAG) { "initDateSelect initDate = ${timeMillis}\uff0c mStyle:${mStyle}" }
        if (mStyle is TimeSelectListener.TimeMillisListener) {
            if (timeMillis <= 0) {
                val c = Calendar.getInstance(Locale.CHINA)
                hourWheel?.setCurrentItem(c[Calendar.HOUR_OF_DAY])
                minuteWheel?.setCurrentItem(c[Calendar.MINUTE])
            } else {
                val c = Calendar.getInstance(Locale.CHINA)
                c.timeInMillis = timeMillis
                hourWheel?.setCurrentItem(c[Calendar.HOUR_OF_DAY])
                minuteWheel?.setCurrentItem(c[Calendar.MINUTE])
            }
        } else if (timeMillis == 0L || timeMillis < System.currentTimeMillis()) {
            val c = Calendar.getInstance(Locale.CHINA)
            hourWheel?.setCurrentItem(c[Calendar.HOUR_OF_DAY])
            minuteWheel?.setCurrentItem(c[Calendar.MINUTE])
        } else {
            val c = Calendar.getInstance(Locale.CHINA)
            c.timeInMillis = timeMillis
            val year = c[Calendar.YEAR]
            val month = c[Calendar.MONTH] + 1
            val day = c[Calendar.DAY_OF_MONTH]
            val format = SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm")
            DualLogFacade.debugLazy(TAG) { "initDateSelect initDate = ${format.format(c.time)}" }
            var selected = -1
            // Scans every row and keeps the last match. For DateStringListener, a time two days
            // ahead matches row 2.
            dates.forEachIndexed { index, dateItem ->
                if (dateItem != null && year == dateItem.year && month == dateItem.month && day == dateItem.day) {
                    selected = index
                }
            }
            // A future time outside the rows, such as ten days ahead, makes no setCurrentItem
            // call, so no wheel is moved here.
            if (selected != -1) {
                dayWheel?.setCurrentItem(selected)
                hourWheel?.setCurrentItem(c[Calendar.HOUR_OF_DAY])
                minuteWheel?.setCurrentItem(c[Calendar.MINUTE])
            }
        }
    }

    /**
     * Supplies the day labels. The item count is the array size, seven here.
     */
    inner class DateWheelAdapter(mContext: Context, var dateArray: Array<DateItem?>) :
        ArrayWheelAdapter(mContext) {
        init {
            setTextSize(16)
        }

        @SuppressLint("SetTextI18n") override fun configureTextView(view: TextView) {
            super.configureTextView(view)
            view.typeface = Typeface.DEFAULT_BOLD
            view.setTextColor(Color.parseColor("#1F1F1F"))
        }

        override fun getItemText(index: Int): CharSequence? {
            // Indexes outside the array, and rows left null, give no label.
            return if (index >= 0 && index < dateArray.size) dateArray[index]?.dateStr else null
        }

        override fun getItemCount(): Int {
            return dateArray.size
        }
    }
}
