package tv.athena.live.thunderapi.callback;

/** Processes captured camera frames on the GL thread (beauty filters and the like). */
public interface IAthGPUProcess {
    void onInit(int textureTarget, int outputWidth, int outputHeight);

    void onDraw(int textureId, float[] textureCoord, byte[] yuvData, long index);

    void onOutputSizeChanged(int width, int height);

    void onDestroy();
}
