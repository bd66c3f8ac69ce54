/*
 * Relays the GPU texture-processing lifecycle (init, output size changes, per-frame draw and
 * destroy) from VideoTextureFrameObserver to an IAthGPUProcess. Each callback is skipped when the
 * processor is null.
 */
package app.thunder.adapter;

import com.pelmezo.livesdk.video.ThunderVideoFrame;
import com.pelmezo.livesdk.video.VideoTextureFrameObserver;

import tv.athena.live.thunderapi.callback.IAthGPUProcess;

public class VideoTextureFrameAdapter extends VideoTextureFrameObserver {

    /**
     * Set once in the constructor, and every lifecycle callback goes to this same instance.
     */
    private IAthGPUProcess gpuProcess;

    public VideoTextureFrameAdapter(IAthGPUProcess gpuProcess) {

        this.gpuProcess = gpuProcess;
    }

    @Override
    public void onDestroy() {
        if (gpuProcess != null) {
            gpuProcess.onDestroy();
        }
    }

    @Override
    public void onDraw(ThunderVideoFrame thunderVideoFrame) {
        // Only the texture id, texture coordinates, YUV buffer and frame index are taken from the
        // frame. Its fields are read directly, so thunderVideoFrame must be non-null whenever a
        // processor is set.
        if (gpuProcess != null) {
            gpuProcess.onDraw(thunderVideoFrame.mTextureId, thunderVideoFrame.mTextureCoord, thunderVideoFrame.mYUVCaptureBuffer, thunderVideoFrame.mIndex);
        }
    }

    @Override
    public void onInit(int textureTarget, int outputWidth, int outputHeight) {
        if (gpuProcess != null) {
            gpuProcess.onInit(textureTarget, outputWidth, outputHeight);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        if (gpuProcess != null) {
            gpuProcess.onOutputSizeChanged(width, height);
        }
    }
}
