/*
 * Camera capture helpers built from three parts. Two independent once-per-second frame counters
 * track input and output. A pacing gate drops frames that arrive faster than a target rate. A
 * small queue holds SEI payloads. Both counters publish their latest count to the same
 * mCameraYuvFps value and log after every five one-second windows. The gate paces nothing until
 * setTargetFps sets a step, and clear resets the counters and the pacing timestamp.
 */
package com.yy.mediaframework.camera.util;

import com.yy.mediaframework.Constant;
import com.yy.mediaframework.YMFLiveAPI;
import com.yy.mediaframework.extra.YYSeiData;
import com.yy.mediaframework.utils.YMFLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CameraFrameUtils {
    private static final String TAG = "CameraFrameProvider";

    private static final long ONE_SECOND = 1000000000;

    private long mStepNanos = 0;
    private long mLastTimestampNanos = 0;

    private long mFrameCounter = 0;
    private long mLastPrintTime = -1;

    private long mLastPrintTime2 = -1;
    private long mFrameCounter2 = 0;

    private List<Long> mCaptureRateList = new ArrayList<>();
    private List<Long> mCaptureRateList2 = new ArrayList<>();
    private AtomicInteger mCameraYuvFps = new AtomicInteger(0);
    private AtomicBoolean skipFlag = new AtomicBoolean(false);

    private boolean mFirstGetIn = true;

    public CameraFrameUtils() {
        clear();
    }

    /**
     * Counts a frame and, once at least 1000 ms of wall-clock time has passed since the window
     * began, records the count, publishes it to mCameraYuvFps and starts a new window. For
     * example, 31 calls within a 1010 ms window record 31. The first call starts the window and is
     * itself counted; after five windows the list is logged and emptied.
     */
    public void calculateCameraCaptureFrameRateIn() {

        try {
            if (-1 == mLastPrintTime) {
                mLastPrintTime = System.currentTimeMillis();
            }
            mFrameCounter++;
            long currentTimestamp = System.currentTimeMillis();
            if (currentTimestamp - mLastPrintTime >= 1000) {
                mCaptureRateList.add(mFrameCounter);
                mCameraYuvFps.set((int)mFrameCounter);
                if (mCaptureRateList.size() >= 5) {
                    printFrameRate(mCaptureRateList, "Input");
                    mCaptureRateList.clear();
                }
                mFrameCounter = 0;
                mLastPrintTime = currentTimestamp;
            }
        } catch (Exception e) {
            YMFLog.error(this, "[CCapture]", "printCameraCaptureFrameRate exception:" + e.toString());
        }
    }

    /**
     * Runs the same algorithm as the input counter on separate state. It also writes
     * mCameraYuvFps, so that value reflects whichever counter closed a window last.
     */
    public void calculateCameraCaptureFrameRateOut() {

        try {
            if (-1 == mLastPrintTime2) {
                mLastPrintTime2 = System.currentTimeMillis();
            }
            mFrameCounter2++;
            long currentTimestamp = System.currentTimeMillis();
            if (currentTimestamp - mLastPrintTime2 >= 1000) {
                mCaptureRateList2.add(mFrameCounter2);
                mCameraYuvFps.set((int)mFrameCounter2);
                if (mCaptureRateList2.size() >= 5) {
                    printFrameRate(mCaptureRateList2, "Output");
                    mCaptureRateList2.clear();
                }
                mFrameCounter2 = 0;
                mLastPrintTime2 = currentTimestamp;
            }
        } catch (Exception e) {
            YMFLog.error(this, "[CCapture]", "printCameraCaptureFrameRate exception:" + e.toString());
        }
    }

    public void clear() {
        mLastPrintTime = -1;
        mFrameCounter = 0;
        mCaptureRateList.clear();

        mLastPrintTime2 = -1;
        mFrameCounter2 = 0;
        mCaptureRateList2.clear();

        mLastTimestampNanos = 0;
    }

    /**
     * Joins the counts with ':' after a leading space, so [30, 29] is logged as " 30:29:".
     */
    public void printFrameRate(List<Long> frameRateList, String tag) {
        if (null == frameRateList) {
            return;
        }
        String strTmp = " ";
        for (int i = 0; i < frameRateList.size(); i++) {
            strTmp = strTmp + frameRateList.get(i) + ":";
        }
        YMFLog.info(this, "[CCapture]", tag + " capture frame rate::[" + strTmp + "]");
    }

    /**
     * The step is the pacing interval in nanoseconds; 15 fps gives 1,000,000,000 / 15 = 66,666,666
     * ns.
     */
    public void setTargetFps(int targetFps) {

        YMFLog.info(this, "[Procedur]", "setTargetFps:" + targetFps);
        mStepNanos = targetFps > 0 ? (ONE_SECOND / targetFps) : 15;
    }

    /**
     * Returns true when the frame should be dropped. The first call, or a gap longer than two
     * steps, restarts pacing at now and lets the frame through, and the next frame also passes
     * even if early. Later frames pass only once a full step has elapsed, and the reference then
     * advances by exactly one step rather than jumping to now. With 66.7 ms steps and frames 33 ms
     * apart, the frames after the first two alternately drop and pass.
     */
    public boolean skipCurrentFrame() {
        skipFlag.set(false);
        long now = System.nanoTime();
        if(now - mLastTimestampNanos > mStepNanos*2){
            mLastTimestampNanos = 0;
        }

        if (0 == mLastTimestampNanos) {
            skipFlag.set(false);
            mFirstGetIn = true;
            mLastTimestampNanos = now;
        } else if (mFirstGetIn && now - mLastTimestampNanos < mStepNanos) {
            skipFlag.set(false);
            mFirstGetIn = false;
        } else if (!mFirstGetIn && now - mLastTimestampNanos < mStepNanos) {
            skipFlag.set(true);
            mFirstGetIn = false;
        } else {
            skipFlag.set(false);
            mFirstGetIn = false;
            mLastTimestampNanos += mStepNanos;
        }
        return skipFlag.get();
    }

    /**
     * Only non-null payloads are handled. While the encoder reports CameraStream, the oldest entry
     * is dropped once the queue holds more than two, which keeps it at three. For any other stream
     * the queue is emptied and the new payload is not kept.
     */
    public void attachSei(YYSeiData yySeiData, Queue<YYSeiData> mRotateSeiDataArr) {
        if (yySeiData.data != null) {
            Constant.EncodedStream stream = YMFLiveAPI.getInstance().getEncodeStreamFlag();
            if (stream == Constant.EncodedStream.CameraStream) {
                if (mRotateSeiDataArr.size() > 2) {
                    mRotateSeiDataArr.poll();
                }
                mRotateSeiDataArr.offer(yySeiData);
            } else {
                mRotateSeiDataArr.clear();
            }
        }
    }
}
