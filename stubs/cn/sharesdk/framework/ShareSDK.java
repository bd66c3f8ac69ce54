/*
 * Stand-in for MobTech ShareSDK (not served). It knows the platforms the app shares to, keeps the
 * developer info the app registers, and shares by handing an ACTION_SEND intent to the platform's
 * app on this device (none is installed here, so shares end in onError with the SDK's
 * "<Name>ClientNotExistException"). Sign-in (authorize) is not rebuilt: it always fails.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.wechat.friends.Wechat;

public final class ShareSDK {

    private static final Map<String, HashMap<String, Object>> DEV_INFOS = new HashMap<>();

    private ShareSDK() {
    }

    /** The platform of that name, or null for a name the SDK does not know. */
    public static Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case Wechat.NAME:
                return new Wechat();
            case "WechatMoments":
            case "WechatFavorite":
                return new Platform(name, "com.tencent.mm", "Wechat");
            case "SinaWeibo":
                return new Platform(name, "com.sina.weibo", "SinaWeibo");
            case "QQ":
            case "QZone":
                return new Platform(name, "com.tencent.mobileqq", "QQ");
            default:
                return null;
        }
    }

    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> devInfo) {
        DEV_INFOS.put(name, new HashMap<>(devInfo));
    }

    public static synchronized HashMap<String, Object> getPlatformDevInfo(String name) {
        HashMap<String, Object> info = DEV_INFOS.get(name);
        return info == null ? null : new HashMap<>(info);
    }
}
