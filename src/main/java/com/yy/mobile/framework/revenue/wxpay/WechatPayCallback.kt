/*
 * Single-method receiver for a WeChat payment result code and message.
 */
package com.yy.mobile.framework.revenue.wxpay

interface WechatPayCallback {
    fun onPayResult(code: Int, message: String?)
}
