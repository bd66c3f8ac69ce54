/*
 * Captures 16-bit PCM audio at 44100 Hz and hands each read buffer to a listener. Below Android Q,
 * or with micEnabled other than 0, it records from the default source; on Q or later with
 * micEnabled 0 it captures other apps' playback through a MediaProjection. init starts a dedicated
 * Looper thread whose Handler owns the AudioRecord; that thread builds and starts the recorder,
 * then a MSG_READ message runs a blocking read loop on the same thread. readLoopActive gates that
 * loop, so pause and stop both work by clearing it. stop then queues MSG_DEINIT to release the
 * recorder and waits on stateLock for deInit before quitting the looper.
 */
package com.yy.screenrecord.record;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.yy.screenrecord.ScreenRecordParams;
import com.yy.screenrecord.util.AudioFrameCounter;
import com.yy.screenrecord.util.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioCapture {
    public static final String TAG = "YMFAudioRecord";
    private static final int MSG_DEINIT = 0;
    private static final int MSG_CREATE = 1;
    private static final int MSG_READ = 2;
    private ScreenRecordParams config = null;
    private MediaProjection projection;
    private AudioRecord audioRecord = null;
    private Thread recordThread;
    private AudioRecordThread recordRunnable = null;
    /**
     * Guards audioRecord teardown and is the monitor quitThread waits on until deInit signals it.
     */
    private final Object stateLock = new Object();
    /**
     * Serializes listener replacement against delivery, so setDataListener never swaps the
     * listener in the middle of a callback.
     */
    private final Object dataLock = new Object();
    /**
     * Never changed in the shown code, so stop always waits for deInit and deInit always notifies.
     */
    private volatile boolean waitEnabled = true;
    /**
     * Set and notified by the record thread once handler is assigned; it is also the monitor
     * startThread waits on.
     */
    private AtomicBoolean readyFlag = new AtomicBoolean(false);
    /**
     * True from thread start until quitThread; while it is true init starts no second thread, and
     * while it is false stop does nothing.
     */
    private AtomicBoolean recordingFlag = new AtomicBoolean(false);
    /**
     * Condition of the read loop; clearing it from another thread makes readLoop return after its
     * current read, which frees the looper for later messages.
     */
    private AtomicBoolean readLoopActive = new AtomicBoolean(false);
    private Handler handler;
    /**
     * Minimum buffer size reported by AudioRecord; each read asks for this many bytes, while the
     * recorder itself is given twice as much.
     */
    private int bufferSize = 0;
    private AudioDataListener dataListener = null;
    private AudioFrameCounter frameCounter = new AudioFrameCounter();

    public AudioCapture(ScreenRecordParams config) {
        this.config = config;
    }

    /**
     * Runs on the record thread via MSG_DEINIT, or after a failed create, then wakes any thread
     * blocked in waitLock. A second call only notifies again, because audioRecord is set to null.
     */
    private void deInit() {
        YMFLog.info(TAG, "Audio", "deInit start");
        synchronized (stateLock) {
            if (audioRecord != null) {
                YMFLog.info(TAG, "Audio", "stopRecording.");
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            if (waitEnabled) {
                notifyWaiters();
            }
        }
        YMFLog.info(TAG, "Audio", "deInit end");
    }

    /**
     * Blocks the caller until the new thread has created its Handler, so stop and setPaused called
     * after init see a non-null handler.
     */
    private void startThread() {
        recordRunnable = new AudioRecordThread(this);
        recordThread = new Thread(recordRunnable, "yyScreenEncode");
        // audio 线程使用最高优先级
        recordThread.setPriority(Thread.MAX_PRIORITY);
        recordThread.start();

        synchronized (readyFlag) {
            // The check covers a thread that signalled before this wait starts; without it that
            // notifyAll would already be spent and this wait would block.
            if (!readyFlag.get()) {
                try {
                    readyFlag.wait();
                } catch (InterruptedException ie) {
                    YMFLog.error(this, "Audio", "Thread construct exception:" + ie.getMessage());
                }
            }
        }
    }

    private void notifyWaiters() {
        synchronized (stateLock) {
            stateLock.notifyAll();
        }
    }

    /**
     * Runs on the record thread, called directly from run before Looper.loop and also via
     * MSG_CREATE. micEnabled 1 selects mono; any other value selects stereo.
     */
    private void createAudioRecord() {
        try {
            int channelCfg = config.micEnabled == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
            bufferSize = AudioRecord.getMinBufferSize(44100, channelCfg,
                    AudioFormat.ENCODING_PCM_16BIT);

            // Playback capture needs the MediaProjection and API level Q or later; below Q,
            // micEnabled 0 falls back to the default source in stereo.
            if (config.micEnabled == 0 && Build.VERSION.SDK_INT >= VERSION_CODES.Q) {
                AudioPlaybackCaptureConfiguration.Builder builder = new AudioPlaybackCaptureConfiguration.Builder(projection);
                // Only playback tagged with these three usages is captured; audio with other
                // usages is left out.
                builder = builder.addMatchingUsage(AudioAttributes.USAGE_UNKNOWN);
                builder = builder.addMatchingUsage(AudioAttributes.USAGE_MEDIA);
                builder = builder.addMatchingUsage(AudioAttributes.USAGE_GAME);
                AudioPlaybackCaptureConfiguration configuration = builder.build();

                AudioFormat.Builder afb = new AudioFormat.Builder();
                afb = afb.setEncoding(AudioFormat.ENCODING_PCM_16BIT);
                afb = afb.setSampleRate(44100);
                afb = afb.setChannelMask(AudioFormat.CHANNEL_IN_STEREO);
                AudioFormat audioFormat = afb.build();

                AudioRecord.Builder arb = new AudioRecord.Builder();
                arb = arb.setAudioFormat(audioFormat);
                // Twice the minimum gives the recorder room beyond the bufferSize bytes each read
                // takes. Example: if the minimum were 7056 bytes, stereo 16-bit uses 4 bytes per
                // frame, so one read holds 1764 frames, 40 ms at 44100 Hz.
                arb = arb.setBufferSizeInBytes(2 * bufferSize);
                arb = arb.setAudioPlaybackCaptureConfig(configuration);
                audioRecord = arb.build();
            } else {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, 44100,
                        channelCfg, AudioFormat.ENCODING_PCM_16BIT, 2 * bufferSize);
            }

            audioRecord.startRecording();
            YMFLog.info(TAG, "Audio", "createAudioRecord success.");

            readLoopActive.set(true);

            // The read loop is queued rather than called so that run can reach Looper.loop; it is
            // handled once the loop starts, and stop can remove it if still pending.
            Message msg = handler.obtainMessage();
            msg.what = MSG_READ;
            handler.sendMessageDelayed(msg, 0);
        } catch (Exception e) {
            YMFLog.error(TAG, "Audio", "audioRecord init error" + Log.getStackTraceString(e));
            // Only releases when a recorder was built, for example when startRecording throws;
            // deInit also wakes any waiter.
            if (audioRecord != null) {
                deInit();
            }
        }
    }

    /**
     * Blocks the record thread until readLoopActive is cleared, so no other message on this
     * looper, MSG_DEINIT included, runs in the meantime.
     */
    private void readLoop() {
        YMFLog.info(TAG, "Audio", "startAudioRecording...");
        AudioRecord readRecord = audioRecord;
        if (readRecord == null || readRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            YMFLog.error(TAG, "Audio", "audioRecord state error");
            return;
        }
        while (readLoopActive.get()) {
            // A new array per read means a buffer already passed to the listener is never
            // overwritten by a later read.
            byte[] audioData = new byte[bufferSize];
            int nRead = audioRecord.read(audioData, 0, bufferSize);
            if (nRead > 0) {
                ByteBuffer byteBuffer = ByteBuffer.wrap(audioData);
                synchronized (dataLock) {
                    if (dataListener != null) {
                        // The timestamp is always 0; buffers are delivered, and reported to
                        // frameCounter, only while a listener is set.
                        dataListener.onAudioData(byteBuffer, 0);
                        frameCounter.onFrame();
                    }
                }
            } else if (nRead == AudioRecord.ERROR_BAD_VALUE) {
                YMFLog.error(TAG, "Audio", "ERROR_BAD_VALUE");
            } else if (nRead == AudioRecord.ERROR_INVALID_OPERATION) {
                YMFLog.error(TAG, "Audio", "ERROR_INVALID_OPERATION");
            }
        }
    }

    /**
     * Runs on the caller's thread after MSG_DEINIT is queued. quitSafely lets messages already
     * due, such as that MSG_DEINIT, run before the looper ends, so the recorder is still released
     * if the wait timed out.
     */
    private void quitThread() {
        recordingFlag.set(false);
        if (waitEnabled) {
            waitLock();
        }
        if (handler != null) {
            try {
                YMFLog.info(TAG, "Audio", "threadQuit start");
                handler.getLooper().quitSafely();
                recordThread = null;
                handler = null;
                YMFLog.info(TAG, "Audio", "threadQuit end");
            } catch (Exception e) {
                YMFLog.info(TAG, "Audio", e.toString());
            }
        }
    }

    /**
     * The timeout keeps stop from hanging when deInit's notify arrives before this wait begins or
     * never arrives.
     */
    private void waitLock() {
        // 阻塞等待 deInit 执行完成（最多 1 秒）
        synchronized (stateLock) {
            try {
                stateLock.wait(1000L);
            } catch (Exception e) {
                YMFLog.error(TAG, "Audio", "waitLock exception:" + e.getMessage());
            }
        }
    }

    /**
     * Called on the record thread with dataLock held, so a slow listener delays the next read and
     * also blocks setDataListener.
     */
    public interface AudioDataListener {
        void onAudioData(ByteBuffer audioData, long timestampNs);
    }

    /**
     * Static, with a weak owner reference, so queued messages do not keep AudioCapture alive;
     * messages arriving after the owner is collected are dropped.
     */
    public static class AudioHandler extends Handler {
        public WeakReference<AudioCapture> owner;

        public AudioHandler(AudioCapture audioCapture) {
            owner = new WeakReference<>(audioCapture);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            int what = msg.what;
            AudioCapture audioCapture = owner.get();
            if (audioCapture == null) {
                return;
            }
            try {
                switch (what) {
                    case MSG_DEINIT:
                        AudioCapture.deInitOf(audioCapture);
                        break;
                    case MSG_CREATE:
                        AudioCapture.createAudioRecordOf(audioCapture);
                        break;
                    case MSG_READ:
                        AudioCapture.readLoopOf(audioCapture);
                        break;
                    default:
                }
            } catch (Exception e) {
                YMFLog.error(TAG, "Audio", "handleMessage:" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Body of the record thread: prepares a Looper, publishes the Handler, signals readiness,
     * creates the recorder, then loops until quitSafely.
     */
    public class AudioRecordThread implements Runnable {
        public WeakReference<AudioCapture> owner;

        public AudioRecordThread(AudioCapture captureEncode) {
            owner = new WeakReference<>(captureEncode);
        }

        @Override
        public void run() {
            YMFLog.info(TAG, "Audio", "AudioRecordThread start:" + Thread.currentThread().getId());
            Looper.prepare();

            // The Handler is created after Looper.prepare so it binds to this thread's queue.
            AudioCapture.setHandler(AudioCapture.this, new AudioHandler(owner.get()));

            // recordingFlag is set before readyFlag is signalled, so init's caller already sees it
            // true when startThread returns.
            AudioCapture.getRecordingFlag(AudioCapture.this).set(true);
            synchronized (AudioCapture.getReadyFlag(AudioCapture.this)) {
                AudioCapture.getReadyFlag(AudioCapture.this).set(true);
                AudioCapture.getReadyFlag(AudioCapture.this).notifyAll();
            }
            AudioCapture.createAudioRecordOf(AudioCapture.this);
            Looper.loop();
            YMFLog.info(TAG, "Audio", "AudioRecordThread end:" + Thread.currentThread().getId());
        }
    }

    /**
     * Pausing only clears readLoopActive and leaves the recorder running; resuming sets it again
     * and queues a new MSG_READ.
     */
    public void setPaused(boolean paused) {
        if (paused) {
            readLoopActive.set(false);
        } else {
            readLoopActive.set(true);
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = MSG_READ;
                handler.sendMessageDelayed(msg, 0);
            }
        }
    }

    public void setDataListener(AudioDataListener audioDataListener) {
        synchronized (dataLock) {
            dataListener = audioDataListener;
        }
    }

    /**
     * The projection is stored before the thread starts because createAudioRecord reads it on the
     * record thread; a call while recording only replaces the field.
     */
    public void init(MediaProjection mp) {
        projection = mp;
        if (!recordingFlag.get()) {
            startThread();
        }
    }

    /**
     * Order matters: clearing readLoopActive frees the looper from readLoop, removing pending
     * MSG_READ keeps the loop from restarting, and only then is MSG_DEINIT queued.
     */
    public void stop() {
        YMFLog.info(TAG, "Audio", "stop.");
        if (recordingFlag.get()) {
            readLoopActive.set(false);
            if (handler != null) {
                handler.removeMessages(MSG_READ);
                Message msg = handler.obtainMessage();
                msg.what = MSG_DEINIT;
                handler.sendMessageDelayed(msg, 0);
                quitThread();
            }
            YMFLog.info(TAG, "Audio", "stop end.");
        }
    }

    // accessors used by AudioHandler and AudioRecordThread
    public static Handler setHandler(AudioCapture audioCapture, Handler handler) {
        audioCapture.handler = handler;
        return audioCapture.handler;
    }

    public static AtomicBoolean getRecordingFlag(AudioCapture audioCapture) {
        return audioCapture.recordingFlag;
    }

    public static AtomicBoolean getReadyFlag(AudioCapture audioCapture) {
        return audioCapture.readyFlag;
    }

    public static void createAudioRecordOf(AudioCapture a) {
        a.createAudioRecord();
    }

    public static void readLoopOf(AudioCapture a) {
        a.readLoop();
    }

    public static void deInitOf(AudioCapture a) {
        a.deInit();
    }
}
