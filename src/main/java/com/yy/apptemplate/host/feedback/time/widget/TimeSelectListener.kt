/*
 * Chooses the day column's direction and callback shape: text plus millis, or millis only.
 */
package com.yy.apptemplate.host.feedback.time.widget

sealed class TimeSelectListener {
    class DateStringListener(val onTimeSelected: (String, Long) -> Unit) : TimeSelectListener()
    class TimeSelectListenerAdapter(val onTimeSelected: (String, Long) -> Unit) : TimeSelectListener()
    class TimeMillisListener(val onTimeSelected: (Long) -> Unit) : TimeSelectListener()

}
