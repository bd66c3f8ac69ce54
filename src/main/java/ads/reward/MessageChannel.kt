package ads.reward

/**
 * Messages are keyed by an Int type, and cancelMessage takes only that type, not the content.
 */
interface MessageChannel {
    /**
     * 发送消息
     * @param msgType 消息类型
     * @param content 消息内容
     */
    fun sendMessage(msgType: Int, content: String)
    /**
     * 发送消息并挂起等待
     * @param msgType 消息类型
     * @param content 消息内容
     */
    suspend fun sendMessageAwait(msgType: Int, content: String)
    /**
     * 取消发送消息
     * @param msgType 消息类型
     */
    fun cancelMessage(msgType: Int)
}
