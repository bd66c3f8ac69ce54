/*
 * Callback that receives the AnchorConfigStatus when an anchor configuration refresh finishes.
 */
package tv.athena.live.streamanagerchor.api

import streamdata.AnchorConfigStatus

interface IAnchorConfigCallback {

    fun onFinishRefresh(status: AnchorConfigStatus)
}
