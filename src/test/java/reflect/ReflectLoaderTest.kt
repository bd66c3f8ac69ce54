package reflect

import com.yy.mobile.proxy.reflect.MethodParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The mirror-class binding that the WebView and OS compat mirrors (app/webview, app/compat2, app/res2) rest on. */
class ReflectLoaderTest {

    open class HiddenBase {
        private var baseCount = 1
    }

    class Hidden : HiddenBase() {
        private var label = "start"

        private fun pick(n: Int) = "int:$n"
        private fun pick(s: String) = "string:$s"
        private fun fail(): String = throw IllegalStateException("inner")

        companion object {
            @JvmStatic
            fun make(text: String) = Hidden().also { it.label = text }
        }
    }

    object Mirror {
        @JvmField var label: FieldRef<String>? = null
        @JvmField var baseCount: FieldRef<Int>? = null
        @JvmField @MethodParams(String::class) var pick: MethodRef<String>? = null
        @JvmField var fail: MethodRef<String>? = null
        @JvmField @MethodParams(String::class) var make: StaticRef<Hidden>? = null
        @JvmField var absent: FieldRef<Any>? = null
    }

    @Test
    fun membersAreBoundByNameIncludingInheritedOnesAndMissingOnesStayNull() {
        assertSame(Hidden::class.java, ReflectLoader.load(Mirror::class.java, Hidden::class.java.name))

        val hidden = Hidden()
        assertEquals("start", Mirror.label!!.get(hidden))
        assertEquals(true, Mirror.label!!.set(hidden, "changed"))
        assertEquals("changed", Mirror.label!!.get(hidden))
        assertEquals(1, Mirror.baseCount!!.get(hidden))
        assertNull(Mirror.absent)
    }

    @Test
    fun methodParamsPickTheOverloadAndFailuresReadAsNullUnlessAskedFor() {
        ReflectLoader.load(Mirror::class.java, Hidden::class.java)
        val hidden = Hidden()

        assertEquals("string:x", Mirror.pick!!.call(hidden, "x"))
        assertNotNull(Mirror.make)
        assertEquals("made", Mirror.label!!.get(Mirror.make!!.call(*arrayOf<Any?>("made"))))

        assertNull(Mirror.fail!!.call(hidden))
        val thrown = runCatching { Mirror.fail!!.callWithException(hidden) }.exceptionOrNull()
        assertEquals("inner", thrown!!.message)
    }

    @Test
    fun anAbsentClassLoadsAsNull() {
        assertNull(ReflectLoader.load(Mirror::class.java, "no.such.HiddenClass"))
    }
}
