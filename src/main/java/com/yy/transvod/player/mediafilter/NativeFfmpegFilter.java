/*
 * Decodes audio or video samples through the native NativeFfmpeg codec as a CodecFilter stage,
 * using a send-packet and receive-frame pattern. For each input, internalProcessInput first pulls
 * any ready frame. ffmpegProcessInput then copies an optional converted spsPps block and the
 * payload into a direct buffer, sends it, and queues the sample together with its capture stamp,
 * after which another frame is pulled. ffmpegProcessOutput pairs each decoded frame with the
 * oldest queued sample, attaches side data, send stamps and statistics, and hands it downstream
 * under mLock.
 */
package com.yy.transvod.player.mediafilter;

import android.os.Message;

import com.yy.transvod.player.common.AVframe;
import com.yy.transvod.player.common.AudioSendStamp;
import com.yy.transvod.player.core.MediaStampBuffer;
import com.yy.transvod.player.core.QualityMonitor;
import com.yy.transvod.player.core.TransVodStatistic;
import com.yy.transvod.player.log.TLog;
import com.yy.transvod.player.mediacodec.FrameInfo;
import com.yy.transvod.player.mediacodec.MediaInfo;
import com.yy.transvod.player.mediacodec.MediaSample;
import com.yy.transvod.player.mediacodec.MediaUtils;
import com.yy.transvod.player.mediacodec.NativeFfmpeg;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.TreeMap;

public abstract class NativeFfmpegFilter extends CodecFilter {
    private final static String TAG = "NativeFfmpegFilter";
    protected NativeFfmpeg mCodec;
    protected ByteBuffer mInputBuffer;
    protected ByteBuffer mOutputBuffer;
    /**
     * Side data returned with each frame; it is cleared before and after every receive_frame call.
     */
    protected TreeMap<Integer, Object> mSideDataMap;
    protected int mOutputBufferCapacity;
    private final long kSize2M = 2 * 1000 * 1000;
    protected boolean mIsCodecAvailable;
    protected FrameInfo mDecodeFrameInfo;
    /**
     * Constructed with 200; one capture stamp is pushed per queued input and popped for each send
     * stamp found in output side data.
     */
    protected MediaStampBuffer mMediaCapStampBuffer;
    /**
     * Applied to the codec through set_speed before each audio packet, so a change takes effect on
     * the next audio input.
     */
    private float mPlaybackRate = 1f;

    public NativeFfmpegFilter() {
        mCodec = new NativeFfmpeg();
        mInputBuffer = null;
        mOutputBuffer = null;
        mSideDataMap = new TreeMap<Integer, Object>();
        mOutputBufferCapacity = 0;
        mIsCodecAvailable = false;
        mDecodeFrameInfo = new FrameInfo();
        mMediaCapStampBuffer = new MediaStampBuffer(200);
    }

    /**
     * Returns 1 when the sample was queued, 0 when it belongs to a newer play task, and -1 for
     * missing data, a zero info type, an older play task, a failed copy or a failed send_packet.
     * It needs mInputBuffer but not mOutputBuffer.
     */
    private int ffmpegProcessInput(MediaSample sample) {
        if (sample == null ||
                sample.avFrame == null ||
                sample.info == null ||
                (mInputBuffer) == null ||
                (sample.info.data) == null ||
                (sample.info.type == 0)) {
            return -1;
        }
        if (sample.avFrame.playTaskID > mPlayTaskID) {
            mLogCount ++;
            if (mLogCount < 10 || mLogCount % 1000 == 0) {
                TLog.error(TAG, this, String.format("ffmepg::sample.avFrame.playTaskID: %d > mPlayTaskID %d", sample.avFrame.playTaskID,mPlayTaskID));
            }
            return 0;
        } else if (sample.avFrame.playTaskID < mPlayTaskID) {
            mLogCount ++;
            if (mLogCount < 10 || mLogCount % 1000 == 0) {
                TLog.error(TAG, this, String.format("ffmpeg::sample.avFrame.playTaskID: %d < mPlayTaskID %d", sample.avFrame.playTaskID,mPlayTaskID));
            }
            return -1;
        }
        mInputBuffer.clear();

        final boolean endstream = sample.avFrame.bEndStream;
        // Cal input size
        int inputSize = sample.info.data.capacity();
        if (sample.keyFrame && sample.avFrame.spsPps != null) {
            // Reserves room for what h264ConvertToAVCFormat writes: the spsPps bytes plus 7 more.
            inputSize += sample.avFrame.spsPps.length + 7;
        }
        if (mInputBuffer == null || mInputBuffer.capacity() < inputSize) {
            // Example: a 100,000-byte input allocates 150,000 bytes; any input whose 1.5x exceeds
            // kSize2M is sized exactly.
            int tmpSize = (int)(inputSize * 1.5);
            if (tmpSize > kSize2M || tmpSize < inputSize) {
                tmpSize = inputSize;
            }
            mInputBuffer = ByteBuffer.allocateDirect(tmpSize);
        }

        if (mInputBuffer.capacity() >= inputSize) {
            if (sample.keyFrame && sample.avFrame.spsPps != null) {
                MediaUtils.h264ConvertToAVCFormat(sample.avFrame.spsPps, mInputBuffer);
            }

            try {
                // If the payload's remaining bytes exceed the space left after the spsPps block,
                // the put throws and the sample is rejected instead of sent.
                mInputBuffer.put(sample.info.data).flip();
            } catch (Exception e) {
                TLog.error(TAG, this," ffmpegProcessInput Exception：" + e.getMessage());
                return -1;
            }

            if (sample.isAudio) {
                mCodec.set_speed(mPlaybackRate);
            }

            // A negative result reports error 51 and drops the sample without queuing it or its
            // capture stamp.
            if (mCodec.send_packet(mInputBuffer, sample.keyFrame, sample.pts, sample.dts) < 0) {
                TLog.error(TAG, this, "mCodec.send_packet() failed.");
                errorReport(51);
                return -1;
            }
        }

        // Stamp and sample are queued together, so both queues grow by one for each sample that
        // reaches this point.
        mMediaCapStampBuffer.push(sample.capStamp);
        mDecodeOutputQueue.add(sample);

        return 1;
    }

