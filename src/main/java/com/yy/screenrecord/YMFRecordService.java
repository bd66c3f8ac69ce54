/*
 * Runs as a bound and started Android service that streams the screen to a host over USB. onCreate
 * builds a ScreenRecord whose encoded video and audio flow into screenCaptureListener, which wraps
 * each frame in a UsbPacket and sends it through YMFUsbManager. The same manager is registered as
 * a receiver for USB accessory and state broadcasts and reports back through usbMessageListener. A
 * MediaProjection must be supplied, through initMediaProjection or onStartCommand, and capture
 * starts only when the host sends a settings packet. Connection changes are relayed to the
 * optional IRecordEventListener, and a disconnect or error stops capture.
 */
package com.yy.screenrecord;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.media.MediaCodec;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.yy.screenrecord.usb.YMFUsbManager;
import com.yy.screenrecord.util.ScreenConst;
import com.yy.screenrecord.util.YMFLog;

import java.nio.ByteBuffer;
import java.util.Objects;

import usb.UsbPacket;
import usb.UsbPacketListener;

public class YMFRecordService extends Service
{
    private static final String TAG = "YMFRecordService";

    private Context mContext = null;

    /**
     * Handed to clients in onBind; they reach this instance through MyBinder.
     */
    private IBinder mBinder = new MyBinder();

    private ScreenRecord mScreenRecord;

    private YMFUsbManager mYMFUsbManager = new YMFUsbManager();
    private UsbManager mUsbManager;

    private IRecordEventListener mRecordEventListener;

    private final String CHANNEL_ID = "YMF_CHANNEL_USB";

    private final int NOTIFICAITION_ID = 10000;

    private MediaProjectionManager mediaProjectionManager;
    /**
     * Null until initMediaProjection or onStartCommand sets it; while it is null, a settings
     * packet from the host starts nothing.
     */
    private MediaProjection mMediaProjection;

    /**
     * The manager is stored even when enableMedia is false, and onStartCommand relies on it on
     * Android O and above; the projection is requested only when enableMedia is true and a manager
     * is given.
     */
    public void initMediaProjection(MediaProjectionManager manager, boolean enableMedia, int code, Intent data)
    {
        mediaProjectionManager = manager;
        if (enableMedia)
        {
            if (mediaProjectionManager!=null) {
                mMediaProjection = mediaProjectionManager.getMediaProjection(code, data);
                // USB communication begins only after a projection has been requested, here or in
                // onStartCommand.
                mYMFUsbManager.startCommunication();
                YMFLog.info(TAG , "Capture", "getMediaProjection:" + mMediaProjection);
            }else
            {
                YMFLog.info(TAG, "Capture", "initMediaProjection mediaProjectionManager is null");
            }
        }

    }

    /**
     * Makes EVENT_RECORD_SURCCESS fire once per connection attempt; startConnectUsb resets it.
     */
    private boolean mCastSuccess = false;
    private ScreenRecord.ScreenCaptureListener screenCaptureListener = new ScreenRecord.ScreenCaptureListener()
    {
        @Override
        public void onVideoFrame(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo, boolean keyFrame, long presentationTimeUs, int codecId, int trackIndex)
        {
            // Each encoded video buffer becomes one packet of type 15, with subtype 203 for key
            // frames and 202 otherwise. Only the payload bytes are sent; the timestamp, codec id
            // and track index are not put in the packet.
            UsbPacket videoPacket = new UsbPacket();
            videoPacket.type = 15;
            videoPacket.subtype = keyFrame == true ? 203 : 202;
            // Sized to the bytes from position to limit; the get below copies them and moves the
            // buffer position to its limit.
            byte[] videoPayload = new byte[byteBuffer.remaining()];
            videoPacket.payload = videoPayload;
            videoPacket.length = videoPayload.length;
            byteBuffer.get(videoPayload);
            mYMFUsbManager.sendData(videoPacket);
        }

        @Override
        public void onAudioFrame(ByteBuffer audioBuffer, long presentationTimeUs)
        {
            UsbPacket audioPacket = new UsbPacket();
            audioPacket.type = 15;
            // Audio uses subtype 204 under the same type 15.
            audioPacket.subtype = 204;
            byte[] audioPayload = new byte[audioBuffer.remaining()];
            audioPacket.payload = audioPayload;
            audioPacket.length = audioPayload.length;
            audioBuffer.get(audioPayload);
            mYMFUsbManager.sendData(audioPacket);
        }
    };

