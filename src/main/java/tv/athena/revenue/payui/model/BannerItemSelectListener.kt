/*
 * Callback that receives the position of the selected banner item.
 */
package tv.athena.revenue.payui.model

import androidx.annotation.Keep

@Keep
interface BannerItemSelectListener {
    fun onItemSelected(position: Int)
}
