/*
 * Records an encoded H.264 or HEVC stream into an MP4 file on its own looper thread. start
 * launches the thread, which builds a MainHandler and an Mp4Muxer around MediaMuxer. writeMuxer
 * copies each frame and posts it as MSG_START, and the handler runs writeToMuxer: it rewrites AVC
 * NAL prefixes into start codes, fills the MediaFormat codec-specific data from SPS/PPS or header
 * frames, starts the muxer and writes samples. stop and quit post MSG_STOP, block the caller until
 * the muxer has stopped on the worker thread, and then quit the looper. Muxer creation, track
 * setup, start, stop and writeToMuxer all synchronize on the Mp4Muxer class object, which guards
 * flags shared by both threads such as mMuxerPrepared.
 */
package com.yy.mediaframework.filters;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mediaframework.base.VideoEncoderType;
import com.yy.mediaframework.stat.YMFLiveVideoRecodingStat;
import com.yy.mediaframework.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@TargetApi(18)
public class MediaMuxerFilter {
    private static final String TAG = "MediaMuxerFilter";

    /**
     * MediaFormat keys for codec-specific data. For AVC, csd-0 receives the SPS frame and csd-1
     * the PPS; for HEVC, csd-0 receives the whole header frame (type 9).
     */
    public static final String KEY_SPS = "csd-0";
    public static final String KEY_PPS = "csd-1";

    private final static String AVC_MIME = "video/avc";
    private final static String HEVC_MIME = "video/hevc";

    private static final int MSG_START = 0;
    private static final int MSG_STOP = 1;

    /**
     * Created on the worker thread by initMp4Muxer and cleared by MSG_STOP. The handler ignores
     * every message while it is null.
     */
    private Mp4Muxer mp4Muxer = null;
    private WorkerThread mThread = null;
    /**
     * Assigned on the worker thread once its Looper is prepared, so it is still null for a short
     * time after start returns; writeMuxer drops frames until then.
     */
    private Handler mHandler;
    private Thread mLooperThread;
    /**
     * Direct buffers handed to mVideoMediaFormat as csd-1 and csd-0. Each holds a NAL with the
     * four-byte start code already prepended by parseStream.
     */
    private ByteBuffer mPPS, mSPS;
    private String mPath = null;
    /**
     * Set true only when an Mp4Muxer is constructed successfully, and cleared in threadQuit. It
     * gates writeMuxer, stop and quit.
     */
    private boolean mRunning = false;
    /**
     * True from muxer creation until MSG_STOP. writeToMuxer checks it under the Mp4Muxer class
     * lock, so no frame is handled once stopping has begun.
     */
    private boolean mMuxerPrepared = false;

    /**
     * Rebuilt when an SPS or HEVC header arrives with a new size. Mp4Muxer.stop resets it to null
     * so the next session builds it again.
     */
    private MediaFormat mVideoMediaFormat = null;

    private int mSPSLen = 0;
    private int mPPSLen = 0;
    /**
     * Size of the last format built; a frame with a different size forces a new MediaFormat.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Microsecond time of the first written sample. All presentation times are measured from it,
     * so the first sample is stamped near zero.
     */
    private long startPts = 0;

    /**
     * Set once an AVC SPS is stored in the format. A PPS is ignored until then, so the muxer is
     * never started with csd-1 alone.
     */
    private boolean spsReady = false;

    /**
     * Set by stop and quit before they post MSG_STOP. Mp4Muxer.stop clears it and wakes the caller
     * blocked in waitLock.
     */
    private volatile boolean mIsNeedWait = false;
    private final Object mHandlerLock = new Object();  // 等待Mp4Muxer停止后再执行quitSafely()

    /**
     * Runs on the worker thread. It holds the filter weakly and drops every message once the
     * filter is collected or the muxer is gone.
     */
    public static class MainHandler extends Handler {
        private WeakReference<MediaMuxerFilter> mWeakWay;

