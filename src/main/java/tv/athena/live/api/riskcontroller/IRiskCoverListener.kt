/*
 * Callback interface that receives each risk-cover broadcast as a RiskCoverPushMsg.
 */
package tv.athena.live.api.riskcontroller

import tv.athena.live.api.riskcontroller.entity.RiskCoverPushMsg

/**
 * 风控回调
 */
interface IRiskCoverListener {
    fun onReceiveRiskCoverBc(msg: RiskCoverPushMsg)
}
