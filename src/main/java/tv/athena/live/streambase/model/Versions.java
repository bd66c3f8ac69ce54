package tv.athena.live.streambase.model;

import android.content.Context;

import tv.athena.live.streambase.thunder.ThunderManager;
import tv.athena.live.streambase.utils.DeviceInfo;

/**
 * Version strings gathered once at construction. The fields are public and can be changed
 * afterwards.
 */
public class Versions {

    public String hostVersion;

    public String clientVersion;

    public String thunderVersion;

    public String cdnPlayerVersion;

    public String liveKitVersion;

    public String systemVersion;

    public Versions(Context context, String clientVer, String hosVer) {
        hostVersion = clientVer;
        clientVersion = hosVer;
        // liveKitVersion is fixed in code, and cdnPlayerVersion is always the literal "empty".
        liveKitVersion = "2.11.24-voice";
        cdnPlayerVersion = "empty";
        // Read from the ThunderManager singleton once; later changes there are not reflected here.
        thunderVersion = ThunderManager.getInstance().getThunderVersion();
        systemVersion = DeviceInfo.getAppPackageName(context);
    }

    @Override
    public String toString() {
        return "Versions{" +
                "hostVersion='" + hostVersion + '\'' +
                "clientVersion='" + clientVersion + '\'' +
                ", cdnPlayerVersion='" + cdnPlayerVersion + '\'' +
                ", thunderVersion='" + thunderVersion + '\'' +
                ", liveKitVersion='" + liveKitVersion + '\'' +
                '}';
    }
}
