package com.yy.apptemplate.host.feedback.time.widget.wheel

import android.view.View
import android.view.ViewGroup

/**
 * Supplies the item views of a [WheelView]; the wheel redraws when [notifyDataChanged] is called.
 */
abstract class AbstractWheelAdapter {
    private val observers = mutableListOf<() -> Unit>()

    abstract fun getItemCount(): Int

    abstract fun getItemView(index: Int, convertView: View?, parent: ViewGroup): View?

    fun registerDataObserver(observer: () -> Unit) {
        observers += observer
    }

    fun unregisterDataObserver(observer: () -> Unit) {
        observers -= observer
    }

    fun notifyDataChanged() {
        observers.toList().forEach { it() }
    }
}
