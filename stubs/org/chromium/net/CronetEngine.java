/* Stand-in for the Cronet engine of this app's own Cronet build: the served cronet-api lacks the members
 * the app calls (setHostCache, setMaxSocketsPerGroup, host resolver, pre-connects ...), and the engine
 * itself is native. The stand-in engine (org.chromium.net.impl.CronetUrlRequestContext) hands every request
 * on to OkHttp. */
package org.chromium.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public abstract class CronetEngine {
    /** An HttpURLConnection (org.chromium.net.urlconnection.CronetHttpURLConnection) run by this engine. */
    public abstract URLConnection openConnection(URL url) throws IOException;

    /** Puts the addresses of host in the engine's host cache, ahead of any lookup. */
    public abstract void setHostCache(String host, List<InetAddress> addresses, int port);

    /** Hosts (e.g. bare IPs) whose TLS certificates need not name them. */
    public abstract void addPermittedHosts(String[] hosts);

    /** Opens num connections to each URL's server ahead of the requests. */
    public abstract void preConnectStreams(int num, String[] urls);

    /** Like preConnectStreams, and the engine opens them again every minute while it lives. */
    public abstract void addPersistencePreconnectStreams(int num, String[] urls);

    public abstract void setMaxSocketsPerGroup(int num);

    /** Cancels the running requests whose header headerName has the value tag. */
    public abstract void cancelRequestByTag(String headerName, String tag);
}
