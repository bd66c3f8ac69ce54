/*
 * Forwards revenue SDK events to WellatoSDK as times events, copying the key-value map into a
 * Property; a null map sends an empty Property.
 */
package com.yy.apptemplate.host.pay

import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.framework.revenuesdk.payapi.IWellatoProxyApi

internal class WellatoEventReporter : IWellatoProxyApi {
    override fun reportEvent(seq: Long, account: String?, eventId: String?, kv: Map<String, String?>?) {
        val property = Property()
        if (kv != null) {
            for ((k, v) in kv) property.put(k, v)
        }
        WellatoSDK.getInstance().reportTimesEvent(seq, account, eventId, property)
    }
}
