package tv.athena.live.streambase.services;

/**
 * 处理服务，状态改变之后的回调
 */
public interface ServiceStateChangeListener {

    /**
     * @param state Operation Service State
     */
    void onStateChanged(final int state);
}
