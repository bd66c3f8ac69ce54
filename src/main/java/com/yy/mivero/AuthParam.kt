/*
 * Mutable holder for authentication settings, exposed as public JVM fields. Defaults are false
 * flags, null maps, empty appId and token, and "0" for clientType and cbkType.
 */
package com.yy.mivero

import kotlin.jvm.JvmField

class AuthParam {
    /** debugMode */
    @JvmField
    var debugMode: Boolean = false
    /** 是否强制刷新 */
    @JvmField
    var forceRefresh: Boolean = false
    @JvmField
    var extraParams: HashMap<String, String>? = null
    @JvmField
    var headers: HashMap<String, String>? = null
    /** appId */
    @JvmField
    var appId: String = ""
    /** token */
    @JvmField
    var token: String = ""

    /** clientType */
    @JvmField
    var clientType: String = "0"
    /** cbkType */
    @JvmField
    var cbkType: String = "0"

    /**
     * True while either appId or token is empty, so a freshly built instance counts as incomplete.
     */
    fun isIncomplete(): Boolean {
        return appId.isEmpty() || token.isEmpty()
    }
}
