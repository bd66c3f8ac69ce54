/*
 * Captures other apps' audio playback on Android 10 and later. The audio goes into a ring holding
 * 10 ms of 16-bit PCM, and the ring is handed to an AudioPlaybackListener each time it fills.
 * Sample rate, channel count, capture mode, UIDs, media projection, AudioManager and listener are
 * all static, so every instance shares them. Callers set those values, then call initCapture() to
 * build the AudioRecord, startCapture() to launch a reader thread, and stopCapture() to join that
 * thread and release the recorder.
 */
package com.yy.audioengine;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Process;

import java.util.HashSet;
import java.util.Set;

public class AudioPlaybackCapture {
    private static final String TAG = "AudioPlaybackCapture ";
    private static final int THREAD_LIMIT = 4;

    private static AudioPlaybackListener listener;
    private static AudioManager audioManager = null;

    /**
     * Non-null from startCapture() until stopCapture(); while it is set, a second startCapture()
     * returns -16.
     */
    private CaptureThread captureThread = null;
    private AudioPlaybackCaptureConfiguration.Builder configBuilder = null;
    private AudioPlaybackCaptureConfiguration captureConfig = null;

    /**
     * Size of the recorder's internal buffer, four times AudioRecord's minimum. It is separate
     * from bufferSize, which is the length of the 10 ms ring.
     */
    private int bufferSizeInBytes = 0;
    private int bufferSize = 0;
    private byte[] buffer;
    /**
     * Next write offset in buffer; writeToBuffer() keeps it below bufferSize, wrapping to 0.
     */
    private int writePos = 0;
    private final Set<Long> threadIds = new HashSet<>();
    private static MediaProjection mediaProjection;
    private AudioRecord audioRecord = null;
    /**
     * These static defaults are shared by all instances. setParams() changes them, but the ring
     * and recorder are only resized at the next initCapture().
     */
    private static int sampleRate = 44100;
    private static int channelCount = 2;
    /**
     * True only on the loop pass in which the ring has just wrapped; the listener is called on
     * that pass.
     */
    boolean bufferFull = false;
    public static final int STATE_NONE = 0;
    public static final int STATE_STARTING = 1;
    public static final int STATE_RUNNING = 2;

    public static final int MODE_PROJECTION = 0;
    public static final int MODE_APP_UIDS = 1;

    public static final int CAPTURE_POLICY_ALL = 1;
    public static final int CAPTURE_POLICY_SYSTEM = 2;
    public static final int CAPTURE_POLICY_NONE = 3;
    public static final int MAX_WRITE_COUNT = Integer.MAX_VALUE;

    // Capture Mode
    // 0 - MODE_PROJECTION, capture all applications
    // 1 - MODE_APP_UIDS, capture the uids specified by setAppUids()
    private static int captureMode = MODE_APP_UIDS;
    /**
     * appUids is only used when captureMode is MODE_APP_UIDS
     */
    private static int[] appUids;


    /**
     * These static accessors take the instance as an argument; CaptureThread.run() reaches the
     * recorder, the sizes and the ring through them.
     */
    public static AudioRecord getAudioRecord(AudioPlaybackCapture audioPlaybackCapture) {
        return audioPlaybackCapture.audioRecord;
    }

    public static int getBufferSize(AudioPlaybackCapture audioPlaybackCapture) {
        return audioPlaybackCapture.bufferSize;
    }

    public static int getSampleRate() {
        return sampleRate;
    }

    public static byte[] getBuffer(AudioPlaybackCapture audioPlaybackCapture) {
        return audioPlaybackCapture.buffer;
    }

    public static void writeBuffer(AudioPlaybackCapture audioPlaybackCapture, byte[] bytes, int i2) {
        audioPlaybackCapture.writeToBuffer(bytes, i2);
    }

    /**
     * Copies bytesRead bytes from source into the ring, wrapping at bufferSize and handing the
     * whole ring to the listener each time it fills. A zero or negative bytesRead, which is what
     * AudioRecord.read returns on error, writes nothing.
     */
    private void writeToBuffer(byte[] source, int bytesRead) {
        int i = 0;
        while (bytesRead > 0) {
            // Example with bufferSize 1764, writePos 1000 and 1764 bytes read: 764 bytes fill the
            // ring and the ring is reported. The remaining 1000 bytes go to the start, leaving
            // writePos at 1000. A write that ends exactly on the boundary also takes this branch,
            // so writePos resets to 0 and the ring is reported.
            if ((writePos + bytesRead) >= bufferSize) {
                int j = bufferSize - writePos;
                System.arraycopy(source, i, buffer, writePos, j);
                i += j;
                writePos = 0;
                bytesRead -= j;
                bufferFull = true;
            } else {
                System.arraycopy(source, i, buffer, writePos, bytesRead);
                writePos += bytesRead;
                bytesRead -= bytesRead;
                i = 0;
                bufferFull = false;
            }
            if (bufferFull) {
                // The listener receives the shared ring array itself, which later writes
                // overwrite, with MAX_WRITE_COUNT as writeCount.
                listener.onAudioData(MAX_WRITE_COUNT, buffer, sampleRate, channelCount);
            }
        }
    }