        public MainHandler(MediaMuxerFilter way) {
            mWeakWay = new WeakReference<>(way);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            MediaMuxerFilter way = mWeakWay.get();
            if (way == null || way.mp4Muxer == null) {
                return;
            }
            switch (what) {
                case MSG_START:
                    MediaMuxerFilter.VideoFrame videoFrame = (MediaMuxerFilter.VideoFrame) msg.obj;
                    if (videoFrame != null) {
                        way.writeToMuxer(videoFrame);
                    }
                    break;
                case MSG_STOP:
                    // Cleared first so that writeToMuxer rejects frames still queued behind
                    // MSG_STOP. Dropping the muxer reference afterwards makes later messages
                    // return early.
                    way.mMuxerPrepared = false;
                    way.mp4Muxer.stop();
                    way.mp4Muxer = null;
                    break;
                default:
                    break;
            }


        }
    }

    /**
     * One encoded frame as posted to the worker. data is a private copy of len bytes, and
     * parseStream may replace it with a longer array. The writers treat frameType 4 as key frame,
     * 5 and 6 as AVC SPS/PPS, and 9 as the HEVC header.
     */
    public class VideoFrame {
        public byte data[] = null;
        public int len = 0;
        public VideoEncoderType encodeType = VideoEncoderType.HARD_ENCODER_H264;
        public int frameType = 0;//0:非关键帧，4:关键帧
        public int width, height;
    }

    public class Mp4Muxer {
        public static final boolean VERBOSE = false;
        private String TAG = this.getClass().getSimpleName();
        private MediaMuxer mMuxer = null;

        private int mVideoTrackIndex = -1;
        private int mAudioTrackIndex = -1;
        private boolean isReady = false;

        /**
         * Creating the MediaMuxer opens the output file, and success marks the filter prepared and
         * running. On any exception, mMuxer stays null, mMuxerPrepared is false and status 2 is
         * reported. mRunning is not set in that case, so threadQuit skips its wait.
         */
        public Mp4Muxer(String path) {
            try {
                synchronized (Mp4Muxer.class) {
                    mMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    mMuxerPrepared = true;
                    mRunning = true;
                    YMFLog.info(TAG, "[Procedur]", "MediaMuxer created.");
                }
            } catch (Exception ioe) {
                mMuxerPrepared = false;
                mMuxer = null;
                YMFLiveVideoRecodingStat.getInstance().notifyMediaRecordingStatus(2);
                YMFLog.error(TAG, "[Procedur]", "MediaMuxer init error:" + ioe.toString());
            }
        }

        /**
         * A second call only logs the existing index and then adds another track. startMuxer calls
         * this only while the muxer is not ready, which keeps track addition before start.
         */
        public void addVideoTrack(MediaFormat videoFormat) {
            synchronized (Mp4Muxer.class) {
                if (mVideoTrackIndex != -1) {
                    YMFLog.error(TAG, "[Procedur]", String.format("addVideoTrack [%d]..", mVideoTrackIndex));
                }
                if (mMuxer != null) {
                    mVideoTrackIndex = mMuxer.addTrack(videoFormat);
                }
            }
        }


        /**
         * Marks the muxer ready, which writeMuxerAVCData and writeMuxerHEVCData require before
         * writing anything, and reports status 0.
         */
        public void start() {
            synchronized (Mp4Muxer.class) {
                if (mMuxer != null) {
                    YMFLog.info(TAG, "[Procedur]", "Mp4Muxer start.");
                    mMuxer.start();
                    isReady = true;
                    YMFLiveVideoRecodingStat.getInstance().notifyMediaRecordingStatus(0);
                }
            }
        }

        /**
         * Finalizes the file only when a video track exists. It also clears the filter's format
         * and spsReady, so a restart waits for a fresh SPS. It reports status 1 on success and 5
         * on IllegalStateException. The finally block wakes a caller blocked in threadQuit whether
         * or not anything was stopped.
         */
        public synchronized void stop() {
            synchronized (Mp4Muxer.class) {
                YMFLog.info(TAG, "[Procedur]", "Mp4Muxer stop.");
                try {
                    if (mMuxer != null && mVideoTrackIndex != -1) {
                        isReady = false;
                        mMuxer.stop();
                        mMuxer.release();
                        mMuxer = null;
                        mVideoMediaFormat = null;
                        mVideoTrackIndex = -1;
                        spsReady = false;
                        YMFLiveVideoRecodingStat.getInstance().notifyMediaRecordingStatus(1);
                    }
                } catch (IllegalStateException e) {
                    YMFLog.info(TAG, "[Procedur]", "stop exception:" + e.toString());
                    YMFLiveVideoRecodingStat.getInstance().notifyMediaRecordingStatus(5);
                } finally {
                    if (mIsNeedWait) {
                        mIsNeedWait = false;
                        notifyLock();
                    }
                }
            }
        }

