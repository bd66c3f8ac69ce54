/*
 * Immutable, serializable record of a stream's original encoder type, frame rate, bitrate, width
 * and height. Values are stored exactly as the caller passes them, and toString exposes them for
 * logging.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VideoOrigInfo implements Serializable, Cloneable {
    /**
     * 编码器类型
     */
    public final int encoderType;

    /**
     * 帧数
     */
    public final int fps;

    /**
     * 码率
     */
    public final int rate;

    /**
     * 宽度
     */
    public final int width;

    /**
     * 高度
     */
    public final int height;

    public VideoOrigInfo(int encoderType, int fps, int rate, int width, int height) {
        this.encoderType = encoderType;
        this.fps = fps;
        this.rate = rate;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        // Writes rate last, after width and height, which differs from the constructor's parameter
        // order.
        return "VideoOrigInfo{" +
                "encoderType=" + encoderType +
                ", fps=" + fps +
                ", width=" + width +
                ", height=" + height +
                ", rate=" + rate +
                '}';
    }
}
