/*
 * Holds an integer code and an optional message as a mutable result pair.
 */
package com.yy.android.small.launcher

class PluginParserResult(code: Int, msg: String?) {

    var code: Int = 0
    var msg: String? = null

    init {
        this.code = code
        this.msg = msg
    }
}