    /**
     * On O and above, the channel is created before the notification that names it.
     */
    private void runServiceForeground()
    {
        Notification notification;
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O)
        {
            String channelName = CHANNEL_ID;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            notification = new Notification.Builder(this).setChannelId(CHANNEL_ID).build();
        }else
        {
            notification = new Notification();
        }
        // Uses the same id that cleanNotification cancels.
        startForeground(NOTIFICAITION_ID, notification);
    }

    private void cleanNotification()
    {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICAITION_ID);
        }
    }

    private UsbPacketListener usbMessageListener = new UsbPacketListener() {
        @Override
        public void onPacketReceived(UsbPacket packet) {
            // Only subtype 101 is handled. It carries the host's capture settings as big-endian
            // ints, ByteBuffer's default order: max width and max height, then optionally fps,
            // bitrate and the mic flag.
            if (packet.subtype == 101)
            {
                YMFLog.info(this, "Usb", "recv pc msg: " + packet.subtype);
                // The length check needs 12 bytes, and the last three fields are read only when 12
                // bytes remain after the first two. A 20-byte payload supplies all five; 12 to 19
                // bytes use the defaults of 30 fps, 20000000 bps and mic 0.
                if (packet.length >= (4 * 3))
                {
                    ByteBuffer buffer = ByteBuffer.wrap(packet.payload);
                    int maxWidth = buffer.getInt();
                    int maxHeigth = buffer.getInt();
                    int fps = 30;
                    int bitrate = 20000000;
                    int micEnable = 0;
                    if (buffer.remaining() >= (4*3))
                    {
                        fps = buffer.getInt();
                        bitrate = buffer.getInt();
                        micEnable = buffer.getInt();
                    }
                    //启动采集
                    if (mScreenRecord != null && mMediaProjection != null)
                    {
                        //初始化屏幕参数
                        mScreenRecord.setScreenParam(maxWidth, maxHeigth, bitrate, fps, micEnable);
                        // The params are updated on every settings packet, but startCapture does
                        // nothing while capture is already running, so a repeat packet does not
                        // rebuild the recorders.
                        mScreenRecord.startCapture(mMediaProjection);
                        if (mCastSuccess == false && mRecordEventListener != null) {
                            mRecordEventListener.onRecordEvent(IRecordEventListener.EVENT_RECORD_SURCCESS);
                            mCastSuccess = true;
                        }
                    }
                }
            }
        }

        @Override
        public void onStatusChanged(ScreenConst.ConnectionStatus status) {
            YMFLog.info(this, "Usb", "usb status: " + status);
            // CONNECTED only reports the start event; capture itself waits for the host's settings
            // packet.
            if (status == ScreenConst.ConnectionStatus.CONNECTED)
            {
                if (mRecordEventListener != null)
                {
                    mRecordEventListener.onRecordEvent(IRecordEventListener.EVENT_START_RECORD);
                }
            }else if (status == ScreenConst.ConnectionStatus.DISCONNECTED)
            {
                // DISCONNECTED and ERROR are handled the same way: capture is stopped, then
                // EVENT_STOP_RECORD is reported.
                if (mScreenRecord != null)
                {
                    mScreenRecord.stopCapture();
                }

                if (mRecordEventListener != null)
                {
                    mRecordEventListener.onRecordEvent(IRecordEventListener.EVENT_STOP_RECORD);
                }
            }else if (status == ScreenConst.ConnectionStatus.ERROR)
            {
                if (mScreenRecord != null)
                {
                    mScreenRecord.stopCapture();
                }

                if (mRecordEventListener != null)
                {
                    mRecordEventListener.onRecordEvent(IRecordEventListener.EVENT_STOP_RECORD);
                }
            }
        }
    };

    /**
     * Lets a client in the same process get the service object directly.
     */
    public class MyBinder extends Binder {
        public YMFRecordService getYMFRecordService()
        {
            return YMFRecordService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        YMFLog.info(this, "Usb", "service onBind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        YMFLog.info(this, "Usb", "service create");
        super.onCreate();
        mContext = getApplicationContext();
        // The capture listener is attached before any USB traffic can start capture.
        mScreenRecord = new ScreenRecord(mContext);
        mScreenRecord.setCaptureListener(screenCaptureListener);
        mUsbManager = (UsbManager)getSystemService(Context.USB_SERVICE);
        mYMFUsbManager.init(this, mUsbManager);
        mYMFUsbManager.setUsbMessageListener(usbMessageListener);

        IntentFilter filter = new IntentFilter();
        // Covers accessory attach and detach plus the USB_STATE broadcast, all handled by
        // mYMFUsbManager.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        filter.addAction("android.hardware.usb.action.USB_STATE");
        registerReceiver(mYMFUsbManager, filter);
    }

    @Override
    public void onDestroy() {
        YMFLog.info(this, "Usb", "recordservice ondestroy");
        super.onDestroy();
        // Capture is stopped before the USB side is torn down.
        mScreenRecord.stopCapture();
        unregisterReceiver(mYMFUsbManager);
        mYMFUsbManager.destroy();
        cleanNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        YMFLog.info(TAG, "Capture", "onStartCommand");
        // START_STICKY lets the system restart the service with a null intent, which the check
        // below only logs.
        int status = START_STICKY;

        if (intent == null){
            YMFLog.error(TAG, "Capture", "onStartCommand intent null");
            return status;
        }

        // Below O nothing happens here, so the projection must come from initMediaProjection. On O
        // and above the extras "code" and "data" are expected, a missing "data" throws from
        // requireNonNull, and mediaProjectionManager must already be set through
        // initMediaProjection.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            runServiceForeground();
            int resultCode = intent.getExtras().getInt("code", -1);
            Intent data = Objects.requireNonNull(intent.getParcelableExtra("data"));
            mMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            mYMFUsbManager.startCommunication();
            YMFLog.info(TAG, "Capture", "onStartCommand getMediaProjection:" + mMediaProjection);
        }
        return status;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        YMFLog.info(this, "Usb", "service onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * Resets the once-only success flag and enters the foreground before asking the USB manager to
     * connect.
     */
    public void startConnectUsb()
    {
        mCastSuccess = false;
        runServiceForeground();
        mYMFUsbManager.startConnect();
    }

    /**
     * Holds one listener at a time; a new call replaces the old one, and null turns events off.
     */
    public void registerRecordEventListener(IRecordEventListener listener)
    {
        mRecordEventListener = listener;
    }
}
