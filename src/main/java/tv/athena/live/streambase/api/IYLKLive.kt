/*
 * Contract for a live session: a read-only uid, a media mode that switches between video with
 * audio and audio only, room mode, and avp token control.
 */
package tv.athena.live.streambase.api

interface IYLKLive {

    enum class MediaMode {
        VIDEO_AUDIO,
        ONLY_AUDIO
    }


    val uid: Long
    var mediaMode: MediaMode

    fun setRoomMode(roomMode: Int)

    fun setAuthTokenCallback(callBack: AuthTokenCallBack)
    /**
     * 更新使用avpToken，会一直进行avpToken心跳
     */
    fun updateAvpTokenImmediately()

    /**
     * 更新使用avpToken
     * @param extra
     * 自定义字段，Map<String, Any>形式
     */
    fun updateAvpTokenWithExtra(extra: Map<String, Any>)

}
