package app.thunder.adapter;

import com.pelmezo.livesdk.ThunderCustomVideoSource;

import tv.athena.live.thunderapi.callback.IAthThunderCustomVideoSource;
import tv.athena.live.thunderapi.callback.IAthThunderVideoFrameConsumer;
import tv.athena.live.thunderapi.entity.AthThunderExternalVideoFrame;

/**
 * Thunder 自定义视频源适配：引擎回调转给当前设置的 IAthThunderCustomVideoSource，帧经 consumer 送回引擎。
 */
public class CustomVideoSourceAdapter extends ThunderCustomVideoSource {
    private IAthThunderCustomVideoSource source;

    public void setSource(IAthThunderCustomVideoSource source) {
        this.source = source;
    }

    @Override
    public boolean onInitialize(final FrameConsumer consumer) {
        if (source == null) {
            return false;
        }
        return source.onInitialize(new IAthThunderVideoFrameConsumer() {
            @Override
            public void consumeByteArrayFrame(byte[] data, int width, int height, int rotation, int format, long timestampMs) {
                consumer.consumeByteArrayFrame(data, width, height, rotation, format, timestampMs);
            }

            @Override
            public void consumeTextureFrame(int textureId, int width, int height, int rotation, int format, long timestampMs, float[] transformMatrix) {
                consumer.consumeTextureFrame(textureId, width, height, rotation, format, timestampMs, transformMatrix);
            }

            @Override
            public void consumeVideoFrame(AthThunderExternalVideoFrame frame) {
                consumer.consumeByteArrayFrame(frame.data, frame.width, frame.height, frame.rotation, frame.format, frame.timestampMs);
            }
        });
    }

    @Override
    public boolean onStart() {
        return source != null && source.onStart();
    }

    @Override
    public void onStop() {
        if (source != null) {
            source.onStop();
        }
    }

    @Override
    public void onDispose() {
        if (source != null) {
            source.onDispose();
        }
    }
}
