/*
 * Wraps NetworkHelper to open and close a mobile-network channel, checks the write-settings
 * permission, and broadcasts channel switch changes under the app's own package name. The
 * constructor initialises NetworkHelper with the application context when one is set, before any
 * open, close or broadcast call reads NetworkHelper. mCurrentChannelStatus holds the last status
 * that passed the change check, so only changes are announced.
 */
package com.yy.fastnet.persist.cellular

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import app.log.DualLogFacade
import com.yy.fastnet.netstack.EnvVar
import java.util.concurrent.atomic.AtomicBoolean

class CellularChannelHelper {

    private val mCurrentChannelStatus = AtomicBoolean(false)

    companion object {
        private const val TAG = "FastNet-CellularChannelHelper"
        private const val CELLULAR_BROADCAST_ACTION = "_cellularChannelStatus"
    }

    init {
        // NetworkHelper 初始化
        EnvVar.applicationContext?.let { it -> NetworkHelper.init(it) }
    }

    /**
     * 开启移动网络开关广播
     * @param status 状态
     */
    fun notifyCellularChannelStatus(status: Boolean) {
        // The swap succeeds only when the status flips, so repeated calls with the same value send
        // nothing. Because the flag starts false, a first call with false is dropped.
        if (!mCurrentChannelStatus.compareAndSet(!status, status)) return
        DualLogFacade.warn(
            TAG,
            "notifyCellularChannelStatus Status=$status"
        )
        // The flag is already updated here, so a missing context loses this broadcast but still
        // blocks a repeat of the same status.
        val ctx = EnvVar.applicationContext ?: return
        val intent = Intent()
        val bundle = Bundle()
        intent.action = "${ctx.packageName}$CELLULAR_BROADCAST_ACTION"
        bundle.putBoolean("cellularSwitch", status)
        bundle.putLong("networkId", NetworkHelper.networkToNetId())
        intent.putExtras(bundle)
        ctx.sendBroadcast(intent)
    }

    /**
     * 开启移动网络通道
     * @param callBack 通道切换通知
     */
    fun openCellularChannel(callBack: NetworkHelper.AvailableNetworkCallback) {
        NetworkHelper.openMobileNetwork(callBack)
    }

    /**
     * 关闭移动网络通道
     */
    fun closeCellularChannel() {
        NetworkHelper.closeMobileNetwork()
    }

    /**
     * @return 是否拥有系统权限
     */
    fun hasCanWriteSystemPermission(): Boolean {
        EnvVar.applicationContext?.let {
            // Settings.System.canWrite reports whether this app may modify system settings.
            return Settings.System.canWrite(EnvVar.applicationContext)
        } ?: return false.also {
            DualLogFacade.warn(TAG, "context is null, do not open cellular")
        }
    }

}
