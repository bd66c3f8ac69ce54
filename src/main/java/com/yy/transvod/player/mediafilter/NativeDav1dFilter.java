/*
 * Decodes AV1 samples through the native NativeDav1d codec as a CodecFilter stage.
 * internalProcessInput passes each sample to dav1dProcessInput. That method packs an optional
 * length-prefixed spsPps block and the payload into a direct input buffer, decodes into
 * mOutputBuffer and queues the sample. When the decoder reports a finished frame,
 * dav1dProcessOutput pairs the oldest queued sample with the decoded picture and passes it
 * downstream under mLock. The input and output buffers and mDecodeFrameInfo are reused by every
 * call, so each decoded frame must be consumed before the next decode clears them.
 */
package com.yy.transvod.player.mediafilter;

import android.os.Message;

import com.yy.transvod.player.common.AVframe;
import com.yy.transvod.player.core.QualityMonitor;
import com.yy.transvod.player.core.TransVodStatistic;
import com.yy.transvod.player.log.TLog;
import com.yy.transvod.player.mediacodec.FrameInfo;
import com.yy.transvod.player.mediacodec.MediaInfo;
import com.yy.transvod.player.mediacodec.MediaSample;
import com.yy.transvod.player.mediacodec.NativeDav1d;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class NativeDav1dFilter extends CodecFilter {
    protected NativeDav1d mCodec;
    protected ByteBuffer mInputBuffer;
    protected ByteBuffer mOutputBuffer;
    protected int mOutputBufferCapacity;
    /**
     * Upper bound on the 1.5x growth of mInputBuffer; when 1.5x the input would exceed it, the
     * buffer is sized exactly to the input.
     */
    private final long kSize2M = 2 * 1000 * 1000;
    protected boolean mIsCodecAvailable;
    protected boolean mIsOutputAvailable;
    /**
     * Filled by each decode call with the output pts and the decoder reconfiguration delay, then
     * read by dav1dProcessOutput.
     */
    protected FrameInfo mDecodeFrameInfo;
    /**
     * Starts as an empty reference, so quality reporting is skipped until a monitor is assigned.
     */
    protected WeakReference<QualityMonitor> mQualityMonitor;
    // 解码帧率相关
    private long mFrameCounter;
    private long mLastPrintTime;
    private java.util.List<Long> mRateList;
    private int mPrintInterval;
    /**
     * Counts decode failures other than dropped frames; on the fourth one (more than
     * MAX_DECODER_ERROR_COUNT), handleAV1SWDecoderError is called and the count restarts at 0.
     */
    private int mDecoderErrorCount;
    private static final int MAX_DECODER_ERROR_COUNT = 3;

    private final String mTag = "NativeDav1dFilter";
    private static final int SYSTEM_ERROR = -1;
    /**
     * Decoder status codes: 0 is a finished frame, FRAME_NOT_READY means the packet was accepted
     * without output, and DROP_FRAME_ERROR is logged as a format change.
     */
    private static final int FRAME_NOT_READY = -2;
    private static final int DROP_FRAME_ERROR = -6;


    public NativeDav1dFilter() {
        mCodec = new NativeDav1d();
        mInputBuffer = null;
        mOutputBuffer = null;
        mOutputBufferCapacity = 0;
        mIsCodecAvailable  = false;
        mIsOutputAvailable = false;
        mDecodeFrameInfo = new FrameInfo();
        mQualityMonitor = new WeakReference<>(null);
        mFrameCounter = 0;
        mLastPrintTime = -1;
        mRateList = new ArrayList<>();
        mPrintInterval = 1;
        mDecoderErrorCount = 0;
    }

    private void calculateFrameRate() {
        try {
            if (mLastPrintTime == -1) {
                mLastPrintTime = System.currentTimeMillis();
            }
            mFrameCounter += 1;
            long now = System.currentTimeMillis();
            if (now - mLastPrintTime >= 1000) {
                mRateList.add(mFrameCounter);
                if (mRateList.size() >= mPrintInterval) {
                    printFrameRate(mRateList);
                    mRateList.clear();
                    if (mPrintInterval < 10) {
                        mPrintInterval++;
                    }
                }
                mFrameCounter = 0;
                mLastPrintTime = now;
            }
        } catch (Exception e) {
            TLog.error(mTag, " decoding frame rate exception:" + e.toString());
        }
    }

    private void printFrameRate(List<Long> rateList) {
        if (rateList == null) return;
        String rate = " ";
        for (int i = 0; i < rateList.size(); i++) {
            rate += rateList.get(i) + ":";
        }
        TLog.warn(mTag, "decoding av1 frame rate::[" + rate + "]");
    }


    /**
     * Returns 1 when the sample was decoded and queued, 0 when it belongs to a newer play task
     * than mPlayTaskID, and -1 for missing data or buffers, an older play task or a decode
     * failure. Both buffers must already exist, and nothing in this class allocates mOutputBuffer.
     */
    private int dav1dProcessInput(MediaSample sample) {
        if (sample == null ||
                sample.avFrame == null ||
                sample.info == null ||
                (mInputBuffer) == null ||
                (mOutputBuffer) == null ||
                (sample.info.data) == null) {
            return -1;
        }
        // Mismatched play-task samples are logged only for the first nine and then every
        // thousandth occurrence, because mLogCount is reset only by stopCodec.
        if (sample.avFrame.playTaskID > mPlayTaskID) {
            mLogCount ++;
            if (mLogCount < 10 || mLogCount % 1000 == 0) {
                TLog.error(mTag, this, String.format("Dav1d::sample.avFrame.playTaskID: %d > mPlayTaskID %d", sample.avFrame.playTaskID, mPlayTaskID));
            }
            return 0;
        } else if (sample.avFrame.playTaskID < mPlayTaskID) {
            mLogCount ++;
            if (mLogCount < 10 || mLogCount % 1000 == 0) {
                TLog.error(mTag, this, String.format("Dav1d::sample.avFrame.playTaskID: %d < mPlayTaskID %d", sample.avFrame.playTaskID,mPlayTaskID));
            }
            return -1;
        }
        // Clearing the output buffer and resetting mDecodeFrameInfo overwrites the previous frame,
        // so that frame must already have been handed downstream.
        mInputBuffer.clear();
        mOutputBuffer.clear();
        mDecodeFrameInfo.mPts = 0;
        mDecodeFrameInfo.mDecoderReconfigDelay = 0;

        final boolean endstream = sample.avFrame.bEndStream;
        // Cal input size
        int inputSize = sample.info.data.capacity();
        if (sample.keyFrame && sample.avFrame.spsPps != null) {
            // The extra 4 bytes hold the int length prefix written before the spsPps bytes.
            inputSize += sample.avFrame.spsPps.length + 4;
        }
        if (mInputBuffer == null || mInputBuffer.capacity() < inputSize) {
            // Grows to 1.5x the input to limit reallocations: an input of 1,000,000 bytes gets
            // 1,500,000. An input of 1,600,000 would give 2,400,000, above kSize2M, so exactly
            // 1,600,000 is allocated.
            int tmpSize = (int)(inputSize * 1.5);
            if (tmpSize > kSize2M || tmpSize < inputSize) {
                tmpSize = inputSize;
            }
            mInputBuffer = ByteBuffer.allocateDirect(tmpSize);
        }

        if (mInputBuffer.capacity() < inputSize) {
            return -1;
        }

        if (sample.keyFrame && sample.avFrame.spsPps != null) {
            mInputBuffer.putInt(sample.avFrame.spsPps.length);
            mInputBuffer.put(sample.avFrame.spsPps);
        }

        // Copies the payload after any spsPps block, then flips so the decoder reads from position
        // 0 up to the bytes written.
        mInputBuffer.put(sample.info.data).flip();

        long cs1 = System.currentTimeMillis();
        int sta = mCodec.decode(mInputBuffer, mOutputBuffer, sample.keyFrame, sample.pts, mDecodeFrameInfo);
        long cs2 = System.currentTimeMillis();
        // FRAME_NOT_READY counts as success: the sample is still queued, but no output is
        // produced.
        if (sta != 0 && sta != FRAME_NOT_READY) {
            if (sta != DROP_FRAME_ERROR) {
                TLog.error(mTag, this, "Maybe dav1d decode error, error code: " + sta);
                mDecoderErrorCount++;
                if (mDecoderErrorCount > MAX_DECODER_ERROR_COUNT) {
                    handleAV1SWDecoderError();
                    mDecoderErrorCount = 0;
                }
            } else {
                TLog.error(mTag, this, "Format changed, drop frame");
            }
            return -1;
        }

        // Queued samples are matched to decoded frames in arrival order, so after FRAME_NOT_READY
        // several samples can be waiting when a frame finally appears.
        mDecodeOutputQueue.add(sample);
        mIsOutputAvailable = sta == 0;

        return 1;
    }
    /**
     * Takes the oldest queued sample and overwrites its media info, data and pts with the last
     * decoded frame from mOutputBuffer and mDecodeFrameInfo. It then records statistics and passes
     * the sample to mDownStream. Returns -1 if the queue is empty or the sample is incomplete, and
     * otherwise 1, even when there is no downstream.
     */
    private int dav1dProcessOutput() {
        MediaSample outputSample = mDecodeOutputQueue.poll();
        if (outputSample == null ||
                outputSample.avFrame == null ||
                outputSample.info == null) {
            return -1;
        }
        outputSample.info.copy(mMediaInfo);
        // The sample now refers to the shared output buffer itself, so the next decode clears the
        // data it points at.
        outputSample.info.data = mOutputBuffer;
        outputSample.pts = mDecodeFrameInfo.mPts;
        processDecoderDelay(outputSample, mDecodeFrameInfo.mDecoderReconfigDelay);
        mOutputFrameCount++;
        TransVodStatistic.plant(outputSample, 6);
        // save AV extra info
        processAVExtraInfo(outputSample);

        QualityMonitor monitor = mQualityMonitor.get();
        if (monitor != null && outputSample.avFrame != null) {
            monitor.addReceiveVideoDataSizeInCycle((int)outputSample.avFrame.length);
        }

        // Reading and calling mDownStream under mLock orders this delivery with any other code
        // holding the same lock.
        synchronized (mLock) {
            if (mDownStream != null) {
                mDownStream.processMediaSample(outputSample);
            }
            return 1;
        }
    }
    /**
     * Drains queued samples one at a time with 25 ms pauses. No decode happens here, so each
     * drained sample receives whatever mOutputBuffer and mDecodeFrameInfo last held. The loop ends
     * when the queue is empty or a sample cannot be output.
     */
    @Override
    public void handleEndOfStream() {
        while(!mDecodeOutputQueue.isEmpty()) {
            // 获取上一个返回值，如果编码已经取不到数据了，就退出
            if ( dav1dProcessOutput() != 1 ) {
                break;
            }
            TLog.info(mTag, this, "handleEndOfStream");
            try {
                Thread.sleep(25);
            } catch (Exception e) {
                TLog.info(mTag, this, "handleEndOfStream error");
            }
        }
    }

    /**
     * Message 1002 tears the codec down via stopCodec; all other messages fall through to
     * CodecFilter.
     */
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
     * Resets mIsOutputAvailable so a flag left from an earlier sample cannot trigger output, then
     * emits a frame only when the decoder finished one for this input. Returns dav1dProcessInput's
     * 1, 0 or -1 unchanged.
     */
    @Override
    public int internalProcessInput(MediaSample sample) {
        mIsOutputAvailable = false;

        int sta = dav1dProcessInput(sample);

        if ( sta == 1 && mIsOutputAvailable ) {
            mIsOutputAvailable = false;
            dav1dProcessOutput();
        }

        return sta;
    }

    /**
     * Afterwards both buffers are null, so every later input returns -1 until they are set again.
     * mLogCount is reset so play-task logging restarts at its full rate.
     */
    public void stopCodec() {
        TLog.info(mTag, this, "NativeDav1dFilter.stopCodec enter.");

        mCodec.destroy();
        mInputBuffer            = null;
        mOutputBuffer           = null;
        mDecodeFrameInfo.mPts = 0;
        mOutputBufferCapacity   = 0;
        mLogCount = 0;
        releaseOutputQueue();

        TLog.info(mTag, this, "NativeDav1dFilter.stopCodec leave.");
    }

}
