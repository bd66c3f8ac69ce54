/*
 * Keeps one mutable, nullable IBridge reference shared across the process.
 */
package app.support

import tv.athena.live.player.IBridge

object BridgeHolder {
    var bridge: IBridge? = null
}
