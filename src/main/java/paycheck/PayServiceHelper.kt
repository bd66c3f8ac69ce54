package paycheck

import com.google.gson.Gson
import com.yy.mobile.framework.revenuesdk.payapi.IAppPayService
import tv.athena.revenue.RevenueManager

/** The revenue SDK's pay service of a kit, and the JSON form of a charge's client values. */
object PayServiceHelper {
    @JvmStatic
    fun getPayService(appId: Int, userChannel: Int): IAppPayService? =
        RevenueManager.instance().getMiddleRevenue(appId, userChannel)?.revenue?.appPayService

    /** Null for no values. */
    @JvmStatic
    fun expandToJson(expand: Map<String, String>?): String? = expand?.let { Gson().toJson(it) }
}
