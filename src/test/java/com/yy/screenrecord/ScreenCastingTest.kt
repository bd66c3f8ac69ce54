package com.yy.screenrecord

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbAccessory
import android.hardware.usb.UsbManager
import android.os.Looper
import android.os.ParcelFileDescriptor
import com.yy.screenrecord.util.ScreenConst
import java.io.FileOutputStream
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import usb.UsbConnection
import usb.UsbPacket
import usb.UsbPacketListener

/** M4: screen casting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenCastingTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val usb = app.getSystemService(Context.USB_SERVICE) as UsbManager

    /** The PC end of the cable, as the accessory the device sees. */
    private fun attachPc(granted: Boolean): UsbAccessory {
        val accessory = UsbAccessory::class.java
            .getConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java)
            .newInstance("YY", "ScreenCast", "PC screen casting", "1.0", "", "0001")
        shadowOf(usb).setAttachedUsbAccessory(accessory)
        if (granted) shadowOf(usb).grantPermission(accessory)
        return accessory
    }

    @Test
    fun castingStartsWhenThePcIsConnectedAndStopsWhenItIsUnplugged() {
        attachPc(granted = true)
        val controller = Robolectric.buildService(YMFRecordService::class.java).create()
        val events = mutableListOf<Int>()
        controller.get().registerRecordEventListener { events += it }

        controller.get().startConnectUsb()
        assertEquals(listOf(IRecordEventListener.EVENT_START_RECORD), events)

        app.sendBroadcast(Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(IRecordEventListener.EVENT_START_RECORD, IRecordEventListener.EVENT_STOP_RECORD), events)
        controller.destroy()
    }

    @Test
    fun withoutPermissionNothingStartsUntilTheAccessoryIsAttachedWithIt() {
        val accessory = attachPc(granted = false)
        val controller = Robolectric.buildService(YMFRecordService::class.java).create()
        val events = mutableListOf<Int>()
        controller.get().registerRecordEventListener { events += it }

        controller.get().startConnectUsb()
        assertEquals(emptyList<Int>(), events)

        shadowOf(usb).grantPermission(accessory)
        app.sendBroadcast(Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(IRecordEventListener.EVENT_START_RECORD), events)
        controller.destroy()

    }

    @Test
    fun aDeniedPermissionIsNotAskedForAgain() {
        attachPc(granted = false)
        val controller = Robolectric.buildService(YMFRecordService::class.java).create()
        val asked = mutableListOf<PendingIntent>()
        val usbService = Class.forName("android.hardware.usb.IUsbManager")
        ReflectionHelpers.setField(controller.get().getSystemService(Context.USB_SERVICE), "mService",
            Proxy.newProxyInstance(usbService.classLoader, arrayOf(usbService)) { _, method, args ->
                if (method.name == "requestAccessoryPermission") asked += args[2] as PendingIntent
                null
            })

        controller.get().startConnectUsb()
        // The user denies: the system answers through the pending intent with the grant set to false.
        asked.single().send(app, 0, Intent().putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, asked.size)
        controller.destroy()
    }

    @Test
    fun readerEndsWhenTheStreamFromThePcEnds() {
        val (deviceEnd, pcEnd) = ParcelFileDescriptor.createPipe()
        // One header-only packet (type 0x0F, subtype 1), then the stream ends.
        FileOutputStream(pcEnd.fileDescriptor).write(byteArrayOf(0, 0x0F, 0, 1, 0, 0, 0, 0))
        val connection = UsbConnection(app, deviceEnd)
        val types = mutableListOf<Int>()
        connection.setListener(object : UsbPacketListener {
            override fun onPacketReceived(usbPacket: UsbPacket) { types += usbPacket.type }
            override fun onStatusChanged(status: ScreenConst.ConnectionStatus) {}
        })

        connection.ReaderThread().run()
        assertEquals(listOf(0x0F), types)
    }
}