        /**
         * Samples that arrive before a track is added are logged and dropped.
         */
        public synchronized void writeVideoData(ByteBuffer encodedData, MediaCodec.BufferInfo info) {
            if (mVideoTrackIndex == -1) {
                YMFLog.info(TAG, "[Procedur]", String.format("pumpStream [%s] but muxer is not " +
                        "start.ignore..", "video"));
                return;
            }
            writeData(encodedData, info, mVideoTrackIndex);
        }

        /**
         * Sets position and limit to the sample window so MediaMuxer reads exactly info.size bytes
         * from info.offset. Empty samples are skipped.
         */
        private void writeData(ByteBuffer encodedData, MediaCodec.BufferInfo info, int trackIndex) {
            if (mMuxer == null || info.size == 0) {
                return;
            }
            encodedData.position(info.offset);
            encodedData.limit(info.offset + info.size);
            mMuxer.writeSampleData(trackIndex, encodedData, info);
        }

        public boolean isReady() {
            return isReady;
        }
    }

    /**
     * Starts the looper thread. Its run method creates mHandler and the muxer asynchronously, so
     * this returns before either exists.
     */
    private void initThread() {
        mThread = new WorkerThread(this);
        mLooperThread = new Thread(mThread, "yrtcMp4Mux");
        mLooperThread.setPriority(Thread.NORM_PRIORITY);
        mLooperThread.start();
    }

    /**
     * Ignores a null or empty path. Any previous muxer is stopped before a new one opens the file.
     */
    private void initMp4Muxer(String mPath) {
        if (mPath == null || mPath.length() <= 0) {
            return;
        }
        if (mp4Muxer != null) {
            mp4Muxer.stop();
            mp4Muxer = null;
        }
        mp4Muxer = new Mp4Muxer(mPath);
    }

    private void notifyLock() {
        synchronized (mHandlerLock) {
            mHandlerLock.notifyAll();
        }
    }

    /**
     * Waits in a loop on the flag, so a wakeup while the flag is still set waits again. An
     * exception is logged and ends the wait early.
     */
    private void waitLock() {
        synchronized (mHandlerLock) {
            try {
                while (mIsNeedWait) {
                    mHandlerLock.wait();
                }
            } catch (Exception e) {
                YMFLog.error(TAG, "[CCapture]", "waitLock exception:" + e.getMessage());
            }
        }
    }

    /**
     * Body of the worker thread. It prepares a Looper, builds the handler and the muxer on that
     * thread, then blocks in Looper.loop until threadQuit calls quitSafely.
     */
    public class WorkerThread implements Runnable {
        private WeakReference<MediaMuxerFilter> mWeakWay;

        public WorkerThread(MediaMuxerFilter way) {
            mWeakWay = new WeakReference<>(way);
        }

        @Override
        public void run() {
            YMFLog.error(TAG, "[CCapture]", "WorkerThread start:" + Thread.currentThread().getId
                    ());
            Looper.prepare();
            mHandler = new MainHandler(mWeakWay.get());
            // mPath is read here on the worker thread, after start has stored it.
            initMp4Muxer(mPath);
            Looper.loop();
            YMFLog.error(TAG, "[CCapture]", "WorkerThread end:" + Thread.currentThread().getId
                    ());
        }
    }

