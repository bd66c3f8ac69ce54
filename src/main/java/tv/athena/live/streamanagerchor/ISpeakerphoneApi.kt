package tv.athena.live.streamanagerchor

import speaker.SpeakerEventHandler

/**
 *Description: 该接口描述了外放的相关API操作
 *                       1. 设置外放的事件回调接口
 */
interface ISpeakerphoneApi{
    /**
     * 设置外放的事件回调接口
     *
     * @param speakerEventHandler handler
     */
    fun setSpeakerEventHandler(speakerEventHandler: SpeakerEventHandler?)
}
