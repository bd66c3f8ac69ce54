package tv.athena.live.streamanagerchor

import tv.athena.live.streamanagerchor.api.IMicrophoneApi

/**
 *Description: 该接口描述了麦克风的相关API操作
 *                       1. 设置麦克风的音量大小，对应音量模块中的麦克风音量
 *                       2. 麦克风实现 IMicrophoneApi
 */
interface IMicrophone: IMicrophoneApi {

    /**
     * 提供设置麦克风音量的方法
     * [volume] 麦克风音量
     */
    fun setVolume(volume: Int)
}
