package com.yy.apptemplate.host.feedback.time.widget.wheel

/**
 * Told each time a wheel's current item changes, from oldValue to newValue (item indexes).
 */
fun interface WheelChangedListener {
    fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int)
}
