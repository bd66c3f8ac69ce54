package tv.athena.live.api.stream.param

import tv.athena.live.api.LiveConfigSwitchCallback

/**
 * concrete param types
 *
 */
abstract class AbsStreamParam {

    /**
     * 推流类型 目前的类型有：模板/配置 两种
     *
     * config模式 服务器下发推流配置
     * tpl模式    混合所有推流配置成一个
     * 后期新增类型在这里增加
     */
    var type: Int = 0

    /**
     * 业务可以配置接收推流切流的回调，实现该接口回调的时候表明需要重新推流
     */
    var liveConfigSwitchCallback: LiveConfigSwitchCallback? = null

    /**
     * 新增的透传参数
     */
    var extraMap: Map<String, Any>? = null

    /**
     * extraMap prints as null when unset, and the callback prints through its own toString.
     */
    override fun toString(): String {
        return "AbsStreamParam(type=$type, liveConfigSwitchCallback=$liveConfigSwitchCallback, extraMap=$extraMap)"
    }
}
