/*
 * Defines a live room's contract. It holds the parameter types for init and join, a join result
 * carrying code, sid and subSid, and a three-state join status. It also declares methods to load
 * components lazily, look up a component API by class, activate or deactivate with an optional
 * result callback, update the uid, expose the room's data model and destroy the room.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import tv.athena.live.base.arch.IComponentApi

@Keep
interface IAthLiveRoom {
    @Keep
    class AthLiveRoomInitParams {
        /**
         * Every field starts as null, so readers must handle each one being unset.
         */
        var uid: Long? = null
        var roomId: String? = null
        var componentConfig: ComponentConfig? = null
        override fun toString(): String {
            return "AthLiveRoomInitParams(uid=$uid, roomId=$roomId, componentConfig=$componentConfig)"
        }
    }

    @Keep
    class AthJoinParams {
        /**
         * Only uid and sid are non-null; the other join fields stay null unless set.
         */
        var uid: Long = 0L
        var userName: String? = null
        var sid: String = ""
        var password: String? = null
        var token: String? = null
        var positionToken: String? = null
        var extend: String? = null
        var extendMap: HashMap<String, Any>? = null

        override fun toString(): String {
            return "AthJoinParams(uid=$uid, userName=$userName, sid='$sid', password=$password, token=$token, " +
                "positionToken=$positionToken, extend=$extend, extendMap=$extendMap)"
        }

    }

    @Keep
    open class JoinResult {
        companion object {
            /**
             * These are the named values for code, with 0 marked success and 1 failure; code
             * itself stays null until assigned.
             */
            const val RES_FAI = 1
            const val RES_SUC = 0
        }

        var code: Int? = null
        var args: Any? = null
        var sid: String? = null
        var subSid: String? = null
    }

    @Keep
    enum class JoinStatus {
        JOINING,    //加入中
        JOINED,     //已加入
        UN_JOIN,    //未加入
    }

    fun lazyLoadComponents(config: ComponentConfig)

    @Suppress("UNCHECKED_CAST")
    fun <T : IComponentApi> getLiveRoomComponentApi(apiClass: Class<T>?): T

    /**
     * Callback defaults to null, so callers may activate without waiting for a JoinResult.
     */
    fun activeOn(params: HashMap<String, Any>?, callback: IDataCallback<JoinResult>? = null)

    fun activeOff()

    fun updateUid(uid: Long)

    fun getLiveRoomDataModel(): LiveRoomDataModel

    fun destroy()
}
