/*
 * Holds the constants shared by link-mic requests and replies: operation codes, cancel types,
 * cancel reasons and request/response flags. It also holds a private mapping from a cancel type
 * number to a CancelReason code.
 */
package tv.athena.live.oldyyp

object OldNewTransContacts {

    enum class LinkMicOperation(val code: Int) {
        loInvalidate(0),
        loRequestLianmai(1),  //请求连主
        loRejuctLianmai(2),   //拒绝连主
        loAgreeLianmai(3),    //同意连主
        loCancelLianmai(4),   //取消连主
        loTotal(5)
    }



    /**
     * The codes come from the CT_ constants below, so autoCancel is 1 (CT_TIMEOUT) and
     * timeoutCancel is 2 (CT_ENDLIVE).
     */
    enum class CancelType2(val code: Int) {
        manualCancel(CT_MANUAL),
        autoCancel(CT_TIMEOUT),
        timeoutCancel(CT_ENDLIVE),
        exitConnect(CT_SYS),
    }

    enum class CancelReason(val code: Int) {
        lcrCancelByLasttShow(100),
        lcrCancelByStopLiving(101),             // stop living by anchor
        lcrCancelBySys(102),
        lcrCancelByUser(103),

    }

    /**
     * Inputs 0, 1 and any unknown value give 103, 2 gives 101 and 3 gives 102, so 100
     * (lcrCancelByLasttShow) is never returned; for example, CT_ENDLIVE (2) maps to
     * lcrCancelByStopLiving.
     */
    private fun transformEntCancelType(cancelType: Int): Int {
        return when (cancelType) {
            0 -> CancelReason.lcrCancelByUser.code
            1 -> CancelReason.lcrCancelByUser.code
            2 -> CancelReason.lcrCancelByStopLiving.code
            3 -> CancelReason.lcrCancelBySys.code
            else -> CancelReason.lcrCancelByUser.code
        }
    }

    //请求类型
    const val TYPE_REQUEST = 0
    //响应类型
    const val TYPE_RESPOND = 1

    //接受、成功
    const val RESPOND_ACCEPT = 0
    //拒绝
    const val RESPOND_REFUSE = 1
    //取消
    const val RESPOND_CANCEL = 2

    //主动取消
    const val CT_MANUAL = 0
    //超时
    const val CT_TIMEOUT = 1
    //直播里取消
    const val CT_ENDLIVE = 2
    /**
     * CT_SYS (3) is the code of exitConnect and maps to lcrCancelBySys in transformEntCancelType.
     */
    const val CT_SYS = 3

    //成功
    const val ExpCode_SUCCESSFUL = 1
}
