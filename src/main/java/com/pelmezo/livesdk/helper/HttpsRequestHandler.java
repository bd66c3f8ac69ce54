/*
 * Runs HTTP and HTTPS requests off the caller's thread and hands each outcome to ThunderNative
 * through setHttpsTextResponse or setHttpsBinaryResponse, tagged with the caller's url and target.
 * fetch starts a new thread for each GET, while request queues any method, with optional headers
 * and a UTF-8 body, on a bounded thread pool. Both call handleResponse for status 200 and
 * reportFailure for every other status or exception. For HTTPS, request installs a hostname
 * verifier that honours a Host header and a FilteringSocketFactory, whose sockets are
 * ProtocolFilteringSocket wrappers that trim protocol and cipher lists and forward calls through
 * DelegatingSSLSocket. A static enabled flag, cleared by disable, silences the callbacks of all
 * instances, and Tls12SocketFactory is a separate factory that limits its SSL sockets to TLSv1.2.
 */
package com.pelmezo.livesdk.helper;

import logging.LogRegistry;

import com.pelmezo.livesdk.video.VideoConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.channels.SocketChannel;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class HttpsRequestHandler {
    private static final String TAG = "HttpsRequestHandler";
    /**
     * Error codes passed as the errCode argument to ThunderNative. ERROR_NONE (0) is also passed
     * as the status code whenever an exception left no HTTP status, so a failure carries either
     * the server's status with errCode 0 or status 0 with a non-zero errCode.
     */
    private static final int ERROR_NONE = 0;
    private static final int ERROR_MALFORMED_URL = 10;
    private static final int ERROR_PROTOCOL = 11;
    private static final int ERROR_IO = 12;
    private static final int ERROR_GENERIC = 13;
    private static final int ERROR_REJECTED = 14;

    /**
     * Pool used only by request(); fetch() starts its own thread on each call.
     */
    private ThreadPoolExecutor executor;
    /**
     * Static, so it is shared by every HttpsRequestHandler: any constructor call sets it back to
     * true, and disable() on any instance turns off the callbacks of all of them.
     */
    private static boolean enabled;

    /**
     * Sizes the pool from VideoConfig.getCpuScale(): core threads are cpu/0.8 and the maximum is
     * cpu/0.5, both truncated, and the queue holds ten times the maximum. A scale of 4.0 gives 5
     * core threads, 8 at most and 80 queued tasks; a scale below 0.5 makes the maximum 0, and
     * ArrayBlockingQueue(0) then throws IllegalArgumentException.
     */
    public HttpsRequestHandler() {
        double cpu = VideoConfig.getCpuScale();
        int maxThreads = (int) (cpu / 0.5);
        enabled = true;
        // Threads above the core count end after one idle second. Once the maximum number of
        // threads is busy and the queue is full, AbortPolicy makes execute throw
        // RejectedExecutionException, which request() reports as ERROR_REJECTED.
        this.executor = new ThreadPoolExecutor((int) (cpu / 0.8), maxThreads, 1L, TimeUnit.SECONDS, new ArrayBlockingQueue(maxThreads * 10), new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * Logs the failure and sends it through the same text callback as a success, with an empty
     * body, so the receiver can tell a failure apart only by respCode and errorCode. After
     * disable() nothing is logged or sent.
     */
    private void reportFailure(String reqUrl, int respCode, int errorCode, int target) {
        if (!enabled) {
            return;
        }
        LogRegistry.log(TAG, "onHttpsFailed statusCode=" + respCode + " errCode=" + errorCode + " target=" + target);
        ThunderNative.setHttpsTextResponse(reqUrl, "", respCode, errorCode, target);
    }

    /**
     * Reads the body of a 200 response and passes it to ThunderNative with errCode 0, choosing
     * text or binary delivery from Content-Type. It runs on the request thread while the
     * connection is still open, and the caller disconnects afterwards in its finally block, so all
     * reading must finish here.
     */
    private void handleResponse(HttpURLConnection  httpsConnection, String reqUrl, int respCode, int target) {
        if (!enabled) {
            return;
        }
        String contentType = httpsConnection.getContentType();
        int contentLength = httpsConnection.getContentLength();

        LogRegistry.log(TAG, "onHttpsResponse reqUrl: "+reqUrl);
        LogRegistry.log(TAG, "contentType="+contentType+" contentLength="+contentLength);
        // With no Content-Type the body is never read, and an empty text response with the real
        // status is reported.
        if (contentType == null) {
            ThunderNative.setHttpsTextResponse(reqUrl, "", respCode, 0, target);
            return;
        }
        // Substring test, so any type that contains text or json, such as text/html or
        // application/json; charset=utf-8, takes the text path; every other type takes the binary
        // path.
        if (contentType.indexOf("text") != -1 || contentType.indexOf("json") != -1) {
            try {
                StringBuffer responseBuffer = new StringBuffer();
                // InputStreamReader here uses the platform default charset, not a charset named in
                // Content-Type.
                BufferedReader in = new BufferedReader(new InputStreamReader(httpsConnection.getInputStream()));
                String inputLine;
                // readLine drops line terminators and the loop appends lines with no separator, so
                // a body with the lines a and b is reported as ab.
                while ((inputLine = in.readLine()) != null) {
                    responseBuffer.append(inputLine);
                }
                in.close();

                LogRegistry.log(TAG, "reqUrl: "+reqUrl+" Response: "+responseBuffer.toString());

                ThunderNative.setHttpsTextResponse(reqUrl, responseBuffer.toString(), respCode, 0, target);
            } catch (IOException e) {
                // A read failure after a 200 is reported with status 0 and ERROR_IO, not with
                // status 200.
                reportFailure(reqUrl, 0, ERROR_IO, target);
            }
        } else {
            try {
                InputStream is = httpsConnection.getInputStream();
                ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
                // Content length may be unknown (-1) or zero
                byte[] buffer = new byte[contentLength > 0 ? contentLength : 4096];
                int read;
                // The loop, not the buffer size, bounds the body: it copies whatever each read
                // returns until -1, so the 4096-byte buffer used for an unknown length still
                // carries a body of any length.
                while ((read = is.read(buffer)) != -1) {
                    bytestream.write(buffer, 0, read);
                }
                is.close();
                bytestream.close();
                byte[] bytearray = bytestream.toByteArray();
                ThunderNative.setHttpsBinaryResponse(reqUrl, bytearray, respCode, 0, target);
            } catch (IOException e) {
                reportFailure(reqUrl, 0, ERROR_IO, target);
            }
        }
    }

    /**
     * Fires a GET on a new, unpooled thread and returns at once; the result reaches ThunderNative
     * later through handleResponse or reportFailure. Unlike request, it sends no headers or body
     * and cannot be rejected.
     */
    public void fetch(final String url, final int target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogRegistry.log(TAG, "fetching...");
                HttpsURLConnection httpsConnection = null;
                try {
                    // The cast expects an https URL: for http the connection is not an
                    // HttpsURLConnection, and the ClassCastException falls to the generic catch as
                    // ERROR_GENERIC.
                    httpsConnection = (HttpsURLConnection) new URL(url).openConnection();
                    httpsConnection.setRequestMethod("GET");
                    // Connecting and reading each time out after 5000 ms. A timeout raises
                    // SocketTimeoutException, an IOException, and is reported as ERROR_IO.
                    httpsConnection.setConnectTimeout(5000);
                    httpsConnection.setReadTimeout(5000);
                    // getResponseCode sends the request and waits for the status. Only 200 counts
                    // as success, so 204 or any other status is reported as a failure that carries
                    // that status.
                    int respCode = httpsConnection.getResponseCode();
                    if (respCode == HttpURLConnection.HTTP_OK) {
                        handleResponse(httpsConnection, url, respCode, target);
                    } else {
                        reportFailure(url, respCode, ERROR_NONE, target);
                    }
                } catch (MalformedURLException e) {
                    // Java forces this catch order: MalformedURLException and ProtocolException
                    // extend IOException, so they must come before it, and Exception takes
                    // everything else, including runtime exceptions.
                    reportFailure(url, ERROR_NONE, ERROR_MALFORMED_URL, target);
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    reportFailure(url, ERROR_NONE, ERROR_PROTOCOL, target);
                    e.printStackTrace();
                } catch (IOException e) {
                    reportFailure(url, ERROR_NONE, ERROR_IO, target);
                    e.printStackTrace();
                } catch (Exception e) {
                    reportFailure(url, ERROR_NONE, ERROR_GENERIC, target);
                    e.printStackTrace();
                } finally {
                    // disconnect runs on every path, including after handleResponse has returned.
                    if (httpsConnection != null) {
                        httpsConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Queues a request of any method on the pool. header must not be null: it is read inside the
     * task, where null raises NullPointerException, reported as ERROR_GENERIC. A non-empty
     * postData is sent as UTF-8, and results come back through the same callbacks as fetch.
     */
    public void request(final String url, final int target, final String method, final String postData, final HashMap<String, String> header) {
        try {
            // execute can throw RejectedExecutionException at once; the failure is then reported
            // on the caller's thread before request returns.
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    LogRegistry.log(TAG, "fetching... url: "+url+" target: "+target);
                    HttpURLConnection httpsConnection = null;
                    try {
                        URL localUrl = new URL(url);
                        // Both http and https URLs work here, because the cast is to
                        // HttpURLConnection; only https connections get the verifier and socket
                        // factory below.
                        boolean isHTTPS = "https".equalsIgnoreCase(localUrl.getProtocol());
                        httpsConnection = (HttpURLConnection) localUrl.openConnection();

                        // Host is set with setRequestProperty and skipped in the loop below, so
                        // the connection holds a single Host value even though other headers are
                        // added with addRequestProperty.
                        if (header.containsKey("Host")) {
                            httpsConnection.setRequestProperty("Host", header.get("Host"));
                        }

                        // These must be set before the connection opens, because the verifier and
                        // socket factory are used during the TLS handshake that getOutputStream or
                        // getResponseCode starts.
                        if (isHTTPS) {
                            // Verify against the "Host" header if set, otherwise against the URL host
                            ((HttpsURLConnection)httpsConnection).setHostnameVerifier(new ConnectionHostnameVerifier((HttpsURLConnection) httpsConnection) {
                                @Override
                                public boolean verify(String host, SSLSession session) {
                                    // Checks the certificate against the Host property set above,
                                    // and only falls back to the URL's host when no Host was
                                    // given. When the URL names a server by IP address and the
                                    // header carries its name, that name is what must match. The
                                    // host argument passed in is not used.
                                    String realHost = connection.getRequestProperty("Host");
                                    if (realHost == null) {
                                        realHost = connection.getURL().getHost();
                                    }
                                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(realHost, session);
                                }
                            });
                            // A new factory, and so a new TLSv1.2 SSLContext, is built for each
                            // request. Being an inner class, it is created with the enclosing
                            // HttpsRequestHandler as its outer instance. If the context cannot be
                            // built, its IllegalArgumentException is reported as ERROR_GENERIC.
                            SSLSocketFactory socketFactory = new FilteringSocketFactory();
                            ((HttpsURLConnection)httpsConnection).setSSLSocketFactory(socketFactory);
                        }

                        // setRequestMethod throws ProtocolException for a method HttpURLConnection
                        // does not accept, and that is reported as ERROR_PROTOCOL.
                        httpsConnection.setRequestMethod(method);
                        httpsConnection.setConnectTimeout(5000);
                        httpsConnection.setReadTimeout(5000);

                        // Headers must be added before getOutputStream or getResponseCode
                        // connects; after that, HttpURLConnection refuses new request properties.
                        for (Map.Entry<String, String> entry : header.entrySet()) {
                            if ("Host".equals(entry.getKey())) {
                                continue;
                            }
                            httpsConnection.addRequestProperty(entry.getKey(), entry.getValue());
                        }

                        // A body is written only when postData has text. setDoOutput must come
                        // before getOutputStream, and closing the writer ends the body before the
                        // response is requested.
                        if (postData != null && !postData.isEmpty()) {
                            httpsConnection.setDoOutput(true);
                            OutputStream os = httpsConnection.getOutputStream();
                            OutputStreamWriter osw = new OutputStreamWriter(os, "UTF-8");
                            osw.write(postData);
                            osw.flush();
                            osw.close();
                        }

                        // Same outcome rule as fetch: only 200 goes to handleResponse.
                        int respCode = httpsConnection.getResponseCode();
                        if (respCode == HttpURLConnection.HTTP_OK) {
                            handleResponse(httpsConnection, url, respCode, target);
                        } else {
                            reportFailure(url, respCode, ERROR_NONE, target);
                        }
                    } catch (MalformedURLException e) {
                        reportFailure(url, ERROR_NONE, ERROR_MALFORMED_URL, target);
                        e.printStackTrace();
                    } catch (ProtocolException e) {
                        reportFailure(url, ERROR_NONE, ERROR_PROTOCOL, target);
                        e.printStackTrace();
                    } catch (SSLPeerUnverifiedException e) {
                        // SSLPeerUnverifiedException is a subclass of IOException, so it must be
                        // caught before it. It is reported as ERROR_IO, like other I/O errors, but
                        // without a stack trace.
                        reportFailure(url, ERROR_NONE, ERROR_IO, target);
                    } catch (IOException e) {
                        reportFailure(url, ERROR_NONE, ERROR_IO, target);
                        e.printStackTrace();
                    } catch (Exception e) {
                        reportFailure(url, ERROR_NONE, ERROR_GENERIC, target);
                        e.printStackTrace();
                    } finally {
                        if (httpsConnection != null) {
                            httpsConnection.disconnect();
                        }
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            // The task never ran, so no connection exists; the failure is reported with status 0
            // and ERROR_REJECTED.
            reportFailure(url, ERROR_NONE, ERROR_REJECTED, target);
            e.printStackTrace();
        }
    }

    /**
     * Only stops the ThunderNative callbacks: tasks already queued or running still make their
     * requests and drop the result. Because the flag is static, a later constructor call turns
     * callbacks back on.
     */
    public void disable() {
        enabled = false;
    }


    /**
     * Forwards each overridden SSLSocket and Socket call to delegate. Only the overridden methods
     * reach the delegate; any method not overridden here runs on the wrapper's own base socket,
     * which is never connected. As a non-static inner class, it needs an enclosing
     * HttpsRequestHandler instance.
     */
    public class DelegatingSSLSocket extends SSLSocket {
        /**
         * The wrapped socket; subclasses read it directly, as ProtocolFilteringSocket does when it
         * rebuilds protocol lists.
         */
        protected SSLSocket delegate;

        public DelegatingSSLSocket(SSLSocket delegate) {
            this.delegate = delegate;
        }

        /**
         * @see javax.net.ssl.SSLSocket#close()
         */
        public synchronized void close() throws IOException {
            // synchronized locks the wrapper, not the delegate, so it orders only calls that go
            // through this wrapper.
            delegate.close();
        }

        /**
         * @see javax.net.ssl.SSLSocket#connect(java.net.SocketAddress)
         */
        public void connect(SocketAddress remoteAddr) throws IOException {
            delegate.connect(remoteAddr);
        }

        /**
         * @see javax.net.ssl.SSLSocket#getReceiveBufferSize()
         */
        public synchronized int getReceiveBufferSize() throws SocketException {
            return delegate.getReceiveBufferSize();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getSendBufferSize()
         */
        public synchronized int getSendBufferSize() throws SocketException {
            return delegate.getSendBufferSize();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getSoTimeout()
         */
        public synchronized int getSoTimeout() throws SocketException {
            return delegate.getSoTimeout();
        }

        /**
         * @see javax.net.ssl.SSLSocket#setReceiveBufferSize(int)
         */
        public synchronized void setReceiveBufferSize(int size) throws SocketException {
            delegate.setReceiveBufferSize(size);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setSendBufferSize(int)
         */
        public synchronized void setSendBufferSize(int size) throws SocketException {
            delegate.setSendBufferSize(size);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setSoTimeout(int)
         */
        public synchronized void setSoTimeout(int timeout) throws SocketException {
            delegate.setSoTimeout(timeout);
        }

        /**
         * @see javax.net.ssl.SSLSocket#connect(java.net.SocketAddress, int)
         */
        public void connect(SocketAddress address, int timeout) throws IOException {
            delegate.connect(address, timeout);
        }

        /**
         * @see javax.net.ssl.SSLSocket#addHandshakeCompletedListener(javax.net.ssl.HandshakeCompletedListener)
         */
        public void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
            delegate.addHandshakeCompletedListener(listener);
        }

        /**
         * @see javax.net.ssl.SSLSocket#bind(java.net.SocketAddress)
         */
        public void bind(SocketAddress localAddress) throws IOException {
            delegate.bind(localAddress);
        }

        /**
         * @see javax.net.ssl.SSLSocket#equals(java.lang.Object)
         */
        public boolean equals(Object that) {
            return delegate.equals(that);
        }

        /**
         * @see javax.net.ssl.SSLSocket#getChannel()
         */
        public SocketChannel getChannel() {
            return delegate.getChannel();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getEnableSessionCreation()
         */
        public boolean getEnableSessionCreation() {
            return delegate.getEnableSessionCreation();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getEnabledCipherSuites()
         */
        public String[] getEnabledCipherSuites() {
            return delegate.getEnabledCipherSuites();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getEnabledProtocols()
         */
        public String[] getEnabledProtocols() {
            return delegate.getEnabledProtocols();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getInetAddress()
         */
        public InetAddress getInetAddress() {
            return delegate.getInetAddress();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getInputStream()
         */
        public InputStream getInputStream() throws IOException {
            return delegate.getInputStream();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getKeepAlive()
         */
        public boolean getKeepAlive() throws SocketException {
            return delegate.getKeepAlive();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getLocalAddress()
         */
        public InetAddress getLocalAddress() {
            return delegate.getLocalAddress();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getLocalPort()
         */
        public int getLocalPort() {
            return delegate.getLocalPort();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getLocalSocketAddress()
         */
        public SocketAddress getLocalSocketAddress() {
            return delegate.getLocalSocketAddress();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getNeedClientAuth()
         */
        public boolean getNeedClientAuth() {
            return delegate.getNeedClientAuth();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getOOBInline()
         */
        public boolean getOOBInline() throws SocketException {
            return delegate.getOOBInline();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getOutputStream()
         */
        public OutputStream getOutputStream() throws IOException {
            return delegate.getOutputStream();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getPort()
         */
        public int getPort() {
            return delegate.getPort();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getRemoteSocketAddress()
         */
        public SocketAddress getRemoteSocketAddress() {
            return delegate.getRemoteSocketAddress();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getReuseAddress()
         */
        public boolean getReuseAddress() throws SocketException {
            return delegate.getReuseAddress();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getSession()
         */
        public SSLSession getSession() {
            return delegate.getSession();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getSoLinger()
         */
        public int getSoLinger() throws SocketException {
            return delegate.getSoLinger();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getSupportedCipherSuites()
         */
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getSupportedProtocols()
         */
        public String[] getSupportedProtocols() {
            return delegate.getSupportedProtocols();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getTcpNoDelay()
         */
        public boolean getTcpNoDelay() throws SocketException {
            return delegate.getTcpNoDelay();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getTrafficClass()
         */
        public int getTrafficClass() throws SocketException {
            return delegate.getTrafficClass();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getUseClientMode()
         */
        public boolean getUseClientMode() {
            return delegate.getUseClientMode();
        }

        /**
         * @see javax.net.ssl.SSLSocket#getWantClientAuth()
         */
        public boolean getWantClientAuth() {
            return delegate.getWantClientAuth();
        }

        /**
         * @see javax.net.ssl.SSLSocket#isBound()
         */
        public boolean isBound() {
            return delegate.isBound();
        }

        /**
         * @see javax.net.ssl.SSLSocket#isClosed()
         */
        public boolean isClosed() {
            return delegate.isClosed();
        }

        /**
         * @see javax.net.ssl.SSLSocket#isConnected()
         */
        public boolean isConnected() {
            return delegate.isConnected();
        }

        /**
         * @see javax.net.ssl.SSLSocket#isInputShutdown()
         */
        public boolean isInputShutdown() {
            return delegate.isInputShutdown();
        }

        /**
         * @see javax.net.ssl.SSLSocket#isOutputShutdown()
         */
        public boolean isOutputShutdown() {
            return delegate.isOutputShutdown();
        }

        /**
         * @see javax.net.ssl.SSLSocket#removeHandshakeCompletedListener(javax.net.ssl.HandshakeCompletedListener)
         */
        public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
            delegate.removeHandshakeCompletedListener(listener);
        }

        /**
         * @see javax.net.ssl.SSLSocket#sendUrgentData(int)
         */
        public void sendUrgentData(int value) throws IOException {
            delegate.sendUrgentData(value);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setEnableSessionCreation(boolean)
         */
        public void setEnableSessionCreation(boolean flag) {
            delegate.setEnableSessionCreation(flag);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setEnabledCipherSuites(java.lang.String[])
         */
        public void setEnabledCipherSuites(String[] suites) {
            delegate.setEnabledCipherSuites(suites);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setEnabledProtocols(java.lang.String[])
         */
        public void setEnabledProtocols(String[] protocols) {
            delegate.setEnabledProtocols(protocols);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setKeepAlive(boolean)
         */
        public void setKeepAlive(boolean keepAlive) throws SocketException {
            delegate.setKeepAlive(keepAlive);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setNeedClientAuth(boolean)
         */
        public void setNeedClientAuth(boolean need) {
            delegate.setNeedClientAuth(need);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setOOBInline(boolean)
         */
        public void setOOBInline(boolean on) throws SocketException {
            delegate.setOOBInline(on);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setPerformancePreferences(int, int, int)
         */
        public void setPerformancePreferences(int connectionTime,
                                               int latency,
                                               int bandwidth) {
            delegate.setPerformancePreferences(connectionTime,
                    latency,
                    bandwidth);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setReuseAddress(boolean)
         */
        public void setReuseAddress(boolean reuse) throws SocketException {
            delegate.setReuseAddress(reuse);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setSoLinger(boolean, int)
         */
        public void setSoLinger(boolean on, int timeout) throws SocketException {
            delegate.setSoLinger(on,
                    timeout);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setTcpNoDelay(boolean)
         */
        public void setTcpNoDelay(boolean on) throws SocketException {
            delegate.setTcpNoDelay(on);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setTrafficClass(int)
         */
        public void setTrafficClass(int tc) throws SocketException {
            delegate.setTrafficClass(tc);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setUseClientMode(boolean)
         */
        public void setUseClientMode(boolean mode) {
            delegate.setUseClientMode(mode);
        }

        /**
         * @see javax.net.ssl.SSLSocket#setWantClientAuth(boolean)
         */
        public void setWantClientAuth(boolean want) {
            delegate.setWantClientAuth(want);
        }

        /**
         * @see javax.net.ssl.SSLSocket#shutdownInput()
         */
        public void shutdownInput() throws IOException {
            delegate.shutdownInput();
        }

        /**
         * @see javax.net.ssl.SSLSocket#shutdownOutput()
         */
        public void shutdownOutput() throws IOException {
            delegate.shutdownOutput();
        }

        /**
         * @see javax.net.ssl.SSLSocket#startHandshake()
         */
        public void startHandshake() throws IOException {
            // The handshake runs on the delegate with whatever protocols and cipher suites the
            // ProtocolFilteringSocket constructor set.
            delegate.startHandshake();
        }

        /**
         * @see javax.net.ssl.SSLSocket#toString()
         */
        public String toString() {
            return delegate.toString();
        }
    }

    /**
     * Filter applied on top of SSL connection socket if requested.
     */
    public class ProtocolFilteringSocket extends DelegatingSSLSocket {
        /**
         * use enabled ciphers only
         */
        public boolean enabledOnly;

        /**
         * Wraps a socket with a cipher filter
         *
         * @param s           the socket
         * @param enabledOnly boolean, use enabled ciphers only
         * @param options     the options
         */
        public ProtocolFilteringSocket(SSLSocket s, boolean enabledOnly, ConnectionOptions options) {
            // Passes s and enabledOnly on to the two-argument constructor.
            this(s, enabledOnly);
        }

        /**
         * Wraps a socket with a cipher filter
         *
         * @param s           the socket
         * @param enabledOnly boolean, use enabled ciphers only
         */
        public ProtocolFilteringSocket(SSLSocket s, boolean enabledOnly) {
            // super(s) stores the socket first, so the filtering below changes the delegate's own
            // settings.
            super(s);
            this.enabledOnly = enabledOnly;

            // enabledOnly starts from the protocols the socket currently has enabled; the else
            // branch starts from all it supports, which can turn on protocols the socket had off.
            // Each remove takes out one name if present, so enabled TLSv1, TLSv1.1, TLSv1.2 and
            // TLSv1.3 become TLSv1.2 and TLSv1.3.
            if (enabledOnly) {
                ArrayList<String> enabledProtocols = new ArrayList<String>(Arrays.asList(s.getEnabledProtocols()));
                enabledProtocols.remove("SSLv2"); // Exclude SSLv2 completely
                enabledProtocols.remove("SSLv3"); // Exclude SSLv3 completely
                enabledProtocols.remove("TLSv1"); // Exclude TLSv1 completely
                enabledProtocols.remove("TLSv1.1"); // Exclude TLSv1.1 completely
                // Calls the parent setter directly, so this class's SSLv3 rewrite is not applied
                // during construction.
                super.setEnabledProtocols(enabledProtocols.toArray(new String[enabledProtocols.size()]));

                ArrayList<String> enabledCiphers = new ArrayList<String>(10);
                // matches() needs the whole name to match, and the .* on each side makes this a
                // substring test: a suite whose name contains EXPORT, NULL or TLS_FALLBACK_SCSV is
                // dropped, and any other is kept.
                Pattern iscan2 = Pattern.compile(".*(EXPORT|NULL|TLS_FALLBACK_SCSV).*");
                for (String cipher : s.getEnabledCipherSuites()) {
                    // Add anything that is not on the insecure list, SSLv2 and not null ciphers
                    if (!iscan2.matcher(cipher).matches()) {
                        enabledCiphers.add(cipher);
                    }
                }
                super.setEnabledCipherSuites(enabledCiphers.toArray(new String[enabledCiphers.size()]));
            } else {
                // Same four names removed, but from the supported list, so the final enabled set
                // is every supported protocol except those four.
                ArrayList<String> supportedProtocols = new ArrayList<String>(Arrays.asList(s.getSupportedProtocols()));
                supportedProtocols.remove("SSLv2"); // Exclude SSLv2 completely
                supportedProtocols.remove("SSLv3"); // Exclude SSLv3 completely
                supportedProtocols.remove("TLSv1"); // Exclude TLSv1 completely
                supportedProtocols.remove("TLSv1.1"); // Exclude TLSv1.1 completely
                super.setEnabledProtocols(supportedProtocols.toArray(new String[supportedProtocols.size()]));

                ArrayList<String> supportedCiphers = new ArrayList<String>(10);
                // Broader substring filter over all supported suites.
                // TLS_DHE_DSS_WITH_AES_128_CBC_SHA is dropped by DSS and
                // TLS_ECDH_RSA_WITH_AES_128_CBC_SHA by DH_, while
                // TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 and TLS_RSA_WITH_3DES_EDE_CBC_SHA are
                // kept, since DHE_ and _3DES contain neither DH_ nor _DES.
                Pattern exc = Pattern.compile(".*(_DES|DH_|DSS|EXPORT|MD5|NULL|RC4|TLS_FALLBACK_SCSV).*");
                for (String cipher : s.getSupportedCipherSuites()) {
                    // Add anything that is not on the insecure list, SSLv2 and not null ciphers
                    if (!exc.matcher(cipher).matches()) {
                        supportedCiphers.add(cipher);
                    }
                }
                super.setEnabledCipherSuites(supportedCiphers.toArray(new String[supportedCiphers.size()]));
            }
        }

        @Override
        public void setEnabledProtocols(String[] protocols) {
            // Only the exact one-element array holding SSLv3 is rewritten. Every other array,
            // including one that lists SSLv3 with other names, goes to the delegate unchanged.
            if ((protocols != null) && (protocols.length == 1) && "SSLv3".equals(protocols[0])) {
                // With enabledOnly the replacement comes from the delegate's enabled list, which
                // the constructor has already trimmed; otherwise it comes from the full supported
                // list. Supported SSLv3, TLSv1, TLSv1.1 and TLSv1.2, for example, give TLSv1.2.
                List<String> enabledProtocols = (enabledOnly ? Arrays.asList(delegate.getEnabledProtocols()) : Arrays.asList(delegate.getSupportedProtocols()));
                ArrayList<String> newProtocols = new ArrayList<String>(enabledProtocols);
                if (newProtocols.size() > 1) {
                    newProtocols.remove("SSLv2");
                    newProtocols.remove("SSLv3");
                    newProtocols.remove("TLSv1");
                    newProtocols.remove("TLSv1.1");
                } else {
                    // With one entry or none, nothing is removed and the request is replaced by
                    // that list as it stands, so a sole SSLv3 entry stays enabled.
                    LogRegistry.log(TAG, String.format(Locale.US, "SSL stuck with protocol available for %s", newProtocols.toString()));
                }
                protocols = newProtocols.toArray(new String[newProtocols.size()]);
            }
            super.setEnabledProtocols(protocols);
        }
    }

    /**
     * A socket factory which returns a socket that filters ciphers
     */
    public class FilteringSocketFactory extends SSLSocketFactory {
        /**
         * Source of the real sockets; every socket it creates passes through wrapSocket.
         */
        private final SSLSocketFactory delegate;
        /**
         * Handed to each ProtocolFilteringSocket to choose enabled-based or supported-based
         * filtering.
         */
        private final boolean enabledOnly;

        /**
         * Default constructor which creates socket factory for SSL or HTTPS
         */
        public FilteringSocketFactory() {
            // Builds its own TLSv1.2 SSLContext instead of taking a delegate. The null arguments
            // to init select the provider's default key managers, trust managers and random
            // source.
            SSLContext sslContext;
            try {
                sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, null, null);
            } catch (NoSuchAlgorithmException nsa) {
                // Both checked exceptions are rethrown as the unchecked IllegalArgumentException,
                // so callers such as request's task see them only in a generic catch.
                throw new IllegalArgumentException(nsa);
            } catch (KeyManagementException kme) {
                throw new IllegalArgumentException(kme);
            }
            this.delegate = sslContext.getSocketFactory();
            this.enabledOnly = false;
        }

        /**
         * Constructor which wraps a socket factory provided
         *
         * @param delegate the delegate
         */
        public FilteringSocketFactory(SSLSocketFactory delegate) {
            // enabledOnly is false here too, so wrapped sockets get the supported-list filtering.
            this.delegate = delegate;
            this.enabledOnly = false;
        }

        /**
         * Constructor which wraps a socket factory provided.
         *
         * @param delegate    the delegate
         * @param enabledOnly boolean, use enabled ciphers only
         */
        public FilteringSocketFactory(SSLSocketFactory delegate, boolean enabledOnly) {
            this.delegate = delegate;
            this.enabledOnly = enabledOnly;
        }

        /**
         * Wraps {@code sock} with an insecure cipher filter if {@code sock} is a {@code SSLSocket}
         *
         * @param sock original socket
         * @return the wrapped socket, or the original one if it is not a {@code SSLSocket}
         */
        private Socket wrapSocket(Socket sock) {
            // Only SSLSocket results are wrapped; a plain socket is returned unchanged and is not
            // filtered.
            return (sock instanceof SSLSocket) ? new ProtocolFilteringSocket(
                    (SSLSocket) sock, this.enabledOnly) : sock;
        }

        /**
         * @see javax.net.ssl.SSLSocketFactory#createSocket(java.net.Socket, java.lang.String, int, boolean)
         */
        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose)
                throws IOException {
            // Layered form: the delegate builds a TLS socket over the existing socket s, and
            // autoClose decides whether closing it also closes s.
            return wrapSocket(delegate.createSocket(s,
                    host,
                    port,
                    autoClose));
        }

        /**
         * @see javax.net.ssl.SSLSocketFactory#createSocket(java.lang.String, int)
         */
        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return wrapSocket(delegate.createSocket(host,
                    port));
        }

        /**
         * @see javax.net.ssl.SSLSocketFactory#createSocket(java.lang.String, int, java.net.InetAddress, int)
         */
        @Override
        public Socket createSocket(String host,
                                   int port,
                                   InetAddress localHost,
                                   int localPort)
                throws IOException {
            return wrapSocket(delegate.createSocket(host,
                    port,
                    localHost,
                    localPort));
        }

        /**
         * @see javax.net.ssl.SSLSocketFactory#createSocket(java.net.InetAddress, int)
         */
        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return wrapSocket(delegate.createSocket(host,
                    port));
        }

        /**
         * @see javax.net.ssl.SSLSocketFactory#createSocket(java.net.InetAddress, int, java.net.InetAddress, int)
         */
        @Override
        public Socket createSocket(InetAddress host,
                                   int port,
                                   InetAddress localHost,
                                   int localPort)
                throws IOException {
            return wrapSocket(delegate.createSocket(host,
                    port,
                    localHost,
                    localPort));
        }

        /**
         * @see javax.net.ssl.SSLSocketFactory#getDefaultCipherSuites()
         */
        @Override
        public String[] getDefaultCipherSuites() {
            // Returns the delegate's lists as they are, not the filtered suites that each wrapped
            // socket ends up with.
            return delegate.getDefaultCipherSuites();
        }

        /**
         * @see javax.net.ssl.SSLSocketFactory#getSupportedCipherSuites()
         */
        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }
    }

    /**
     * Keeps the connection in a public field so that a subclass's verify can read it, as the
     * anonymous subclass in request does with the Host property. This base verify just applies the
     * default verifier to the host it is given.
     */
    public static class ConnectionHostnameVerifier implements HostnameVerifier {

        public HttpsURLConnection connection;
        public ConnectionHostnameVerifier(HttpsURLConnection conn) {
            connection = conn;
        }

        public boolean verify(String host, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
        }
    }


    /**
     * Separate factory that leaves cipher suites alone and limits each SSL socket it creates to
     * TLSv1.2. Unlike FilteringSocketFactory, it is static and returns the delegate's sockets
     * without wrapping them.
     */
    public static class Tls12SocketFactory extends SSLSocketFactory {

        private SSLSocketFactory delegate;

        /**
         * Uses a general TLS context with default managers and randomness; failures reach the
         * caller as the declared checked exceptions.
         */
        public Tls12SocketFactory() throws KeyManagementException, NoSuchAlgorithmException  {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            this.delegate = sslContext.getSocketFactory();
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket() throws IOException {
            // The no-argument form is covered too, so unconnected sockets are restricted before
            // any later connect and handshake.
            Socket ss = delegate.createSocket();
            return enforceTls12(ss);
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            Socket ss = delegate.createSocket(s, host, port, autoClose);
            return enforceTls12(ss);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            Socket ss = delegate.createSocket(host, port);
            return enforceTls12(ss);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost,
                                   int localPort) throws IOException, UnknownHostException {
            Socket ss = delegate.createSocket(host, port, localHost, localPort);
            return enforceTls12(ss);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            Socket ss = delegate.createSocket(host, port);
            return enforceTls12(ss);
        }

        @Override
        public Socket createSocket(InetAddress address, int port,
                                   InetAddress localAddress, int localPort) throws IOException {
            Socket ss = delegate.createSocket(address, port, localAddress, localPort);
            return enforceTls12(ss);
        }

        private Socket enforceTls12(Socket socket) {
            // Null and non-SSL sockets come back unchanged. The protocol list is set before the
            // handshake, so the socket offers only TLSv1.2, and a server without it fails the
            // handshake.
            if (socket != null && socket instanceof SSLSocket) {
                // TLS1.2 only
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.2"});
            }
            return socket;
        }
    }

}
