package app.range

import com.yy.mobile.YYHandlerMgr

/**
 * The app's one set of protocol event handlers, handed to the protocol channels at start.
 */
object EventHandlerRegistry {
    @JvmStatic
    val instance: YYHandlerMgr = YYHandlerMgr()
}
