/*
 * Defines top-level channel constants that Java callers see as static members of BaiduGameConfig.
 * Each of the three ids takes its test value only when both DebugSwitch.isDebug() and
 * DebugSwitch.isTestEnv() are true, and the choice is made once when the file class initializes.
 */
@file:JvmName("BaiduGameConfig")

package com.yy.apptemplate.host.live

import env.DebugSwitch

/**
 * 百度小游戏渠道参数
 */
val gameId: Int = if (isTestEnvironment() && !isReleaseEnvironment()) {
    22014 //测试
} else {
    15013 //正式
}

val loginId: Int = if (isTestEnvironment() && !isReleaseEnvironment()) {
    1309618842 //测试
} else {
    1289561137 //正式
}

val payId: Int = if (isTestEnvironment() && !isReleaseEnvironment()) {
    1278410313 //测试
} else {
    1296924150 //正式
}

val prefix: String = "mob_baidugame_"

/**
 * 短前缀
 */
val shortPrefix: String = "mob_bd_"

/**
 * 业务ID
 */
val channelId: Int
    get() = 1070

private fun isTestEnvironment(): Boolean {
    return DebugSwitch.isDebug()
}

private fun isReleaseEnvironment(): Boolean {
    return !DebugSwitch.isTestEnv()
}
