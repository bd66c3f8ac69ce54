/*
 * Declares a periodic tick service: callers subscribe a callback with an interval in seconds,
 * resubscribe to change that interval, reset its timing, or unsubscribe it by reference.
 */
package tv.athena.live.room.api

interface IHeartbeatProvider {
    interface OnHeartbeatCallback {
        /**
         * 心跳服务回调
         */
        fun onTick()
    }

    /**
     * 设置心跳服务，添加心跳服务
     * @param intervalSeconds 心跳间隔
     * @param tickCallback 回调对象
     */
    fun subscribeHeartbeat(intervalSeconds: Int, tickCallback: OnHeartbeatCallback)

    /**
     * 删除对象
     */
    fun unSubscribeHeartbeat(tickCallback: OnHeartbeatCallback)

    /**
     * 重置上一次调用时间，避免subscribeHeartbeat设置新的心跳间隔，需要重新周始化心跳上一次调用时间
     */
    fun resetHeartbeatTime(targetTicker: OnHeartbeatCallback)
}
