package logging

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class LogRegistryTest {

    private val lines = mutableListOf<String>()

    private val recorder = object : LogRegistry.Logger {
        private fun add(level: String, tag: String?, format: String?, args: Array<out Any?>, t: Throwable? = null) {
            lines += "$level|$tag|${LogRegistry.formatMessage(format, args)}" + (t?.let { "|" + it.message } ?: "")
        }

        override fun debug(tag: String?, format: String?, vararg args: Any?) = add("D", tag, format, args)
        override fun error(tag: String?, format: String?, vararg args: Any?) = add("E", tag, format, args)
        override fun errorThrowable(tag: String?, format: String?, throwable: Throwable?, vararg args: Any?) =
            add("E", tag, format, args, throwable)

        override fun info(tag: String?, format: String?, vararg args: Any?) = add("I", tag, format, args)
        override fun verbose(tag: String?, format: String?, vararg args: Any?) = add("V", tag, format, args)
        override fun warn(tag: String?, format: String?, vararg args: Any?) = add("W", tag, format, args)
    }

    @After
    fun tearDown() {
        LogRegistry.setDelegate(null)
        LogRegistry.setDebugEnabled(true)
    }

    @Test
    fun callsReachTheDelegateWithTagFormatAndCause() {
        LogRegistry.setDelegate(recorder)

        LogRegistry.infoFormat("Tag", "n=%d", 3)
        LogRegistry.i(this, "plain")
        LogRegistry.error("Tag", "failed %s", "x", IllegalStateException("boom"))
        LogRegistry.logException(LogRegistryTest::class.java, IllegalArgumentException("bad"))

        assertEquals(
            listOf(
                "I|Tag|n=3",
                "I|LogRegistryTest|plain",
                "E|Tag|failed x|boom",
                "E|LogRegistryTest|java.lang.IllegalArgumentException: bad|bad"
            ),
            lines
        )
    }

    @Test
    fun debugLinesAreDroppedWhileDebugIsOffAndBadFormatsKeepTheirArguments() {
        LogRegistry.setDelegate(recorder)
        LogRegistry.setDebugEnabled(false)

        LogRegistry.debug("Tag", "hidden")
        LogRegistry.warn("Tag", "count %d", "not a number")

        assertEquals(listOf("W|Tag|count %d [not a number]"), lines)
    }
}
