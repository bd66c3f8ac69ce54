/*
 * Declares a network-status service that pushes connected or disconnected changes to subscribed
 * callbacks; both adding and removing go by callback reference.
 */
package tv.athena.live.room.api

/**
 * 网络状态提供的接口
 */
interface INetworkProvider {

    interface OnNetworkCallback {
        /**
         * 网络变换后的回调
         * @param connected true/false
         */
        fun onNetChanged(connected: Boolean)
    }

    /**
     * 添加NetworkCallback监听对象
     */
    fun subscribeNetworkStatus(callback: OnNetworkCallback)

    /**
     * 删除NetworkCallback监听对象
     */
    fun unSubscribeNetworkStatus(callback: OnNetworkCallback)
}
