/* Stand-in for MobTech ShareSDK (not served): see cn.sharesdk.framework.ShareSDK. */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** The WeChat friends platform. */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "com.tencent.mm", "Wechat");
    }
}
