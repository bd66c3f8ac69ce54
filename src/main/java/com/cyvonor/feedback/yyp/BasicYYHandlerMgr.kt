package com.cyvonor.feedback.yyp

import com.yy.mobile.YYHandlerMgr

/** The one handler set of the feedback protocol processor, registered with the protocol service. */
class BasicYYHandlerMgr private constructor() {
    private val handlerMgr = YYHandlerMgr()

    fun getHandlerMgr(): YYHandlerMgr = handlerMgr

    companion object {
        private val shared by lazy { BasicYYHandlerMgr() }

        @JvmStatic
        fun getInstance(): BasicYYHandlerMgr = shared
    }
}
