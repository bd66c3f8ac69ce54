/*
 * Carries the fields of an update request: every string starts empty, manual starts at 0, and the
 * init block sets upgradeType to 1.
 */
package com.duowan.appupdatelib.bean

/**
 * 更新请求数据
 */
class RequestEntity {
    var manual: Int = 0
    var appid: String = ""
    var sourceVersion: String = ""
    var hdid: String = ""
    var yyno: String = ""
    var channel: String = ""
    var ispType: String = ""
    var netType: String = ""
    var osVersion: String = ""

    var appKey: String = ""
    var uid: String = ""
    var country: String = ""
    var upgradeType: Int
    var flavor: String = ""
    var extend: String = ""

    init {
        upgradeType = 1
    }
}
