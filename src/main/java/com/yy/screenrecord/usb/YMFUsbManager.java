package com.yy.screenrecord.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import com.yy.screenrecord.util.ScreenConst;
import com.yy.screenrecord.util.YMFLog;

import usb.UsbConnection;
import usb.UsbPacket;
import usb.UsbPacketListener;

/**
 * The USB accessory link to the PC: opens the attached accessory (asking for permission first
 * when needed), exchanges packets over it, and reports the link's state to the packet listener.
 * Registered as a receiver for accessory attach/detach and USB state broadcasts.
 */
public class YMFUsbManager extends BroadcastReceiver {
    private static final String TAG = "YMFUsbManager";

    private Context context;
    private UsbManager usbManager;
    private UsbPacketListener listener;
    private UsbConnection connection;
    private boolean communicating;

    public void init(Context context, UsbManager usbManager) {
        this.context = context;
        this.usbManager = usbManager;
    }

    public void setUsbMessageListener(UsbPacketListener listener) {
        this.listener = listener;
    }

    /** Opens the attached accessory; without permission, asks for it and tries again once granted. */
    public synchronized void startConnect() {
        if (connection != null || usbManager == null) {
            return;
        }
        UsbAccessory[] accessories = usbManager.getAccessoryList();
        if (accessories == null || accessories.length == 0) {
            YMFLog.info(TAG, "Usb", "no accessory attached");
            return;
        }
        UsbAccessory accessory = accessories[0];
        if (!usbManager.hasPermission(accessory)) {
            Intent retry = new Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED).setPackage(context.getPackageName());
            usbManager.requestPermission(accessory,
                    PendingIntent.getBroadcast(context, 0, retry, PendingIntent.FLAG_MUTABLE));
            YMFLog.info(TAG, "Usb", "asked for accessory permission");
            return;
        }
        ParcelFileDescriptor descriptor = usbManager.openAccessory(accessory);
        if (descriptor == null) {
            YMFLog.error(TAG, "Usb", "open accessory failed");
            notifyStatus(ScreenConst.ConnectionStatus.ERROR);
            return;
        }
        connection = new UsbConnection(context, descriptor);
        connection.setListener(listener);
        connection.startReader();
        YMFLog.info(TAG, "Usb", "accessory opened: " + accessory);
        notifyStatus(ScreenConst.ConnectionStatus.CONNECTED);
        if (communicating) {
            connection.startHandshake();
        }
    }

    /** Starts the handshake with the PC, now or as soon as the accessory is open. */
    public synchronized void startCommunication() {
        if (communicating) {
            return;
        }
        communicating = true;
        if (connection != null) {
            connection.startHandshake();
        }
    }

    /** Sends a packet to the PC; -1 while no accessory is open or the write failed. */
    public int sendData(UsbPacket packet) {
        UsbConnection current;
        synchronized (this) {
            current = connection;
        }
        return current == null ? -1 : current.sendPacket(packet);
    }

    public synchronized void destroy() {
        close();
    }

    private synchronized boolean close() {
        communicating = false;
        if (connection == null) {
            return false;
        }
        connection.close();
        connection = null;
        return true;
    }

    private void notifyStatus(ScreenConst.ConnectionStatus status) {
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        YMFLog.info(TAG, "Usb", "receive " + action);
        if (UsbManager.ACTION_USB_ACCESSORY_ATTACHED.equals(action)) {
            if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true)) {
                startConnect();
            }
        } else if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)
                || ("android.hardware.usb.action.USB_STATE".equals(action) && !intent.getBooleanExtra("connected", false))) {
            if (close()) {
                notifyStatus(ScreenConst.ConnectionStatus.DISCONNECTED);
            }
        }
    }
}
