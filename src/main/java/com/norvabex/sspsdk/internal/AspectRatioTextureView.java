/*
 * A TextureView that sizes itself to the video's aspect ratio within the parent's measure specs.
 * setVideoSize and setRotation request a new layout only when the value actually changes. When
 * useDefaultMeasure is 1, the ratio logic is bypassed entirely.
 */
package com.norvabex.sspsdk.internal;

import android.content.Context;
import android.view.TextureView;

public final class AspectRatioTextureView extends TextureView {

    public int              videoHeight        = 0;
    public int              videoWidth         = 0;
    /**
     * Switch for onMeasure: 1 uses TextureView's own measuring, and any other value applies the
     * aspect-ratio fit.
     */
    public int              useDefaultMeasure  = 0;

    public AspectRatioTextureView(Context context) {
        super(context);
    }

    public final void setVideoSize(int width, int height) {
        // Equal sizes return early, so repeated calls with the same dimensions cause no layout
        // pass.
        if (videoWidth != width || videoHeight != height) {
            videoHeight = height;
            videoWidth = width;

            requestLayout();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useDefaultMeasure == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Fallback size used when the video size is unknown; the ratio branch below replaces
            // it once both video dimensions are positive.
            int width = getDefaultSize(videoWidth, widthMeasureSpec);
            int height = getDefaultSize(videoHeight, heightMeasureSpec);

            // 按视频宽高比适配测量尺寸
            if (videoWidth > 0 && videoHeight > 0) {
                int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                width = MeasureSpec.getSize(widthMeasureSpec);
                int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);

                // Both sides fixed: keep the spec's box and shrink one side to match the ratio.
                // For example, a 1920x1080 video in an exact 1000x1000 spec gives 1920*1000 >
                // 1000*1080, so height = 1000*1080/1920 = 562 (integer division) and width stays
                // 1000.
                if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                    height = heightSize;
                    if (videoWidth * heightSize < width * videoHeight) {
                        width = videoWidth * heightSize / videoHeight;
                    } else if (videoWidth * heightSize > width * videoHeight) {
                        height = width * videoHeight / videoWidth;
                    }
                } else if (widthMode == MeasureSpec.EXACTLY) {
                    height = width * videoHeight / videoWidth;
                    if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                        width = videoWidth * heightSize / videoHeight;
                        height = heightSize;
                    }
                } else if (heightMode == MeasureSpec.EXACTLY) {
                    // Height fixed: width follows the ratio unless an AT_MOST width cap is
                    // smaller. In that case width keeps the cap and height is recomputed from it.
                    int desiredWidth = heightSize * videoWidth / videoHeight;
                    if (widthMode == MeasureSpec.AT_MOST && desiredWidth > width) {
                        height = videoHeight * width / videoWidth;
                    } else {
                        width = desiredWidth;
                        height = heightSize;
                    }
                } else {
                    // No exact side: start from the raw video size, scale it down to fit an
                    // AT_MOST height, then to fit an AT_MOST width. Otherwise keep the result as
                    // is.
                    int desiredWidth = videoWidth;
                    int desiredHeight = videoHeight;
                    if (heightMode == MeasureSpec.AT_MOST && videoHeight > heightSize) {
                        desiredWidth = heightSize * videoWidth / videoHeight;
                        desiredHeight = heightSize;
                    }

                    if (widthMode == MeasureSpec.AT_MOST && desiredWidth > width) {
                        height = videoHeight * width / videoWidth;
                    } else {
                        width = desiredWidth;
                        height = desiredHeight;
                    }
                }
            }

            setMeasuredDimension(width, height);
        }
    }

    @Override
    public final void setRotation(float rotation) {
        // Rotation changes can change the layout the parent assigns, so a relayout is requested,
        // but only when the angle differs.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }
}
