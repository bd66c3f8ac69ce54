package tv.athena.live.api.playstatus

import tv.athena.live.streamaudience.ILivePlayer

/**
 * desc: 需要业务这边跟着调用 相关的实现方法
 */
interface IVideoPlayStatusEventHandler {

    /**
     * 添加播放状态监听,部分业务场景把相关的通知收拢到业务这边，保持一个contract，多人同时需要监听一个事件应由底层进行回调
     * 向上分发的原则，能直接由上层访问到的模块，禁止切换线程后再分发。
     * 可以添加多次，但是在播放器内部，可能会出现重复添加相同的监听，或者多路播放的情况下，多次调用到这里。
     * @param listener the play status listener
     */
    @Deprecated("请使用addPlayStatusListener(listener: AbsPlayStatusListener?)")
    fun addPlayStatusListener(listener: VideoPlayStatusListener?)

    /**
     * 添加播放状态监听,部分业务场景把相关的通知收拢到业务这边，保持一个contract，多人同时需要监听一个事件应由底层进行回调
     * 向上分发的原则，能直接由上层访问到的模块，禁止切换线程后再分发。
     * 可以添加多次，但是在播放器内部，可能会出现重复添加相同的监听，或者多路播放的情况下，多次调用到这里。
     * @param listener the play status listener
     */
    fun addPlayStatusListener(listener: AbsPlayStatusListener?)



    /**
     * 移除播放状态监听
     * @param listener the play status listener
     */
    fun removePlayStatusListener(listener: VideoPlayStatusListener?)

    /**
     * 移除播放状态监听
     * @param listener the play status listener
     */
    fun removePlayStatusListener(listener: AbsPlayStatusListener?)

    /**
     * 添加SID，SUB ID状态的监听
     */
    @Deprecated("请使用AbsViewerEventHandler")
    fun addViewerEventHandler(handler: ILivePlayer.ViewerEventHandler)

    /**
     * 添加观众事件监听
     */
    fun addViewerEventHandler(handler: ILivePlayer.ViewerEventAdapter)

    /**
     * Pairs with addViewerEventHandler(ViewerEventAdapter). Kotlin chooses between the two remove
     * overloads by the argument's declared type, so remove a handler with the same type it was
     * added with.
     */
    fun removeViewerEventHandler(handler: ILivePlayer.ViewerEventAdapter)

    /**
     * Pairs with the deprecated addViewerEventHandler(ViewerEventHandler). A handler added through
     * that overload is removed here, not through the ViewerEventAdapter version above.
     */
    @Deprecated("请使用AbsViewerEventHandler")
    fun removeViewerEventHandler(handler: ILivePlayer.ViewerEventHandler)

    /**
     * 注册流的事件的处理监听器: 包括流打开失败，切流等，比较常见，注册此监听 以监听相关移动网络，切流，切线的场景处理
     * onTvPlayerResError 播放器资源申请失败;
     * onError 错误通知给应用层;
     * onRoundQuality 切流回调;
     * onLineChange 切线回调;
     * @param streamHandler
     */
    fun addStreamEventHandler(streamHandler: ILivePlayer.StreamEventHandler)

    /**
     * 取消流的事件的处理监听器:
     * @param streamHandler
     */
    fun removeStreamEventHandler(streamHandler: ILivePlayer.StreamEventHandler)

    /**
     * 注册播放器内核相关的事件
     */
    fun addQosEventHandler(streamHandler: ILivePlayer.QosEventHandler)

    /**
     * 取消播放器内核相关的事件
     */
    fun removeQosEventHandler(streamHandler: ILivePlayer.QosEventHandler)

    /**
     * 获取播放器内部信息，如超分，流配置等
     */
    fun addPlayerExtraEventHandler(adapter: ILivePlayer.PlayerEventAdapter)

    /**
     * 取消获取播放器内部信息
     */
    fun removePlayerExtraEventHandler(adapter: ILivePlayer.PlayerEventAdapter)

    /**
     * 添加杂项事件
     */
    fun addMiscEventHandler(handler: IMiscEventHandler)

    /**
     * 删除杂项事件
     */
    fun removeMiscEventHandler(handler: IMiscEventHandler)
}
