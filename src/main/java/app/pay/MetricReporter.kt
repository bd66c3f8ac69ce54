package app.pay

/**
 * Metric sink keyed by type and key. The second reportCount overload also carries an extra
 * integer, and reportReturnCode carries a numeric code.
 */
interface MetricReporter {

    /**
     * 上报计数
     *
     * @param type  对应metric的eType
     * @param key   对应metric的key
     * @param value 对应metric的value
     */
    fun reportCount(type: Int, key: String?, value: String?, count: Long)

    /**
     * 上报计数
     *
     * @param type  对应metric的eType
     * @param key   对应metric的key
     * @param value 对应metric的value
     */
    fun reportCount(type: Int, key: String?, value: String?, count: Long, extra: Int)

    /**
     * 上报特定返回码
     *
     * @param type  对应metric的eType
     * @param key   对应metric的key
     * @param code  上报的返回码
     * @param value 对应metric的value
     */
    fun reportReturnCode(type: Int, key: String?, code: Long, value: String?)

}
