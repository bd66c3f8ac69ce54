/*
 * The engine is created during construction, before subclass properties initialize, so
 * createEngine cannot use them.
 */
package liveroom

import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.room.api.IEngine

abstract class LiveRoomBase : IAthLiveRoom {

    val engine: IEngine = createEngine()

    /**
     * 创建对应的Engine实例，在构造函数中直接调用
     */
    abstract fun createEngine() : AbstractEngine

}
