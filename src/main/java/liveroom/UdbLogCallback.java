package liveroom;

/**
 * The task executor a host hands the push SDK (external.InterceptResult.udbLogCallback): it runs
 * posted commands, and its queue executor runs the commands that must keep their order.
 */
public interface UdbLogCallback extends MiveRoCallback {
    AudioMicrophone getAuthCallback();
}
