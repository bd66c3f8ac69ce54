/*
 * Holds one network request's result: URL, server IP, whether it connected, and HTTP code. The
 * defaults are an empty IP, not connected and -1.
 */
package tv.athena.live.player.bean;

import androidx.annotation.Keep;

@Keep
public class NetRequestStatusInfoSM {

    public String mUrl;
    public String mServerIp = "";
    public boolean mConnected = false;

    public int mHttpCode = -1;

    @Override
    public String toString() {
        return "NetRequestStatusInfoSM{" +
                "mUrl='" + mUrl + '\'' +
                ", mServerIp='" + mServerIp + '\'' +
                ", mConnected=" + mConnected +
                ", mHttpCode=" + mHttpCode +
                '}';
    }
}
