/*
 * Extends YySdkLoginInfo with a separately supplied Baidu uid, which bduid() returns; toString
 * prints only the two uids and leaves the credit string out.
 */
package com.yy.apptemplate.host.login

import app.auth2.LoginData

class BaiduSdkLogined(
    udbUid: Long,
    udbYyid: Long,
    udbCredit: String,
    private val realBaiduUid: Long
) :
    YySdkLoginInfo(udbUid, udbYyid, udbCredit), LoginData.BaiduInfo {

    override fun bduid(): Long {
        return realBaiduUid
    }

    override fun toString(): String {
        return "BaiduSdkLogined(uid=$uid, bdUid=${bduid()})"
    }
}
