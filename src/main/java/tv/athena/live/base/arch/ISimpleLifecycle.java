package tv.athena.live.base.arch;

/**
 * 只有创建与销毁的生命周期（直播间引擎的 provider）。
 */
public interface ISimpleLifecycle {
    void onCreate();

    void onDestroy();
}
