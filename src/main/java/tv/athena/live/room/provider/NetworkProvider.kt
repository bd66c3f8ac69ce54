/*
 * Tracks network connectivity and fans each change out to subscribed callbacks as a connected
 * flag. onCreate gets the ConnectivityManager from the SDK's application context and registers one
 * NetworkCallback: onAvailable sends true, while onLost and onUnavailable send false. onReceive
 * gives the same fan-out based on the active network's state when it is delivered as a broadcast.
 * Subscribers live in a copy-on-write list, so a subscriber may unsubscribe from inside
 * onNetChanged. onDestroy unregisters the callback, drops the manager and clears the subscribers.
 */
package tv.athena.live.room.provider

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.live.LivePlatformSdk
import tv.athena.live.base.arch.ISimpleLifecycle
import tv.athena.live.room.api.INetworkProvider
import tv.athena.live.utils.AthLiveLog

/**
 * 对应网络状态的Entity
 */
class NetworkProvider : BroadcastReceiver(), INetworkProvider, ISimpleLifecycle {

    /**
     * 内部类，网络有变化时通知回调
     */
    private inner class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network?) {
            AthLiveLog.info(TAG, "onAvailable")
            callbacks?.forEach {
                it.onNetChanged(true)
            }
        }

        override fun onLost(network: Network?) {
            AthLiveLog.info(TAG, "onLost")
            callbacks?.forEach {
                it.onNetChanged(false)
            }
        }

        override fun onUnavailable() {
            AthLiveLog.info(TAG, "onUnavailable")
            callbacks?.forEach {
                it.onNetChanged(false)
            }
        }

        /**
         * Only logs; a change in capabilities alone sends nothing to subscribers.
         */
        override fun onCapabilitiesChanged(network: Network?, networkCapabilities: NetworkCapabilities?) {
            AthLiveLog.info(TAG, "onCapabilitiesChanged: $networkCapabilities")
        }
    }

    companion object {
        const val TAG = "NetworkProvider"
    }

    private var connectivityManager: ConnectivityManager? = null
    /**
     * Created once with the provider, so unregisterNetworkCallback receives the same instance that
     * was registered.
     */
    private val networkCallback = NetworkChangeCallback()
    private var callbacks: CopyOnWriteArrayList<INetworkProvider.OnNetworkCallback>? = null
    /**
     * 注销网络回调
     */
    private fun unregisterCallback() {
        connectivityManager?.unregisterNetworkCallback(networkCallback)
    }

    /**
     * 绑定对象，启动监听
     */
    override fun onCreate() {
        //获取系统网络服务
        val context = LivePlatformSdk.getInstance().config?.applicationContext
        // If the config or context is missing, the manager stays null and registerCallback does
        // nothing.
        connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        registerCallback()
    }

    /**
     * 反绑对象，停止监听
     */
    override fun onDestroy() {
        unregisterCallback()
        // Nulling the manager makes later onReceive calls, and a repeated onDestroy, do nothing.
        connectivityManager = null
        callbacks?.clear()
    }

    /**
     * 广播监听时响应，根据NetworkInfo网络状态通知回调
     */
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent?) {
        LivePlatformSdk.getInstance().config?.applicationContext
        // With no manager, no subscriber is told anything. Example: a connected active network
        // sends true and returns early, while a null or unconnected one falls through and sends
        // false.
        connectivityManager?.let {
            if (it.activeNetworkInfo != null) {
               val networkInfo = it.activeNetworkInfo
                if (networkInfo!!.isConnected) {
                    //网络有连接
                    AthLiveLog.info(TAG, "onReceive: net is connected")
                    callbacks?.forEach {
                        it.onNetChanged(true)
                    }
                    return
                }
            }
            //无网络连接
            AthLiveLog.info(TAG, "onReceive: net is disConnected")
            callbacks?.forEach {
                it.onNetChanged(false)
            }
        }
    }

    /**
     * 添加回调对象
     */
    override fun subscribeNetworkStatus(callback: INetworkProvider.OnNetworkCallback) {
        if (callbacks == null) {
            callbacks = CopyOnWriteArrayList()
        }
        //未添加过的回调对象才加入
        callbacks?.let {
            // Entries equal to an existing one are skipped, so each subscriber gets one
            // notification per change.
            if (!it.contains(callback)) {
                it.add(callback)
            }
        }
    }

    /**
     * 删除经注册的回调接口
     */
    override fun unSubscribeNetworkStatus(callback: INetworkProvider.OnNetworkCallback) {
        callbacks?.remove(callback)
    }

    /**
     * 注册一个回调
     */
    @SuppressLint("MissingPermission")
    private fun registerCallback() {
        // The request comes from a plain builder, with no transports or capabilities added.
        connectivityManager?.registerNetworkCallback(NetworkRequest.Builder().build(), networkCallback)
    }
}
