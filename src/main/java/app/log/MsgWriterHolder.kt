/*
 * Holds one shared, nullable IMsgWriter; @JvmStatic gives Java static getWriter and setWriter
 * accessors.
 */
package app.log

import tv.athena.klog.api.IMsgWriter

object MsgWriterHolder {
    @JvmStatic
    var writer: IMsgWriter? = null
}
