/*
 * Gives each feature access to its sibling features, the shared launcher and the uid info
 * provider.
 */
package tv.athena.live.channel.impl

import event.UidInfoSource

import tv.athena.easysignal.SignalLauncher
import tv.athena.live.channel.api.IFuncApi

internal interface IHostAbility {
    val bzInfoProvider : UidInfoSource?

    fun <T : IFuncApi?> getFuncApi(apiClass: Class<T>): T?

    fun getSignalLauncher(): SignalLauncher?
}
