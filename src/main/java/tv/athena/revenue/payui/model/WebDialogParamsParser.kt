/*
 * The path is chosen by a plain substring test for sdkParam. Only a payload without it is tried as
 * the legacy shape. The handler is passed through unchanged on every path.
 */
@file:JvmName("WebDialogParamsParser")
package tv.athena.revenue.payui.model

import app.paycheck.GsonUtil
import tv.athena.revenue.payui.view.AbsViewEventHandler

/**
 * 将 jsb 中传入的参数转换为[WebDialogParams]
 *
 * 旧的 dialog 调用中的json串传递的是自定义 [OpenWebDialogParamOld]，
 * 现在使用 [WebDialogOptions]，为保证以前的方式不受影响，需进行兼容处理
 *
 * 此处兼容之前dialog传参为 OpenWebDialogParamOld 的参数
 */
fun parse(
        jsParam: String,
        viewEventListener: AbsViewEventHandler?,
): WebDialogParams {
    return if (jsParam.contains("sdkParam").not()) {
        val oldParam = GsonUtil.parseObject(jsParam, OpenWebDialogParamOld::class.java)
        // If the legacy parse yields null, the raw string is passed through as is.
        if (oldParam != null) {
            val newParam = WebDialogOptions()
            newParam.url = oldParam.url
            // The whole original JSON is kept in paramString, not just the extracted url.
            newParam.paramString = jsParam
            WebDialogParams(GsonUtil.toJson(newParam),
                            viewEventListener = viewEventListener,
            )
        } else WebDialogParams(paramJson = jsParam, viewEventListener = viewEventListener)
    } else WebDialogParams(paramJson = jsParam, viewEventListener = viewEventListener)
}
