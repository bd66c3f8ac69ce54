/*
 * Keeps a cache of AudiencePlayer instances keyed by IPlayerKey, plus a map from each player to
 * the IViewerPlayerApi that requested it. Every lookup or creation path first turns the LiveInfo
 * into a key with createPlayerKey and then checks the cache with findLivePlayer. Only if nothing
 * is found does newLivePlayer build a player, wire the component's event handlers into it and add
 * it to the shared ViewerPlayerListHolder. Listeners registered at construction keep the cache in
 * step with the channel: leaving releases every player, and removed live infos shrink or destroy
 * players. unregisterListeners detaches both listeners.
 */
package tv.athena.live.component.player

import java.util.concurrent.ConcurrentHashMap

import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.ChannelInfo
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.api.player.IViewerPlayerApi
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.component.audio.AudioLogUtil
import tv.athena.live.component.player.multi.MultiLivePlayerHolder
import tv.athena.live.component.player.playerkey.IPlayerKey
import tv.athena.live.streamaudience.audience.AudiencePlayer
import tv.athena.live.streamaudience.model.EmptyLiveInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.AthLiveLog
import playerkey.DefaultPlayerKey
import playerkey.EmptyPlayerKey
import playerkey.MultiSourcePlayerKey

internal class LivePlayerFactory(private val componentApi: YYViewerComponentApiImpl) {
    /**
     * One player per key. With a non-empty playerId, newLivePlayer replaces the player stored
     * under an existing key.
     */
    private val livePlayers = ConcurrentHashMap<IPlayerKey, AudiencePlayer>()
    /**
     * Read by hasViewerPlayer and pruned by value in removeViewerPlayer.
     */
    private val playerContainers = ConcurrentHashMap<AudiencePlayer, IViewerPlayerApi>()

    /**
     * Resolved from componentApi on each access, so this holder is the same one the component
     * owns.
     */
    private val playerListHolder: ViewerPlayerListHolder
        get() = componentApi.mPlayerListHolder

    private val multiPlayerHolder: MultiLivePlayerHolder
        get() = componentApi.mMultiPlayerHolder

    /**
     * Only onLeave acts; the other callbacks are intentionally empty.
     */
    private val joinChannelListener = object : JoinChannelListener {
        override fun willJoin(channel: Channel?) {
        }

        override fun onLeave() {
            // true also releases the multi-player holder, which releaseLivePlayers leaves alone.
            releasePlayers(true)
        }

        override fun onJoinFailed(code: Int, message: String?) {
        }

        override fun onJoinSuccess(channel: Channel?) {
        }
    }

    private val liveInfoChangeListener = object : LiveInfoChangeListener {
        override fun onAddLiveInfos(liveInfos: List<LiveInfo>) {
        }

        override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>) {
            removeLiveInfos(liveInfos)
        }

