package g8

import appcontext.AppContextHolder
import share.mob.MobShareApiImpl
import share.mob.MobShareInitInfo
import tv.athena.sharesdkapi.IShareApi

/**
 * The share service for the plugins: the Mob share implementation of the tree, with no platform keys.
 */
object ShareApiProvider {
    fun create(): IShareApi = MobShareApiImpl(MobShareInitInfo(AppContextHolder.context, "", "", emptyList()))
}
