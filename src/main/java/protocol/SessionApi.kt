package protocol

import android.util.SparseArray

import com.bratevik.api.base.ProtoRequest
import com.bratevik.api.base.ResponseCallback

/**
 * 会话服务接口类
 */
interface SessionApi {
    /**
     * 加入会话
     *
     * @param sid         频道id
     * @param subSid      子频道id
     * @param props       加入频道的信息
     * @param appJoinType 加入方式
     * @param appctx      业务扩展信息
     */
    fun joinSession(sid: Long, subSid: Long, props: android.util.SparseArray<ByteArray>?, appJoinType: Int, appctx: ByteArray?): Int

    /**
     * 加入会话
     *
     * @param sid         频道id
     * @param subSid      子频道id
     * @param props       加入频道的信息
     * @param appJoinType 加入方式
     * @param businessId  业务区分
     * @param appctx      业务扩展信息
     */
    fun joinSessionWithBusiness(sid: Long, subSid: Long, props: android.util.SparseArray<ByteArray>?, appJoinType: Int, businessId:Int, appctx: ByteArray?): Int

    /**
     * 加入子频道
     *
     * @param sid         频道id
     * @param subSid      子频道id
     * @param props       加入频道的信息
     * @param appctx     业务扩展信息
     */
    fun joinSubSession(sid: Long, subSid: Long, props: android.util.SparseArray<ByteArray>?, appctx: ByteArray?): Int

    /**
     * 离开会话
     */
    fun leave()

    /**
     * @return 会话id
     */
    fun getSessionId(): Long

    /**
     * @return 子会话id
     */
    fun getChannelId(): Long

    /**
     * 设置ResponseCallback对象
     *
     * @param rspcb
     */
    fun setCallback(rspcb: ResponseCallback?)

    /**
     * 移除ResponseCallback对象
     */
    fun removeCallback(callback: ResponseCallback?)

    /**
     * 发送请求
     */
    fun sendRequest(req: ProtoRequest?): Int

    /**
     * 订阅App
     *
     * @param appIds app应用ids
     */
    fun subscribeApps(appIds: IntArray?, bAll: Boolean?)

    /**
     * 反向订阅
     *
     * @param appIds app应用ids
     */
    fun unsubscribeApps(appIds: IntArray?)

    /**
     * 是否被禁麦
     */
    fun isMuted(): Boolean?

    /** The host's handler set also hears this channel's events. */
    fun registerHandler(handlerMgr: com.bratevik.api.mobile.IYYHandlerMgr?)
}
