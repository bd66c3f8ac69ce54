package com.yy.fastnet.persist

/** The HTTP methods FNNetMgr sends; the name is the method. */
enum class RequestMethod {
    GET,
    POST
}
