/*
 * Collects a flow of flash states and shows the matching icon in the given image view: true
 * selects the on icon and false the off icon.
 */
package com.yy.apptemplate.host.apppage.qrcode

import android.widget.ImageView
import com.yy.apptemplate.host.ResourceIds
import kotlinx.coroutines.flow.FlowCollector

internal class FlashIconCollector(private val view: ImageView): FlowCollector<Boolean> {
    private fun setFlashIcon(shouldOpen: Boolean) {
        if (shouldOpen) {
            view.setImageResource(ResourceIds.FlashIconRes.ON)
        } else {
            view.setImageResource(ResourceIds.FlashIconRes.OFF)
        }
    }
    override suspend fun emit(value: Boolean) {
        setFlashIcon(value)
    }
}
