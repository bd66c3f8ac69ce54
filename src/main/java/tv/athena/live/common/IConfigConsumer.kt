/*
 * Contract for something that consumes one BaseConfig subtype: it lists extra server keys,
 * receives their values as strings, and absorbs its own config at init.
 */
package tv.athena.live.common

interface IConfigConsumer<T: BaseConfig> {
    /**
     * 消费者需要的额外配置项 KEY
     */
    fun expectServerConfigurationKeys(): List<String>

    /**
     * 消费侧自己的配置
     */
    fun getConsumeConfig(): T?

    /**
     * 从业务服务器拿取到需要的配置
     */
    fun onConfigFromServer(serverConfig: Map<String, String>)

    /**
     * onInit 初始化时，消费侧自行将需要的配置进行消化吸收
     */
    fun onInit(consumeConfigTmp: T)
}
