/*
 * Holds string keys for channel id and error message, plus service error detail codes and a web
 * view event name.
 */
package com.yy.render

object RenderConstants {
    const val CHANNEL_ID = "CONST_CHANNEL_ID"
    const val ERROR_MSG = "CONST_ERROR_MSG"

    object ServiceErrorDetails {
        const val WEB_VIEW_ERROR = "SERVICE_ERROR_DETAIL_WEB_VIEW_ERROR"
        const val CREATE_PRESENTATION_FAILED = "SERVICE_ERROR_DETAIL_CREATE_PRESENTATION_FAILED"
    }

    object WebViewEvents {
        const val WEB_VIEW_SHOW_FAIL = "webViewShowFail"
    }
}