    private static String getCurrentThreadInfo() {
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }

    public static String getThreadInfo() {
        return getCurrentThreadInfo();
    }

    /**
     * CaptureThread calls this on its own thread as the last step of a run() that reached its read
     * loop.
     */
    private void removeCurrentThreadId() {
        threadIds.remove(Thread.currentThread().getId());
        listener.logInfo(TAG + "removeThreadId threadIds: " + threadIds + " (#threads=" + threadIds.size() + ")");
    }

    public static void removeThreadId(AudioPlaybackCapture audioPlaybackCapture) {
        audioPlaybackCapture.removeCurrentThreadId();
    }

    /**
     * An inner class, so each thread reads from the AudioPlaybackCapture that created it through
     * AudioPlaybackCapture.this.
     */
    public class CaptureThread extends Thread {

        public volatile boolean running = true;

        public CaptureThread(String threadName) {
            super(threadName);
        }

        /**
         * Clears running, then blocks until run() returns. After an InterruptedException the loop
         * joins again, so the caller keeps waiting. The read loop checks the flag only between
         * reads, so the wait lasts at least until the current read returns.
         */
        public void requestStop() {
            running = false;
            while (isAlive()) {
                try {
                    join();
                } catch (InterruptedException e) {
                }
            }
        }

        @Override
        public void run() {
            // Sets the urgent-audio thread priority before recording starts.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

            listener.logInfo(TAG + "AudioPlaybackCaptureThread:"
                    + getCurrentThreadInfo());
            try {
                // If startRecording() throws, the thread ends without reading. stopCapture() still
                // completes, because join() returns at once for a dead thread.
                AudioPlaybackCapture.getAudioRecord(AudioPlaybackCapture.this).startRecording();
            } catch (Exception e) {
                listener.logError(TAG + "AudioRecord.startRecording failed:" + e.getMessage());
                return;
            }

            // A local read buffer one ring long, so each read() asks for at most 10 ms of audio.
            byte[] audioBuffer = new byte[AudioPlaybackCapture.getBufferSize(AudioPlaybackCapture.this)];
            while (running) {
                int bufferReadResult = AudioPlaybackCapture.getAudioRecord(AudioPlaybackCapture.this).read(audioBuffer, 0, AudioPlaybackCapture.getBufferSize(AudioPlaybackCapture.this));
                AudioPlaybackCapture.writeBuffer(AudioPlaybackCapture.this, audioBuffer, bufferReadResult);
            }
            // After the loop ends, the ring goes to the listener once more, whatever its fill
            // level, with 999 in the channel-count argument.
            listener.onAudioData(MAX_WRITE_COUNT, AudioPlaybackCapture.getBuffer(AudioPlaybackCapture.this), AudioPlaybackCapture.getSampleRate(), 999);
            AudioPlaybackCapture.removeThreadId(AudioPlaybackCapture.this);
        }
    }

    /**
     * Replaces the static listener and AudioManager, so a later instance also redirects the logs
     * and audio of any earlier instance.
     */
    public AudioPlaybackCapture(Context context, AudioPlaybackListener callback) {
        listener = callback;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Logs through the static listener, so an instance must be constructed first. The new values
     * size the ring and recorder at the next initCapture(); writeToBuffer() passes channelCount to
     * onAudioData from then on.
     */
    public static void setParams(int sampleRate, int channelCount) {
        AudioPlaybackCapture.sampleRate = sampleRate;
        AudioPlaybackCapture.channelCount = channelCount;
        listener.logInfo(TAG + "setParam sampleRate:" + sampleRate + " channelCount:" + channelCount);
    }

    public static AudioPlaybackListener getListener() {
        return listener;
    }

    /**
     * True on API level 29 and above, where AudioPlaybackCaptureConfiguration exists.
     */
    public static boolean isPlaybackCaptureSupported() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return false;
    }

    /**
     * @param mCaptureMode 0 -- MODE_PROJECTION, capture all apps, needs setMediaProjection(MediaProjection projection)
     *                     1 -- MODE_APP_UIDS, capture the uids set by setAppUids
     */
    public static void setCaptureMode(int mCaptureMode) {
        // Values other than MODE_PROJECTION and MODE_APP_UIDS are stored, but initCapture() then
        // returns false because no builder is created.
        captureMode = mCaptureMode;
    }

