/*
 * Holds the mutable settings for one capture session: the display size and density read from the
 * device, the capture and encode sizes, the frame rate with its derived frame interval, the
 * bitrate and the microphone flag. Each setter that takes fps recomputes frameIntervalMs as 1000 /
 * fps, with a fixed fallback when fps is 0 or less.
 */
package com.yy.screenrecord;

/**
 屏幕录制参数
 */
public class ScreenRecordParams
{
    private static final int MIC_ON = 1;
    private static final int MIC_OFF = 0;
    private static final int DEFAULT_FPS = 30;

    /**
     * In integer math 1000 / 30 is 33 ms; only setEncodeParams uses it as a fallback.
     */
    private static final int DEFAULT_FRAME_INTERVAL_MS = 1000 / 30;

    /**
     * These are defaults until ScreenRecord reads the real display, which stores the size at
     * rotation 0.
     */
    public int displayWidth = 1280;
    public int displayHeight = 720;
    /**
     * Stays 0 until the display is read; ScreenRecord rescales requested sizes only when it is
     * positive.
     */
    public int densityDpi = 0;

    public int rotation = 1;
    //视频采集宽高，根据rotation谁大谁小这里就谁大谁小
    public int videoWidth = 1920;
    public int videoHeight = 1080;
    public int encodeWidth = 1920;
    public int encodeHeight = 1080;


    public int fps = 60;
    /**
     * Integer division, so 60 fps gives 16 ms rather than 16.67.
     */
    public int frameIntervalMs = 1000 / 60;

    public int bitrate = 10 * 1000 * 1000;
    public int micEnabled = MIC_OFF;

    //复制数据
    public void copyFrom(ScreenRecordParams other)
    {
        // Display size, density and rotation are not copied; only the capture, encode, rate and
        // mic fields are.
        videoHeight = other.videoHeight;
        videoWidth = other.videoWidth;

        encodeHeight = other.encodeHeight;
        encodeWidth = other.encodeWidth;
        bitrate = other.bitrate;
        fps = other.fps;
        micEnabled = other.micEnabled;
        //recalute
        frameIntervalMs = fps > 0 ? (1000 / fps) : 16;
    }

    public void setEncodeParams(int width, int height, int bt, int f, int mic)
    {
        encodeWidth = width;
        encodeHeight = height;
        bitrate = bt;
        fps = f;
        micEnabled = mic;
        // Falls back to 33 ms here, while copyFrom and setAllParams fall back to 16 ms, so fps 0
        // gives a different interval depending on the setter used.
        frameIntervalMs = fps > 0 ? (1000 / fps) : DEFAULT_FRAME_INTERVAL_MS;
    }

    public void setAllParams(int videoW, int videoH, int encodeW, int encodeH, int bt, int f, int mic)
    {
        videoHeight = videoH;
        videoWidth = videoW;

        encodeHeight = encodeH;
        encodeWidth = encodeW;
        bitrate = bt;
        fps = f;
        micEnabled = mic;
        //recalute
        frameIntervalMs = fps > 0 ? (1000 / fps) : 16;
    }

    public int getEncodeHeight() {
        return encodeHeight;
    }

    public int getEncodeWidth() {
        return encodeWidth;
    }

    /**
     * Swaps only the encode size; swapSizes swaps the capture size as well.
     */
    public void swapEncodeSize()
    {
        int width = encodeWidth;
        int height = encodeHeight;
        encodeWidth = height;
        encodeHeight = width;
    }

    /**
     * Leaves frameIntervalMs and all other fields unchanged.
     */
    public void setEncodeSize(int width, int height)
    {
        encodeWidth = width;
        encodeHeight = height;
    }

    public void swapSizes()
    {
        int encodeWidth = this.encodeWidth;
        int encodeHeight = this.encodeHeight;
        int encodeWTmp = encodeHeight;
        this.encodeWidth = encodeWTmp;
        this.encodeHeight = encodeWidth;

        int videoHeight = this.videoHeight;
        int videoWidth = this.videoWidth;
        int videoHTmp = videoWidth;
        this.videoHeight = videoHTmp;
        this.videoWidth = videoHeight;
    }

    @Override
    public String toString() {
        // Builds a one-line log form with each field tagged, for example -ew:1920-eh:1080.
        return new StringBuffer("ScreenRecordParams:").
                append("-vw:").append(videoWidth).
                append("-vh:").append(videoHeight).
                append("-ew:").append(encodeWidth).
                append("-eh:").append(encodeHeight).
                append("-br:").append(bitrate).
                append("-fps:").append(fps).
                append("-mic:").append(micEnabled).
                append("-dpw:").append(displayWidth).
                append("-dph:").append(displayHeight).
                append("-dpi:").append(densityDpi).
                append("-rot:").append(rotation).
                toString();
    }
}
