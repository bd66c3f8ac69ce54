package tv.athena.live.api.riskcontroller.entity

/**
 * 风控推送消息
 */

data class RiskCoverPushMsg(var servName: String?,  var funcName: String?, var protoType: String?,var payload: String?, )
