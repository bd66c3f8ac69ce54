/*
 * Holds the fields of a one-key login token result; toString prints every field, the token
 * included, in readable form.
 */
package com.yy.apptemplate.host.login

class OneKeyTokenInfo(
    val CUVersion: String,
    val appid: String,
    val oneKeySdkVersion: String,
    val operator: String,
    val token: String,
    val code: String,
    val errono: String
){
    override fun toString(): String {
        return "OneKeyTokenInfo(CUVersion='$CUVersion', appid='$appid', oneKeySdkVersion='$oneKeySdkVersion', operator='$operator', token='$token', code='$code', errono='$errono')"
    }
}