        override fun onUpdateLiveInfos(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>) {
        }
    }

    init {
        // If there is no channel API, no join listener is added, but the live-info listener is
        // still registered.
        val listener = componentApi.getLiveKitChannelApi()
        listener?.addJoinChannelListener(joinChannelListener)
        componentApi.getLiveInfoChangeEventHandler().addLiveInfoChangeListener(liveInfoChangeListener)
    }

    /**
     * Synchronized on the factory, so concurrent creations through this method run one at a time.
     */
    @Synchronized
    private fun newLivePlayer(liveInfo: LiveInfo, playerKey: IPlayerKey, playerId: String? = null): AudiencePlayer {
        // 根据roomKey获得缓存里是否存在LivePlayer
        var player = findLivePlayer(playerKey)
        // 仅在未指定playerId时复用已有的LivePlayer
        if (player != null && playerId.isNullOrEmpty()) {
            AthLiveLog.infoFormat(LivePlayerFactoryTag.TAG, "createLivePlayer, player exist: %s", player)
            return player
        }
        // A new player starts with a one-element set holding only this liveInfo; removeLiveInfos
        // later shrinks this set.
        val liveInfoSet = HashSet<LiveInfo>()
        liveInfoSet.add(liveInfo)
        player = AudiencePlayer(liveInfoSet, componentApi.getYLKLive(), playerId)// 新创建一个LivePlayer
        // Registering in the list holder is what lets releasePlayers destroy the player later
        // through playerListHolder.clear().
        playerListHolder.addLivePlayer(player)
        player.addPlayerEventHandler(componentApi.mPlayerEventHandler)
        player.addQosEventHandler(componentApi.mQosEventHandler)
        player.addPlayerEventAdapter(componentApi.mPlayerExtraEventHandler)
        player.addViewerEventHandler(componentApi.mViewerEventHandler)
        player.addStreamEventHandler(componentApi.mStreamEventHandler)
        // Overwrites any player already under this key.
        livePlayers[playerKey] = player
        AthLiveLog.infoFormat(LivePlayerFactoryTag.TAG, "createLivePlayer called, player map size: %s, player: %s, liveInfo = [$liveInfo]", livePlayers.size, player)
        return player
    }

    /**
     * 创建PlayerKey，因为可能是多路流PlayerKey
     *
     */
    private fun createPlayerKey(liveInfo: LiveInfo): IPlayerKey {
        // EmptyLiveInfo gives an EmptyPlayerKey, a multi-source info gives a key built only from
        // the info's own fields, and anything else gives a DefaultPlayerKey that also carries the
        // current channel info, which may be null.
        val playerKey =
                if (liveInfo is EmptyLiveInfo) EmptyPlayerKey(liveInfo, getChannelInfo())
                else if (liveInfo.isMultiSource) {
                    MultiSourcePlayerKey(liveInfo, liveInfo.isMix, liveInfo.micNo, liveInfo.isMix)
                } else {
                    DefaultPlayerKey(liveInfo, getChannelInfo())
                }
        AthLiveLog.info(LivePlayerFactoryTag.TAG, "createPlayerKey: $playerKey, liveInfo=$liveInfo")
        return playerKey
    }

    // Get LivePlayer from cache. On a miss a prepared empty player may be moved under the key, but null is still returned.
    private fun findLivePlayer(playerKey: IPlayerKey): AudiencePlayer? {
        // 根据roomKey获得缓存里是否存在LivePlayer
        val player = livePlayers[playerKey]
        // Even after moving an empty player under the key, this still returns null; the caller's
        // next lookup with the same key is the one that hits.
        return if (player == null) {
            // 可复用预先创建的空LivePlayer
            if (playerKey.canReuseEmptyPlayer()) {
                // The first EmptyPlayerKey met while iterating the map is taken; with several,
                // which one is taken is not defined by ConcurrentHashMap.
                val emptyPlayer = takeEmptyLivePlayer()
                if (emptyPlayer != null) {
                    AthLiveLog.info(LivePlayerFactoryTag.TAG, "******* Hit prepareLivePlayer: $emptyPlayer *******")
                    livePlayers[playerKey] = emptyPlayer
                }
            }
            null
        } else {
            AthLiveLog.info(LivePlayerFactoryTag.TAG, "******* Hit LivePlayer: $player *******")
            player
        }
    }

    /**
     * Because the info is an EmptyLiveInfo, the key is an EmptyPlayerKey, so this player becomes a
     * candidate for takeEmptyLivePlayer.
     */
    internal fun createEmptyLivePlayer(playerApi: IViewerPlayerApi): AudiencePlayer {
        AthLiveLog.info(LivePlayerFactoryTag.TAG, "createEmptyLivePlayer")
        val emptyLiveInfo = EmptyLiveInfo()
        val player = newLivePlayer(emptyLiveInfo, createPlayerKey(emptyLiveInfo), null)
        //先保存
        playerContainers[player] = playerApi
        AthLiveLog.infoFormat(LivePlayerFactoryTag.TAG, "createEmptyLivePlayer finish: %s, %s", player, emptyLiveInfo)
        return player
    }

    /**
     * A non-empty playerId always yields a freshly built player, even if one is cached under the
     * same key.
     */
    internal fun createLivePlayer(
        liveInfo: LiveInfo,
        playerApi: IViewerPlayerApi,
        playerId: String? = null
    ): AudiencePlayer {
        printPlayerCache()
        val player = newLivePlayer(liveInfo, createPlayerKey(liveInfo), playerId)
        //先保存
        playerContainers[player] = playerApi
        return player
    }

    /**
     * May move an empty player under the key as a side effect while still returning null.
     */
    internal fun getLivePlayer(liveInfo: LiveInfo): AudiencePlayer? {
        return findLivePlayer(createPlayerKey(liveInfo))
    }

    internal fun getOrCreateLivePlayer(liveInfo: LiveInfo): AudiencePlayer {
        AthLiveLog.info(LivePlayerFactoryTag.TAG, "getOrCreateLivePlayer start")
        val playerKey = createPlayerKey(liveInfo)
        // Trace with a prepared empty player: this first lookup moves it under playerKey and
        // returns null, then newLivePlayer's own lookup finds it and returns it, so no new player
        // is built.
        var player = findLivePlayer(playerKey)
        if (player == null) {
            player = newLivePlayer(liveInfo, playerKey, null)
            AthLiveLog.infoFormat(LivePlayerFactoryTag.TAG, "getOrCreateLivePlayer end, create new live player: %s, liveInfo: %s", player, liveInfo)
        } else {
            AthLiveLog.infoFormat(LivePlayerFactoryTag.TAG, "getOrCreateLivePlayer end, return cached live player: %s, liveInfo: %s", player, liveInfo)
        }
        return player
    }

    /**
     * Each removed info is looked up under a key rebuilt from it; infos with no cached player are
     * skipped.
     */
    private fun removeLiveInfos(liveInfos: List<LiveInfo>) {
        liveInfos.forEach {
            val playerKey = createPlayerKey(it)
            val player = livePlayers[playerKey]
            if (player != null) {
                AthLiveLog.info(LivePlayerFactoryTag.TAG, "onRemoveLiveInfos, found live player to remove")
                val liveInfoSet = HashSet<LiveInfo>()
                liveInfoSet.add(it)
                player.removeLiveInfoSet(liveInfoSet)
                // Example: a player holding {A, B} keeps running when A is removed; removing B
                // empties it, so it is stopped, destroyed and dropped from all three structures.
                if (FP.empty(player.allLiveInfo)) {
                    AthLiveLog.info(LivePlayerFactoryTag.TAG, "onRemoveLiveInfos, player has no live info, stop, release and remove from local")
                    player.stopPlay()
                    player.destroy()
                    removeLivePlayer(playerKey, player)
                } else {
                    AthLiveLog.info(LivePlayerFactoryTag.TAG, "onRemoveLiveInfos, player has live info left, just remove live info from player")
                }
            }
        }
        AthLiveLog.infoFormat(LivePlayerFactoryTag.TAG, "removeLivePlayer called with: playerMapSize: %d", FP.size(livePlayers))
    }

    /**
     * Removes the entry as well as returning it, so the caller must store the player under its new
     * key.
     */
    private fun takeEmptyLivePlayer(): AudiencePlayer? {
        livePlayers.keys().iterator().forEach {
            if (it is EmptyPlayerKey) {
                return livePlayers.remove(it)
            }
        }
        return null
    }

    private fun printPlayerCache() {
        val sb = StringBuilder("printPlayerCache-->")
        playerContainers.keys.forEach {
            sb.append("[$it, ${playerContainers[it]}] ")
        }
        AthLiveLog.info(LivePlayerFactoryTag.TAG, sb.toString())
    }

    /**
     * True only while the player still has a viewer recorded in playerContainers.
     */
    internal fun hasViewerPlayer(livePlayer: AudiencePlayer): Boolean {
        return playerContainers[livePlayer] != null
    }

    fun unregisterListeners() {
        componentApi.getLiveKitChannelApi()?.removeJoinChannelListener(joinChannelListener)
        componentApi.getLiveInfoChangeEventHandler().removeLiveInfoChangeListener(liveInfoChangeListener)
    }

    /**
     * Multi-players are kept here; only onLeave releases them.
     */
    internal fun releaseLivePlayers() {
        AthLiveLog.info(LivePlayerFactoryTag.TAG, "releaseLivePlayers called")
        releasePlayers(false)
    }

    private fun releasePlayers(includeMultiPlayer: Boolean) {
        AudioLogUtil.logValue("releasePlayers called with: includeMultiPlayer = ", includeMultiPlayer, LivePlayerFactoryTag.TAG)
        // The maps are cleared without destroying anything; destruction happens in
        // playerListHolder.clear().
        livePlayers.clear()

        // 释放viewerPlayer
        playerContainers.clear()

        playerListHolder.clear()
        if (includeMultiPlayer) {
            multiPlayerHolder.release()
        }
    }

    /**
     * With a null player, only the key entry is removed; the list and the viewer map stay
     * unchanged.
     */
    private fun removeLivePlayer(playerKey: IPlayerKey, player: AudiencePlayer?) {
        livePlayers.remove(playerKey)
        playerListHolder.removeLivePlayer(player)
        player?.let {
            playerContainers.remove(it)
        }
    }

    internal fun removeViewerPlayer(viewerPlayer: IViewerPlayerApi) {
        // Removing entries while iterating is allowed here because ConcurrentHashMap iterators are
        // weakly consistent. Every entry mapped to this viewer is removed.
        playerContainers.entries.forEach {
            if (it.value == viewerPlayer) {
                AthLiveLog.info(LivePlayerFactoryTag.TAG, "removeViewerPlayerFromContainerMap() called with: viewerPlayer = $viewerPlayer, player=${it.key}")
                playerContainers.remove(it.key)
            }
        }
    }

    /**
     * Null when the component has no channel API or that API has no channel info.
     */
    private fun getChannelInfo(): ChannelInfo? = componentApi.getLiveKitChannelApi()?.getChannelInfo()
}
