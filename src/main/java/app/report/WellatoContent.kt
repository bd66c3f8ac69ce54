/*
 * Builds an EncodedBody whose form body is always empty and whose data all travels as parameters.
 * The Builder fills four per-user fields on one private instance. getParams pairs these fields
 * with fixed keys, together with the SDK version and app key read from WellatoConstantContent.
 */
package app.report

import payload.EncodedBody
import app.wellato.WellatoConstantContent

class WellatoContent private constructor() : EncodedBody() {

    private var appId = ""

    private var uid = ""

    private var identity = ""

    private var userType = ""

    /**
     * Channel is always "-1" and the body contents (the form body) are always empty, so all data
     * travels in getParams().
     */
    fun getChannel(): String = "-1"

    fun getContents() = ""

    override fun getBody(): String = getContents()

    /**
     * A new map is built on every call, so the shared constants are read at call time. Unset
     * fields are sent as empty strings.
     */
    override fun getParams(): Map<String, String> = mutableMapOf<String, String>().apply {
        put(KEY_APP_ID, appId)
        put(KEY_DPST_IDENTITY, identity)
        put(KEY_UID, uid)
        put(KEY_SDK_VERSION, WellatoConstantContent.mSdkVer)
        put(KEY_APP_KEY, WellatoConstantContent.mTimesEventAppKey)
        put(KEY_USER_TYPE, userType)
    }

    class Builder {

        /**
         * build returns this same instance, so setters called after build still change it.
         */
        private val _content = WellatoContent()

        fun setAppId(appId: String) = this.also {
            _content.appId = appId
        }

        fun setUid(uid: String) = this.also {
            _content.uid = uid
        }

        /**
         * The value is stored as identity and sent under dpst_etrn_idty.
         */
        fun setIdentity(useChannel: String) = this.also {
            _content.identity = useChannel
        }

        fun setUserType(userType: String) = this.also {
            _content.userType = userType
        }

        fun build() = _content
    }

    companion object {

        private const val KEY_APP_ID = "appid"

        private const val KEY_UID = "uid"

        private const val KEY_DPST_IDENTITY = "dpst_etrn_idty"

        private const val KEY_SDK_VERSION = "paysdkversion"

        private const val KEY_APP_KEY = "appkey"

        private const val KEY_USER_TYPE = "user_type"
    }
}
