/*
 * Drives one RadioPlayer for a viewer component. Group infos added or removed are passed on to the
 * player, while start and stop check the player's current state before acting on it. On creation
 * the manager registers as a join-channel listener, and onLeave releases the player.
 * detachJoinListener undoes that registration. The subscribe app id reaches the player only
 * through addGroupInfos, so it has to be set first.
 */
@file:JvmName("RadioPlayerConstants")

package app.radio

import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.streamaudience.audience.RadioPlayer
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streambase.model.Channel
import tv.athena.live.utils.AthLiveLog

private const val TAG = "RadioPlayerManager"

class RadioPlayerManager(private val componentApi: YYViewerComponentApiImpl) :
    JoinChannelListener {
    private var subscribeAppId = 0
    private var player: RadioPlayer = RadioPlayer(componentApi.getYLKLive())

    /**
     * If the channel API is null, no listener is added and this manager gets no join-channel
     * callbacks from it.
     */
    init {
        val api = componentApi.getLiveKitChannelApi()
        if (api != null) {
            api.addJoinChannelListener(this)
        }
    }

    fun addGroupInfos(groupInfos: Set<GroupInfo>) {
        AthLiveLog.info(TAG, "onAddGroupInfo called with: groupInfos = $groupInfos")
        player.addGroupInfo(groupInfos)
        // The stored app id is applied here, so calling setSubscribeAppId later only takes effect
        // on the next add.
        player.setSubAppId(subscribeAppId)
        // Play is requested after every add, whether or not the player is already playing.
        player.play()
    }

    fun removeGroupInfos(groupInfos: Set<GroupInfo>) {
        AthLiveLog.info(TAG, "onRemoveGroupInfo called with: groupInfos = $groupInfos")
        player.removeGroupInfo(groupInfos)
    }

    fun setSubscribeAppId(subscribeAppId: Int) {
        AthLiveLog.info(TAG, "setSubscribeAppId:$subscribeAppId")
        this.subscribeAppId = subscribeAppId
    }

    fun start() {
        AthLiveLog.info(TAG, "start called with: isPlaying status = " + player.isPlaying)
        // The isPlaying check turns repeated start calls into no-ops, and stop below works the
        // same way.
        if (!player.isPlaying) {
            player.play()
        }
    }

    fun stop() {
        AthLiveLog.info(TAG, "stop called with: isPlaying status = " + player.isPlaying)
        if (player.isPlaying) {
            player.stop()
        }
    }

    override fun onLeave() {
        super.onLeave()
        // Leaving the channel releases the player, while the same player instance stays in use
        // afterwards.
        player.release()
    }

    fun getCurrentGroupInfo(): GroupInfo? {
        return player.groupInfo
    }

    /**
     * Looks the channel API up again rather than keeping it, and does nothing if it is now null.
     */
    fun detachJoinListener() {
        val api = componentApi.getLiveKitChannelApi()
        if (api != null) {
            api.removeJoinChannelListener(this)
        }
    }
}
