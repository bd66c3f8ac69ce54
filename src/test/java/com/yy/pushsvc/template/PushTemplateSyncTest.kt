package com.yy.pushsvc.template

import android.app.Application
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.PushServerStandIn

/** N5: notification templates come from the template service: the list is cached, one template is fetched by id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushTemplateSyncTest {
    private val server = PushServerStandIn().start()

    @After
    fun stop() = server.stop()

    @Test
    fun templatesAreListedCachedAndFetchedById() {
        server.addTemplate("t1", """{"layout":"banner"}""")
        server.addTemplate("t2", """{"layout":"big"}""")
        val util = PushNotModleUtil.getInstance(RuntimeEnvironment.getApplication())

        val listed = JSONArray(util.syncModleFromNet(null))
        assertEquals(setOf("t1", "t2"), (0 until listed.length()).map { listed.getJSONObject(it).getString("templateId") }.toSet())
        assertEquals("""{"layout":"banner"}""", util.getFromData("t1"))

        assertEquals("""{"layout":"big"}""", util.syncModleFromNet("t2"))
        assertEquals(null, util.syncModleFromNet("t3"))
    }
}
