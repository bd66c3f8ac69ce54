package com.yy.apptemplate.host.deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** H14: the intents that open the app and push payloads reach their collectors, the latest one even when it comes first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkTest {
    @Test
    fun aLateCollectorGetsTheLatestIntent() = runBlocking {
        DeepLink.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("yyvoice://room/1")))
        DeepLink.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("yyvoice://room/2")))
        assertEquals("yyvoice://room/2", DeepLink.publicIntentFlow.first().dataString)
    }

    @Test
    fun aPushPayloadIsPassedOn() = runBlocking {
        val payload = "{\"room\":3}".toByteArray()
        DeepLink.onPushPayload(payload)
        shadowOf(Looper.getMainLooper()).idle()
        assertArrayEquals(payload, DeepLink.publicPayloadFlow.first())
    }
}
