/*
 * Runs the room's heartbeat and network providers between engine start and stop. The getters
 * expose the providers and return null before start and after stop.
 */
package liveroom

import tv.athena.live.room.api.IHeartbeatProvider
import tv.athena.live.room.api.INetworkProvider
import tv.athena.live.room.provider.HeartbeatProvider
import tv.athena.live.room.provider.NetworkProvider

class RoomEngine : AbstractEngine() {

    private var heartbeatProvider: HeartbeatProvider? = null
    private var networkProvider: NetworkProvider? = null

    override fun onStart() {
        // the field is set before onCreate runs
        HeartbeatProvider().also {
            heartbeatProvider = it
        }.onCreate()
        NetworkProvider().also {
            networkProvider = it
        }.onCreate()
    }

    /**
     * Each provider is destroyed and its field cleared, so a later start builds fresh providers.
     */
    override fun onStop() {
        heartbeatProvider?.onDestroy()
        heartbeatProvider = null
        networkProvider?.onDestroy()
        networkProvider = null
    }

    override fun getHeartBeatProvider(): IHeartbeatProvider? {
        return heartbeatProvider
    }

    override fun getNetworkProvider(): INetworkProvider? {
        return networkProvider
    }
}
