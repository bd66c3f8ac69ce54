/*
 * Reports whether streaming is in progress and lets listeners follow start and stop transitions
 * through StartLiveStateListener.
 */
package tv.athena.live.api

interface IStartLiveStateProvider {
    interface StartLiveStateListener {
        fun onStartLive()
        fun onStopLive()
    }

    /**
     * 是否在推流中
     */
    fun isStartLiving(): Boolean

    /**
     * 添加状态监听
     */
    fun addStartLiveStateListener(listener: StartLiveStateListener)

    /**
     * 删除状态监听
     */
    fun removeStartLiveStateListener(listener: StartLiveStateListener)

}