    private void threadQuit() {
        // stop and quit set mIsNeedWait before posting MSG_STOP, so that Mp4Muxer.stop on the
        // worker thread calls notifyLock. The wait is skipped when no muxer was created, since
        // then mRunning is false.
        if (mIsNeedWait && mRunning)
            waitLock();

        if (mHandler != null) {
            try {
                YMFLog.info(TAG, "[CCapture]", "threadQuit start");
                // Clearing mRunning first stops writeMuxer from posting further frames. quitSafely
                // still delivers messages already due, including MSG_STOP, and then ends
                // Looper.loop and the thread.
                mRunning = false;
                mHandler.getLooper().quitSafely();
                mLooperThread = null;
                mHandler = null;
                YMFLog.info(TAG, "[CCapture]", "threadQuit end");
            } catch (Exception e) {
                YMFLog.info(TAG, "[CCapture]", e.toString());
            }
        }
    }

    /**
     * Stores the path for the worker thread to read. If a session is already running, no new
     * thread or muxer is created, so the current session does not use the new path.
     */
    public void start(String path) {
        YMFLog.info(TAG, "[CCapture]", "start " + path);
        mPath = path;
        if (!mRunning) {
            initThread();
        }
    }

    /**
     * mRunning only becomes true after run has assigned mHandler, so the handler exists here. The
     * call posts MSG_STOP and then blocks in threadQuit until the muxer has stopped on the worker.
     */
    public void stop() {
        if (mRunning) {
            mIsNeedWait = true;
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_STOP;
            mHandler.sendMessageDelayed(msg, 0);
            threadQuit();
        }
    }

    /**
     * Follows the same sequence as stop, with an extra null check on mHandler.
     */
    public void quit() {
        if (mRunning && mHandler != null) {  // 需保证已启动后再终止
            mIsNeedWait = true;
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_STOP;
            mHandler.sendMessageDelayed(msg, 0);
            threadQuit();
        }
    }

