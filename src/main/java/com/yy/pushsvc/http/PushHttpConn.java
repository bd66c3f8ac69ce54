/*
 * Runs one blocking HTTP GET or POST for a PushHttpReq and wraps the outcome in a PushHttpResp.
 * Each method resolves the host through HTTP DNS and connects to the first IP it returns, or to
 * the host name when that lookup gives nothing. Both methods are synchronized on the class, so
 * GETs and POSTs run one at a time. For HTTPS, trustHostsRelease installs a TLS 1.2 socket factory
 * and a hostname verifier that can check certificates for IP-literal URLs. Only status 200 counts
 * as success; other codes and exceptions come back as failed responses, never as thrown errors.
 */
package com.yy.pushsvc.http;

import com.yy.yynet.hosts.ExampleHosts;

import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

class PushHttpConn {
    private static final String TAG = "PushHttpConn";

    /**
     * Because the lock is the class, a slow GET also blocks any waiting POST.
     */
    public synchronized static PushHttpResp getUseSystem(final boolean ismipush, final PushHttpReq req) {
        HttpURLConnection conn = null;
        InputStream ins = null;
        try {
            final boolean isHttp = (req.protocol == PushHttpReq.HttpProtocol.HTTP);
            HashSet<String> hostIps = Commom.getHostIps(req.host);
            // The hosts come in a HashSet, so which IP is used, when there are several, depends on
            // set iteration and not on DNS order.
            String ip = (hostIps.isEmpty() ? req.host : hostIps.iterator().next());
            String startStr = isHttp ? "http://" : "https://";
            String host = startStr + ip;
            String url = host + req.path;
            // Keys and values are joined as given. For example, params {a=1} with path /p give
            // /p?a=1& before the trailing ampersand is dropped, leaving /p?a=1.
            if (!req.params.isEmpty()) {
                url += "?";
                for (Map.Entry<String, String> entry : req.params.entrySet()) {
                    url += entry.getKey() + "=" + entry.getValue() + "&";
                }
                url = url.substring(0, url.length() - 1);//删除最后一个&
            }

            URL getUrl = new URL(ExampleHosts.rewrite(url));
            // The custom TLS setup applies only when the request asked for HTTPS and the rewritten
            // URL still uses https.
            if (!isHttp && "https".equals(getUrl.getProtocol())) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) getUrl.openConnection();
                conn = httpsConn;
                trustHostsRelease(httpsConn);
            } else {
                conn = (HttpURLConnection) getUrl.openConnection();
            }

