/*
 * Plugin configuration report stages, each carrying a string code "0"–"3".
 */
package com.yy.small.pluginmanager.http

enum class NetworkReportType(val value: String) {
    CONFIGSTART("0"),       //插件配置开始
    CONFIGEND("1"),         //插件配置完毕
    PLUGINSTART("2"),       //插件开始配置
    PLUGINEND("3");         //插件配置完毕
}
