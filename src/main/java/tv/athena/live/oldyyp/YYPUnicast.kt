package tv.athena.live.oldyyp

import tv.athena.live.streambase.services.core.Unpack

/**
 * implement this interface to receive unicast from old YYP service.
 */
interface YYPUnicast {
    /**
     * called when received an unicast from old YYP service.
     */
    fun onUnpack(unpack: Unpack)
}
