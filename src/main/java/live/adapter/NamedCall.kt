/*
 * Adds a function name, server name and extra string to AbstractCall. Its PbCallback enqueue logs
 * the call parameters under the CallAdapter tag, then hands validation to the base class.
 */
package live.adapter

import android.util.Log
import com.google.protobuf.nano.MessageNano
import tv.athena.live.request.callback.PackUnpackCallback
import tv.athena.live.request.callback.PbCallback
import java.util.ArrayList
import java.util.Arrays

class NamedCall<RSP: MessageNano>  : AbstractCall<RSP>() {
    var funcName: String? = null
    var serverName: String? = null
    var extra: String? = null

    private fun toIntegerList(ints: IntArray?): ArrayList<Int> {
        if (ints == null) return arrayListOf()
        val list = ArrayList<Int>()
        ints.forEach {
            list.add(it)
        }
        return list
    }

    override fun enqueue(callback: PbCallback<RSP>?) {
        // Logged before super.enqueue validates, so the parameters appear even when validation throws.
        Log.i("CallAdapter", "enqueue called, param = $this")
        super.enqueue(callback)
    }

    override fun enqueue(callback: PackUnpackCallback?) {

    }


    /**
     * retryRange goes through Arrays.toString so its values are printed instead of the array's
     * identity, and a null range prints as null; extra is not included.
     */
    override fun toString(): String {
        return "CallAdapter(reqParam=$request, funcName=$funcName, serverName=$serverName, retryRange=${retryRange?.let { Arrays.toString(it) }}, timeout=$timeout, clazz=$responseClass, retryStrategy=$retryStrategy)"
    }
}