    /**
     * Returns 0 when there is no output buffer or receive_frame yields no frame, -1 when a frame
     * arrives but the queued sample is missing or incomplete, and 1 once a frame is consumed. An
     * empty frame (limit 0) still consumes its sample but is not forwarded.
     */
    private int ffmpegProcessOutput() {
        if (mOutputBuffer == null) {
            return 0;
        }
        mOutputBuffer.clear();
        mSideDataMap.clear();
        mDecodeFrameInfo.mPts = 0;
        mDecodeFrameInfo.mDecoderReconfigDelay  = 0;
        int ret = mCodec.receive_frame(mOutputBuffer, mSideDataMap, mDecodeFrameInfo);
        if (ret > 0) {
            MediaSample outputSample = mDecodeOutputQueue.poll();
            if (outputSample == null ||
                    outputSample.avFrame == null ||
                    outputSample.info == null) {
                return -1;
            }
            if (mOutputBuffer.limit() == 0) {
                return 1;
            }
            outputSample.info.copy(mMediaInfo);
            outputSample.info.data = mOutputBuffer;
            outputSample.pts = mDecodeFrameInfo.mPts;
            // Adds an estimate of buffered media: queued samples, capped at 20, times this
            // sample's duration. For example, 5 queued at 20 ms adds 100 ms, and 30 queued adds
            // 400 ms.
            outputSample.curBufferTimems += Math.min(mDecodeOutputQueue.getElementCount(), 20) * outputSample.duration;
            processDecoderDelay(outputSample, mDecodeFrameInfo.mDecoderReconfigDelay);
            mOutputFrameCount++;
            outputSample.mAudioExtraInfoList = NativeFfmpeg.fetchMixAudioExtraInfo(mSideDataMap);
            ArrayList<Long> arrStampsList = NativeFfmpeg.fetchSendStamp(mSideDataMap);
            if (arrStampsList != null && !arrStampsList.isEmpty()) {
                outputSample.mSendStampsList = new ArrayList<>();
                // Each send stamp from side data is paired with the next capture stamp popped from
                // mMediaCapStampBuffer.
                for(long x : arrStampsList) {
                    outputSample.mSendStampsList.add(new AudioSendStamp(mMediaCapStampBuffer.pop(), x));
                }
            }
            // save AV extra info
            processAVExtraInfo(outputSample);

            if (!outputSample.isAudio) {
                QualityMonitor monitor = mQualityMonitor.get();
                if (monitor != null && outputSample.avFrame != null) {
                    monitor.addReceiveVideoDataSizeInCycle((int)outputSample.avFrame.length);
                }
            } else {
                QualityMonitor monitor = mQualityMonitor.get();
                if (monitor != null && outputSample.avFrame != null) {
                    monitor.addReceiveAudioDataSizeInCycle((int) outputSample.avFrame.length);
                }
            }

            mSideDataMap.clear();
            TransVodStatistic.plant(outputSample, 6);
            // Only the first frame produced after mInputFrameStamp is set gets decodeUse, because
            // the stamp is zeroed right after.
            if (mInputFrameStamp != 0) {
                outputSample.decodeUse = outputSample.afterDecodeTick - mInputFrameStamp;
                mInputFrameStamp = 0;
            }
            // Records how many samples are still waiting in the input queue when this frame
            // leaves.
            outputSample.pendingSize = mInputQueue.size();
            synchronized (mLock) {
                if (mDownStream != null) {
                    mDownStream.processMediaSample(outputSample);
                }
                return 1;
            }
        }

        return 0;
    }
    /**
     * Each pass calls receive_frame, so this keeps pulling frames the codec still holds, 25 ms
     * apart, until the queue empties or no frame comes back.
     */
    @Override
    public void handleEndOfStream() {
        while(!mDecodeOutputQueue.isEmpty()) {
            // 获取上一个返回值，如果编码已经取不到数据了，就退出
            if ( ffmpegProcessOutput() != 1 ) {
                break;
            }
            TLog.warn(TAG, this, "handleEndOfStream");
            try {
                Thread.sleep(25);
            } catch (Exception e) {
                TLog.error(TAG, this, "handleEndOfStream error");
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1002:
                stopCodec();
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * Pulling before and after the send lets each input release up to two frames. The result of
     * ffmpegProcessInput is returned unchanged.
     */
    @Override
    public int internalProcessInput(MediaSample sample) {
        ffmpegProcessOutput();

        int ret = ffmpegProcessInput(sample);

        ffmpegProcessOutput();

        return ret;
    }

    /**
     * Afterwards both buffers are null, so later inputs return -1 and ffmpegProcessOutput returns
     * 0 until they are set again.
     */
    public void stopCodec() {
        TLog.warn(TAG, this, "stopCodec enter");

        mCodec.destroy();
        mInputBuffer            = null;
        mOutputBuffer           = null;
        mOutputBufferCapacity   = 0;
        mDecodeFrameInfo.mPts = 0;
        mLogCount = 0;
        releaseOutputQueue();

        TLog.info(TAG, this, "stopCodec leave");
    }

    @Override
    public void setPlayBackRate(float playbackRate) {
        mPlaybackRate = playbackRate;
    }
}
