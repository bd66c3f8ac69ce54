package app.pay

/**
 * Sink for tracked events, metric key-values, detail events and free-form messages. reportLegacy
 * remains only so old-format data keeps being reported.
 */
interface EventReporter {
    /**
     * 埋点
     *
     * @param event     事件
     * @param params    参数列表
     */
    fun reportEvent(event: String, params: Map<String, String>?)

    /**
     * 指标
     *
     * @param key   指标
     * @param value 指标值
     */
    fun reportKeyValue(key: String?, value: String?)

    /**
     * @param category  分类
     * @param action    动作
     * @param label     标签
     * @param value     值
     */
    @Deprecated("产品定义埋点需求,老的方式,已经废弃,目前先保持老数据上报")
    fun reportLegacy(
        category: String?,
        action: String?,
        label: String?,
        value: String
    )

    /**
     * @param event     事件
     * @param params    参数列表
     */
    fun reportDetail(event: String, params: Map<String, String>?)

    fun reportMessage(msg: String?)
}
