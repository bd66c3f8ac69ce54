/* Stand-in for MobTech ShareSDK (not served): see cn.sharesdk.framework.ShareSDK. */
package cn.sharesdk.framework;

import java.util.HashMap;

/** Hears the end of a platform action (share or authorize). */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
