package tv.athena.live.base.arch;

/**
 * 组件生命周期。
 */
public interface ILifecycle {
    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onDestroy();
}
