/*
 * Holds the process-wide ServiceEnv, which starts as YYServiceEnv.PRODUCT. Assigning
 * currentServiceEnv fires an observable callback that logs the change and replays every broadcast
 * registered in BroadcastRegistry through ServiceManager.
 */
package tv.athena.live.request.env

import kotlin.properties.Delegates
import live.adapter.BroadcastRegistry
import tv.athena.live.streambase.services.ServiceManager
import tv.athena.live.utils.AthLiveLog

object ServiceEnvHolder {
    private val currentServiceEnvDelegate =
        Delegates.observable(initialValue = YYServiceEnv.PRODUCT as ServiceEnv) { _, old, new ->
            //环境切换后，重新处理所有已登记的广播
            AthLiveLog.info(
                "EnvHolder",
                "currentServiceEnv Changed, from $old to $new"
            )

            val listenerMap = BroadcastRegistry.getBroadcasts()
            if (listenerMap.isNotEmpty()) {

                // Each registered entry goes to both onBroadcast and onBroadcastEvent. The
                // callback runs on every assignment, even when the new value equals the old one.
                listenerMap.forEach { broadcastEntry ->
                    ServiceManager.getInstance().onBroadcast(broadcastEntry.value)
                    ServiceManager.getInstance().onBroadcastEvent(broadcastEntry.value)
                }
            }
        }

    /**
     * 当前serviceEnv
     */
    var currentServiceEnv by currentServiceEnvDelegate

}
