package app.host

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ServiceLocatorTest {

    interface Greeter {
        fun greet(): String
    }

    interface Unregistered

    class CountingGreeter(private val text: String) : Greeter {
        override fun greet() = text
    }

    @Test
    fun providerRunsOnceAtFirstLookupAndEverySpellingSharesIt() {
        var created = 0
        ServiceLocator.register(Greeter::class.java) { created++; CountingGreeter("hi") }
        assertEquals(0, created)

        val first = ServiceLocator.getService(Greeter::class.java)
        assertEquals(1, created)
        assertSame(first, ServiceLocator.get(Greeter::class.java))
        assertSame(first, ServiceLocator.locate(Greeter::class.java))
        assertSame(first, ServiceLocator.ServiceManagerHolder.getService(Greeter::class.java))
        assertSame(first, ServiceLocator.HOLDER.manager.getService(Greeter::class.java))
        assertEquals(1, created)
    }

    @Test
    fun registeringAgainReplacesTheEntry() {
        ServiceLocator.register(Greeter::class.java) { CountingGreeter("old") }
        ServiceLocator.register(Greeter::class.java) { CountingGreeter("new") }
        assertEquals("new", ServiceLocator.getService(Greeter::class.java)!!.greet())
    }

    @Test(expected = RuntimeException::class)
    fun missingServiceIsNullForGetServiceAndThrowsForGet() {
        assertNull(ServiceLocator.getService(Unregistered::class.java))
        ServiceLocator.get(Unregistered::class.java)
    }
}
