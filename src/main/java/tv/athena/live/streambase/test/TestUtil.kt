/*
 * Holds a global print mode, defaulting to BIG_STRING_BUILDER, and a builder capacity of 12 * 1024
 * = 12288, both writable from anywhere; setPrintType logs the new mode before storing it.
 */
package tv.athena.live.streambase.test

import app.live.log.Logger2

object TestUtil {
    const val TAG = "TestUtil"
    var type = PrintType.BIG_STRING_BUILDER
    var builderCapacity = 12 * 1024

    enum class PrintType{
        DEFAULT,
        BIG_STRING_BUILDER,
        NO_PRINT
    }

    fun setPrintType(_type: PrintType){
        Logger2.info(TAG, "setPrintType: $_type")
        type = _type
    }
}