    /**
     * @param captureAppUids the UIDs to capture, used only when the capture mode is MODE_APP_UIDS
     */
    public static void setAppUids(int[] captureAppUids) {
        // The array is copied, so later changes to the caller's array have no effect. A null
        // argument is logged and leaves the previous UIDs in place.
        if (captureAppUids == null) {
            listener.logError(TAG + "captureAppUids is null");
            return;
        }
        appUids = new int[captureAppUids.length];
        System.arraycopy(captureAppUids, 0, appUids, 0, appUids.length);
    }

    /**
     * @param projection the screen capture projection used to capture playback audio
     */
    public static void setMediaProjection(MediaProjection projection) {
        mediaProjection = projection;
    }

    public static MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    /**
     * Creates the builder from the projection on Q and above and adds the MEDIA, GAME and UNKNOWN
     * usages through case 2 of addMatchingUsages. Below Q the builder stays null and
     * addMatchingUsages does nothing, so initCapture() fails on its null-builder check.
     */
    private boolean configureAllAppCapture() {
        MediaProjection projection = getMediaProjection();
        if (projection == null) {
            listener.logError(TAG + "MediaProjection is null");
            return false;
        }
        if (configBuilder == null) {
            listener.logInfo(TAG + "projection:" + projection);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                configBuilder = new AudioPlaybackCaptureConfiguration.Builder(projection);
            }
        }
        this.addMatchingUsages(configBuilder, 2);
        listener.logInfo(TAG + "updateAllSupportedAppMode");
        return true;
    }

    /**
     * The case labels reuse the mode constants as plain numbers: 0 adds the media usage, 1 the
     * game usage, and 2 media, game and unknown. Any other value adds nothing.
     */
    private void addMatchingUsages(AudioPlaybackCaptureConfiguration.Builder builder, int i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            switch (i) {
                case MODE_PROJECTION:
                    builder.addMatchingUsage(AudioAttributes.USAGE_MEDIA);
                    break;
                case MODE_APP_UIDS:
                    builder.addMatchingUsage(AudioAttributes.USAGE_GAME);
                    break;
                case 2:
                    builder.addMatchingUsage(AudioAttributes.USAGE_MEDIA);
                    builder.addMatchingUsage(AudioAttributes.USAGE_GAME);
                    builder.addMatchingUsage(AudioAttributes.USAGE_UNKNOWN);
                    break;
            }
        }
    }

    /**
     * Only UIDs greater than zero are added. With appUids {0, 10123, -1}, one UID is added and the
     * method returns true. An empty array, or one with no positive UID, returns false.
     */
    private boolean configureUidCapture() {
        int uidCount = 0;
        MediaProjection projection = getMediaProjection();
        if (projection == null) {
            listener.logError(TAG + "MediaProjection is null");
            return false;
        }
        if (appUids == null) {
            listener.logError(TAG + "appUids is null, please set valid app uids");
            return false;
        }
        if (configBuilder == null) {
            listener.logInfo(TAG + "projection:" + projection);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                configBuilder = new AudioPlaybackCaptureConfiguration.Builder(projection);
            }
        }
        for (int i = 0; i < appUids.length; i++) {
            if (appUids[i] > 0) {
                uidCount++;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    configBuilder.addMatchingUid(appUids[i]);
                }
                listener.logInfo(TAG + "updateCaptureUid appUids[" + i + "]:" + appUids[i]);
            }
        }
        if (uidCount == 0) {
            listener.logError(TAG + "appUids is invalid, please set valid app uids");
            return false;
        }
        return true;
    }

    /**
     * Returns true without changes once a recorder exists; only stopCapture() clears it. Each
     * build starts from a fresh builder, so UIDs or usages from an earlier call do not pile up.
     */
    public boolean initCapture() {
        if (audioRecord != null) {
            listener.logInfo(TAG + "already init");
            return true;
        }

        if (configBuilder != null) {
            // reset build
            configBuilder = null;
        }
        if (captureConfig != null) {
            captureConfig = null;
        }
        // For a valid mode, exactly one of these two blocks runs; for any other mode neither runs,
        // and the null-builder check below returns false.
        if (captureMode == MODE_PROJECTION) {
            if (!configureAllAppCapture()) {
                return false;
            }
        }
        if (captureMode == MODE_APP_UIDS) {
            if (!configureUidCapture()) {
                return false;
            }
        }
        if (configBuilder == null) {
            listener.logError(TAG + "mCaptureConfigBuilder is null");
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                captureConfig = configBuilder.build();
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
                listener.logError(TAG + "mCaptureConfigBuilder.build failed: invalid parameters");
                return false;
            }
        }

        // Any channelCount other than 2 selects mono.
        int channelMask = (channelCount == 2) ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        // 10 ms of 16-bit PCM
        bufferSize = channelCount * sampleRate * 2 * 10 / 1000;
        buffer = new byte[bufferSize];
        // The ring starts empty again on every init.
        writePos = 0;
        bufferFull = false;

        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelMask, audioFormat);
        try {
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
        } catch (Exception e) {
            listener.logError(TAG + "initialized fail: " + e.getMessage());
        }
        // The recorder's buffer is four times the platform minimum, independent of the 10 ms ring.
        bufferSizeInBytes = minBufferSize * 4;

        listener.logInfo(TAG + "sampleRate:" + sampleRate
                + ", bufferSizeInBytes: " + bufferSizeInBytes
                + ", minBufferSize: " + minBufferSize);

        if (captureConfig != null) {
            try {
                audioRecord = new AudioRecord.Builder()
                        .setAudioFormat(new AudioFormat.Builder()
                                .setEncoding(audioFormat)
                                .setSampleRate(sampleRate)
                                .setChannelMask(channelMask)
                                .build())
                        .setBufferSizeInBytes(bufferSizeInBytes)
                        .setAudioPlaybackCaptureConfig(captureConfig)
                        .build();
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
                listener.logError(TAG + "mAudioRecord.build failed: invalid parameters");
                return false;
            }

            // A recorder that failed to initialize is logged and released, and initCapture()
            // returns false.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                listener.logError(TAG + "initialized fail");
                audioRecord.release();
                audioRecord = null;
                return false;
            }
            listener.logInfo(TAG + "audio format: " + audioRecord.getAudioFormat()
                    + ", channels: " + audioRecord.getChannelCount()
                    + ", sample rate: " + audioRecord.getSampleRate());
        } else {
            listener.logError(TAG + "mCaptureConfig is null");
            return false;
        }
        return true;
    }

    /**
     * Accepts only the three CAPTURE_POLICY_* values and passes them unchanged to
     * AudioManager.setAllowedCapturePolicy, which controls whether this app's own playback can be
     * captured. Any other value, a null AudioManager or an SDK level below Q returns false.
     */
    public boolean setCapturePolicy(int capturePolicy) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (audioManager == null) {
                listener.logError(TAG + "mAudioManager is null");
                return false;
            }
            if (capturePolicy == CAPTURE_POLICY_ALL
                    || capturePolicy == CAPTURE_POLICY_SYSTEM
                    || capturePolicy == CAPTURE_POLICY_NONE) {
                audioManager.setAllowedCapturePolicy(capturePolicy);
            } else {
                listener.logError(TAG + "invalid capturePolicy:" + capturePolicy);
                return false;
            }
        } else {
            listener.logError(TAG + "current androidsdk don't support AudioPlaybackCapture");
            return false;
        }
        return true;
    }

    /**
     * Needs a successful initCapture() first. Returns -14 when no recorder exists and -16 while a
     * capture thread is set. An exception from Thread.start() is only logged; 0 is still returned
     * and captureThread stays set.
     */
    public int startCapture() {
        if (audioRecord == null) {
            listener.logError(TAG + "start() called before init()");
            return -14;
        }
        if (captureThread != null) {
            listener.logInfo(TAG + "start() was already called");
            return -16;
        }
        captureThread = new CaptureThread("yrtcAudPlayCap");
        try {
            captureThread.start();
        } catch (Exception e) {
            listener.logInfo(TAG + "startAudioPlaybackCapture exception:" + e.getMessage());
        }

        listener.logInfo(TAG + "Create a Thread name:yrtcAudPlayCap");
        return 0;
    }

    /**
     * Joins the reader thread before stopping the recorder, so read() never runs on a released
     * AudioRecord. It then clears the builder, config and recorder, so initCapture() must run
     * again before the next startCapture(). release() sits in a finally block, so it runs even if
     * stop() throws. Always returns true.
     */
    public boolean stopCapture() {
        if (captureThread == null) {
            listener.logInfo(TAG + "start() was never called, or stop() was already called");
            return true;
        }
        captureThread.requestStop();
        captureThread = null;
        try {
            if (audioRecord != null) {
                // reset build
                configBuilder = null;
                captureConfig = null;
                try {
                    audioRecord.stop();
                } finally {
                    audioRecord.release();
                    audioRecord = null;
                }
            }
        } catch (Exception e) {
            listener.logError(TAG + "stopCapture  fail: " + e.getMessage());
        }
        listener.logInfo(TAG + "stopAudioPlaybackCapture");

        return true;
    }
}