            conn.setRequestMethod("GET");
            conn.setConnectTimeout(Commom.CONNECT_TIMEOUT_LONG);
            conn.setReadTimeout(Commom.READ_TIMEOUT_LONG);
            conn.setUseCaches(false);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-type", "application/json");
            conn.setRequestProperty("User-Agent", "HttpUrlConnection/Android");
            conn.connect();
            int statusCode = conn.getResponseCode();
            PushLog.log(TAG, " get statusCode:" + statusCode);
            // Any other code, including other 2xx codes, is reported as a failure that carries the
            // server's response message.
            if (statusCode == HttpsURLConnection.HTTP_OK) {
                ins = conn.getInputStream();
                String result = StringUtil.inStream2String(ins);
                return new PushHttpResp(statusCode, true, result);
            } else {
                return new PushHttpResp(statusCode, false, conn.getResponseMessage());
            }
        } catch (Throwable t) {
            PushLog.log(TAG, "get exception:" + t.toString());
            // A status of -1 marks a request that failed before or while reading a response.
            return new PushHttpResp(-1, false, "GetException:" + t.toString());
        } finally {
            if (null != conn) {
                conn.disconnect();
            }

            if (null != ins) {
                try {
                    ins.close();
                } catch (Throwable t) {
                    PushLog.log(TAG, "default get ins close failed!");
                }
            }
        }
    }

    /**
     * Sends req.content as the POST body. The trace id is always the first query parameter and is
     * also sent in the X-traceid header.
     */
    public synchronized static PushHttpResp postUseSystem(final boolean isMipush, final PushHttpReq req) {
        HttpURLConnection conn = null;
        InputStream ins = null;
        try {
            HashSet<String> hostIps = Commom.getHostIps(req.host);
            String ip = (hostIps.isEmpty() ? req.host : hostIps.iterator().next());
            // For example, trace id T and params {k=v} give the query ?traceid=T&k=v, so no
            // trailing separator needs trimming here.
            StringBuilder ParamsBuilder = new StringBuilder("?traceid=" + req.traceId);
            for (Map.Entry<String, String> param : req.params.entrySet()) {
                ParamsBuilder.append("&" + param.getKey() + "=");
                ParamsBuilder.append(param.getValue());
            }
            if (req.protocol == PushHttpReq.HttpProtocol.HTTP) {
                String urlStr = "http://" + ip + req.path + ParamsBuilder.toString();
                URL httpUrl = new URL(ExampleHosts.rewrite(urlStr));
                conn = (HttpURLConnection) httpUrl.openConnection();
            } else {
                String urlStr = "https://" + ip + req.path + ParamsBuilder.toString();
                URL httpsUrl = new URL(ExampleHosts.rewrite(urlStr));
                conn = (HttpURLConnection) httpsUrl.openConnection();
                if (conn instanceof HttpsURLConnection) {
                    trustHostsRelease((HttpsURLConnection) conn);
                }
            }

            conn.setRequestMethod("POST");
            conn.setConnectTimeout(Commom.CONNECT_TIMEOUT_LONG);
            conn.setReadTimeout(Commom.READ_TIMEOUT_LONG);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // The URL may carry an IP in place of the host name, so the original host is sent in
            // the header.
            conn.setRequestProperty("host", req.host);
            conn.setRequestProperty("X-traceid", req.traceId);
            conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("User-Agent", "HttpUrlConnection/Android");

            conn.connect();

            // The body is encoded as UTF-8 and written after connect; an empty content string
            // sends zero bytes.
            OutputStream reqstream = conn.getOutputStream();
            byte[] content = req.content.getBytes("UTF-8");
            reqstream.write(content);
            reqstream.flush();
            reqstream.close();

            int statusCode = conn.getResponseCode();
            PushLog.log(TAG, "post statusCode:" + statusCode);
            if (statusCode == HttpsURLConnection.HTTP_OK) {
                ins = conn.getInputStream();
                String result = StringUtil.inStream2String(ins);
                return new PushHttpResp(statusCode, true, result);
            } else {
                return new PushHttpResp(statusCode, false, conn.getResponseMessage());
            }
        } catch (Throwable t) {
            PushLog.log(TAG, "post exception:" + t.toString());
            return new PushHttpResp(-1, false, "PostException:" + t.toString());
        } finally {
            if (null != conn) {
                conn.disconnect();
            }

            if (null != ins) {
                try {
                    ins.close();
                } catch (Throwable t) {
                    PushLog.log(TAG, "default post ins close failed!");
                }
            }
        }
    }

    /**
     * Uses the platform's default trust anchors and swaps in a hostname verifier. Errors during
     * setup are only logged.
     */
    private static void trustHostsRelease(HttpsURLConnection conn) {
        try {
            PushLog.log(TAG, ".trustHostsRelease");
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            trustManagerFactory.init((KeyStore) null);
            sc.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            conn.setSSLSocketFactory(sc.getSocketFactory());

            HostnameVerifier hv = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // An IP-literal hostname occurs when the HTTP DNS lookup supplied an IP, so
                    // the certificate's DNS names are checked against the service names in
                    // Commom.verifyIp; other names use the default verifier.
                    if (Commom.verifyAsIpAddress(hostname)) {
                        return Commom.verifyIp(session);
                    } else {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname,
                                session);
                    }
                }
            };
            conn.setHostnameVerifier(hv);

        } catch (Exception e) {
            PushLog.log(TAG, "- trustHostsRelease: " + e);
        }
    }
}
