/* Stand-in for MobTech ShareSDK (not served): see cn.sharesdk.framework.ShareSDK. */
package cn.sharesdk.framework;

/** What a platform keeps of a signed-in account; empty until an authorize succeeds. */
public class PlatformDb {
    private String token = "";
    private String authCode = "";
    private String userId = "";

    public String getToken() {
        return token;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }

    void clear() {
        token = "";
        authCode = "";
        userId = "";
    }
}