    public void writeMuxer(byte[] videoData, int videoWidth, int videoHeight, int videoFrameLen,
                           VideoEncoderType videoType, int frameType) {
        // Reads mHandler once into a local, so a concurrent threadQuit that clears the field
        // cannot null it between the check and the post. The first videoFrameLen bytes are copied,
        // so the caller may reuse its array after this returns.
        Handler handler = mHandler;
        if (mRunning && handler != null) {
            byte[] temp = new byte[videoFrameLen];
            System.arraycopy(videoData, 0, temp, 0, videoFrameLen);
            VideoFrame videoFrame = new VideoFrame();
            videoFrame.data = temp;
            videoFrame.len = videoFrameLen;
            videoFrame.encodeType = videoType;
            videoFrame.frameType = frameType;
            videoFrame.width = videoWidth;
            videoFrame.height = videoHeight;
            Message msg = handler.obtainMessage();
            msg.what = MSG_START;
            msg.obj = videoFrame;
            handler.sendMessageDelayed(msg, 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void writePPSMediaFormat(byte[] data) {
        if (data == null || data.length == 0)
            return;
        mPPS = ByteBuffer.allocateDirect(data.length);
        mPPS.order(ByteOrder.nativeOrder());
        mPPS.put(data);
        mPPS.asReadOnlyBuffer();
        mPPS.flip();
        mPPSLen = data.length;
        mVideoMediaFormat.setByteBuffer(KEY_PPS, mPPS);
        YMFLog.info(TAG, "[Procedur]", "writePPSMediaFormat.");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void writeSPSMediaFormat(byte[] data) {
        if (data == null || data.length == 0)
            return;
        mSPS = ByteBuffer.allocateDirect(data.length);
        mSPS.order(ByteOrder.nativeOrder());
        mSPS.put(data);
        mSPS.asReadOnlyBuffer();
        mSPS.flip();
        mSPSLen = data.length;
        mVideoMediaFormat.setByteBuffer(KEY_SPS, mSPS);
        YMFLog.info(TAG, "[Procedur]", "writeSPSMediaFormat.");
    }

    /**
     * Adds the track and starts the muxer once per session. The isReady check stops a repeated PPS
     * or header from adding a track after start. A failure reports status 3 and leaves the muxer
     * unstarted, so later frames are dropped.
     */
    private void startMuxer() {

        if (mp4Muxer != null && !mp4Muxer.isReady()) {
            try {
                mp4Muxer.addVideoTrack(mVideoMediaFormat);
                mp4Muxer.start();
            } catch (Exception e) {
                YMFLog.error(TAG, "[Procedur]", "startMuxer exception: " + e.toString());
                YMFLiveVideoRecodingStat.getInstance().notifyMediaRecordingStatus(3);
            }
        }
    }

    /**
     * Converts AVC NAL framing in place for the muxer. SPS (5) and PPS (6) frames get 00 00 00 01
     * in front, so a 10-byte SPS becomes 14 bytes. Other AVC frames are read as four-byte
     * big-endian length prefixes: the first prefix becomes a start code, and so does a second one
     * that lies within len. HEVC frames are left untouched.
     */
    private void parseStream(VideoFrame videoFrame) {
        if (videoFrame == null) return;
        int type = videoFrame.frameType;
        VideoEncoderType videoType = videoFrame.encodeType;
        int len = videoFrame.len;
        byte[] buf = videoFrame.data;

        if ((type == 0x05 || type == 0x06) && (videoType == VideoEncoderType
                .HARD_ENCODER_H264 || videoType == VideoEncoderType.SOFT_ENCODER_X264)) {
            byte[] header = new byte[4];
            header[3] = 0x01;
            int newLen = len + 4;
            byte[] temp = new byte[newLen];
            System.arraycopy(header, 0, temp, 0, header.length);
            System.arraycopy(buf, 0, temp, header.length, len);

            videoFrame.data = temp;
            videoFrame.len = newLen;

        } else if ((videoType == VideoEncoderType.HARD_ENCODER_H264 || videoType ==
                VideoEncoderType.SOFT_ENCODER_X264)) {
            int index = 0;
            int length = getInt_1(buf, index);
            buf[index + 0] = 0;
            buf[index + 1] = 0;
            buf[index + 2] = 0;
            buf[index + 3] = 1;
            // The first payload starts at byte 4, and index is now 7. For example, with len 20 and
            // a first length of 6, the second prefix at bytes 10 to 13 is overwritten, because
            // 7+6=13 is below 20.
            index += 3 + 4;
            if ((index + length) < len && (index - 3 + length) > 0) {
                buf[index - 3 + length] = 0;
                buf[index - 2 + length] = 0;
                buf[index - 1 + length] = 0;
                buf[index + 0 + length] = 1;
            }
        }
    }


    /**
     * Runs on the worker thread for each MSG_START. Frames are dropped unless muxing is prepared.
     * For AVC, an SPS creates the format, a later PPS starts the muxer, and other frames are
     * written only once the muxer is ready.
     */
    public void writeToMuxer(VideoFrame videoFrame) {
        if (videoFrame == null || !mRunning || mPath == null) {
            return;
        }
        synchronized (Mp4Muxer.class) {
            if (!mMuxerPrepared) {
                return;
            }
            //need to parse stream and add header byte of h264 stream for muxer.
            parseStream(videoFrame);

            VideoEncoderType videoType = videoFrame.encodeType;
            if (videoType == VideoEncoderType.SOFT_ENCODER_X264
                    || videoType == VideoEncoderType.HARD_ENCODER_H264) {
                // muxer需要添加sps,pps后方可切换状态为工作态
                int frameType = videoFrame.frameType;
                if (frameType == 5) {
                    if (mVideoMediaFormat == null || mWidth != videoFrame.width || mHeight !=
                            videoFrame.height) {
                        mWidth = videoFrame.width;
                        mHeight = videoFrame.height;
                        mVideoMediaFormat = MediaFormat.createVideoFormat(AVC_MIME, mWidth,
                                mHeight);
                    }
                    // The SPS is also passed to the writer, but writeMuxerAVCData drops it until
                    // the following PPS has started the muxer.
                    writeSPSMediaFormat(videoFrame.data);
                    spsReady = true;
                    writeMuxerAVCData(videoFrame);
                } else if (frameType == 6) {
                    if (spsReady) {
                        writePPSMediaFormat(videoFrame.data);
                        startMuxer();
                        writeMuxerAVCData(videoFrame);
                    }
                } else {
                    writeMuxerAVCData(videoFrame);
                }
            } else {
                // For HEVC, the header frame alone fills csd-0 and starts the muxer; there is no
                // csd-1 step.
                if (videoFrame.frameType == 0x09) {
                    if (mVideoMediaFormat == null || mWidth != videoFrame.width || mHeight !=
                            videoFrame.height) {
                        mWidth = videoFrame.width;
                        mHeight = videoFrame.height;
                        mVideoMediaFormat = MediaFormat.createVideoFormat(HEVC_MIME, mWidth,
                                mHeight);
                    }
                    writeSPSMediaFormat(videoFrame.data);
                    startMuxer();
                    writeMuxerHEVCData(videoFrame);
                } else {
                    writeMuxerHEVCData(videoFrame);
                }
            }
        }
    }

    /**
     * Maps frame type 4 to the key-frame flag, 5 and 6 to codec config, and every other type to a
     * plain sample.
     */
    private void writeMuxerAVCData(VideoFrame videoFrame) {
        if (videoFrame == null)
            return;
        byte[] videoData = videoFrame.data;
        int len = videoFrame.len;
        int frameType = videoFrame.frameType;
        if (videoData == null || len <= 0 || mp4Muxer == null || !mp4Muxer.isReady()) {
            return;
        }
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.offset = 0;
        bufferInfo.size = len;

        if (frameType == 0x04) {
            YMFLog.info(TAG, "[Procedur]", "writeMuxerAVCData: -->I帧");
            bufferInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
        } else if (frameType == 0x05) {
            YMFLog.info(TAG, "[Procedur]", "writeMuxerAVCData: -->sps");
            bufferInfo.flags = MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
        } else if (frameType == 0x06) {
            YMFLog.info(TAG, "[Procedur]", "writeMuxerAVCData: -->pps");
            bufferInfo.flags = MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
        } else {
            bufferInfo.flags = 0;
        }
        ByteBuffer bb = ByteBuffer.wrap(videoData, bufferInfo.offset, bufferInfo.size);
        // The first written sample fixes startPts. Each presentation time is the elapsed
        // microseconds since then, so a frame written 40000 us later gets presentationTimeUs
        // 40000.
        long nowPts = System.nanoTime() / 1000;
        if (startPts == 0)
            startPts = nowPts;

        bufferInfo.presentationTimeUs = System.nanoTime() / 1000 - startPts;
        mp4Muxer.writeVideoData(bb, bufferInfo);
    }

    /**
     * Works like writeMuxerAVCData, but sizes the sample from the array length and flags type 9 as
     * codec config. HEVC data has not been rewritten by parseStream.
     */
    private void writeMuxerHEVCData(VideoFrame videoFrame) {

        if (videoFrame == null || mp4Muxer == null || !mp4Muxer.isReady()) {
            return;
        }
        byte[] videoData = videoFrame.data;

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.offset = 0;
        bufferInfo.size = videoData.length;

        if (videoFrame.frameType == 0x04) {
            YMFLog.info(TAG, "[Procedur]", "writeMuxerHEVCData: -->I帧");
            bufferInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
        } else if (videoFrame.frameType == 0x09) {
            YMFLog.info(TAG, "[Procedur]", "writeMuxerHEVCData: -->HEAD");
            bufferInfo.flags = MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
        } else {
            bufferInfo.flags = 0;
        }
        ByteBuffer bb = ByteBuffer.wrap(videoData, bufferInfo.offset, bufferInfo.size);
        long nowPts = System.nanoTime() / 1000;
        if (startPts == 0)
            startPts = nowPts;

        bufferInfo.presentationTimeUs = System.nanoTime() / 1000 - startPts;
        mp4Muxer.writeVideoData(bb, bufferInfo);
    }

    /**
     * Reads four bytes from index as a big-endian int, masking each shifted byte so sign extension
     * does not reach other bits. For example, 00 00 01 02 gives 258.
     */
    public static int getInt_1(byte[] bf, int index) {
        int ret = 0;
        int i = bf[index + 2] << 8 & 0xff00;
        i |= bf[index + 3] & 0x000000ff;
        i |= bf[index + 1] << 16 & 0x00ff0000;
        i |= bf[index + 0] << 24 & 0xff000000;
        ret = i;
        return ret;
    }
}
