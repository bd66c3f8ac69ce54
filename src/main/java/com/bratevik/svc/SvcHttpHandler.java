/*
 * Sends service data requests over HTTP when the allow-list and the measured link state permit,
 * and turns the responses back into events for SvcImpl's listeners. sendRequest checks the
 * businessUri and posts the work to one shared worker thread. On that thread, sendHttpRequest
 * builds the URL, headers and credentials and enqueues a POST; its callback dispatches the body
 * and reports each outcome as a LogPacket. Ping timestamps and channel state from
 * ProtoEventDispatcher feed canSend, which SvcImpl checks before choosing HTTP.
 */
package com.bratevik.svc;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import app.http.HttpClient2;
import logging.LogRegistry;
import app.proto.EventProtocol;
import app.signal.ProtoManagerImpl;
import app.text.ProtocolRequests;
import app.text.SvcEvent;

import cn.fly.tools.b.l_2;

import com.yy.mivero.AuthSDK;
import com.yy.mivero.bratevik.base.UdbEvent;
import com.yy.mivero.bratevik.base.UdbEventListener;
import com.yy.mivero.bratevik.outlet.ProtoMessages;

import httpcallback.ResponseCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.Request;

import org.json.JSONObject;

public class SvcHttpHandler {
    private static final String TAG = "SvcHttpHandler";
    private static final String
        PROD_URL = "https://httprouter.example/rpc/svc",
        TEST_URL = "https://test-httprouter.example/rpc/svc";

    private final SvcImpl svcImpl;
    private final ProtoManagerImpl transport;
    private final SvcHttpConfig config;

    /**
     * Set at the start of every send and read by the callbacks to compute the elapsed time that
     * gets reported.
     */
    private long lastSendTime = 0;
    /**
     * Link type recorded by canSend (1 when a ping has been pending past the threshold, 0
     * otherwise) and sent with each report; it is -1 until canSend first runs.
     */
    private int state = -1;

    /**
     * Static credentials shared by all instances. AuthStateListener writes them and
     * sendHttpRequest reads them, both on httpWorker.
     */
    private static long uid;
    private static byte[] passport, password;
    /**
     * Threshold in milliseconds, used for both the measured rtt and a pending ping. It is static,
     * so updateConfig on any instance changes it for all of them.
     */
    private static int pingThresholdMs = 3000;
    private int channelState;
    private long rtt;
    private long pingSentTime;
    private boolean testEnv;


    /**
     * One HandlerThread shared by every instance, so requests and auth updates run one at a time
     * in the order they were posted.
     */
    private static Handler httpWorker = new HttpWorkerFactory("HttpWorker").createHandler();
    private static AuthStateListener authListener = new AuthStateListener();

    public SvcHttpHandler(SvcImpl svcImpl, ProtoManagerImpl transport) {
        this.svcImpl = svcImpl;
        this.transport = transport;
        this.channelState = 0;
        this.rtt = 0;
        this.pingSentTime = 0;
        this.testEnv = false;
        this.config = new SvcHttpConfig();
        // Each new instance registers the same static listener with the login component.
        AuthSDK.getLogin().addListener(authListener);
    }

    public static long setUid(long uid) {
        return SvcHttpHandler.uid = uid;
    }

    public static byte[] setPassport(byte[] bodyBytes) {
        return SvcHttpHandler.passport = bodyBytes;
    }

    public static byte[] setPassword(byte[] bodyBytes) {
        return SvcHttpHandler.password = bodyBytes;
    }

    public static Handler getHttpWorker() {
        return httpWorker;
    }

    public void markPingSent() {
        this.pingSentTime = System.currentTimeMillis();
    }

    private synchronized void setRtt(long rtt) {
        this.rtt = rtt;
    }

    /**
     * A pong with no ping outstanding is ignored. Example: a ping marked at 10000 ms and a pong at
     * 10250 ms give rtt 250. pingSentTime is then cleared, so a repeated pong is ignored.
     */
    public void onPongReceived() {
        if (this.pingSentTime == 0) return;
        long rtt;
        rtt = System.currentTimeMillis();
        rtt -= this.pingSentTime;
        LogRegistry.info(TAG, "ping pong rtt: " + rtt);
        this.setRtt(rtt);
        this.pingSentTime = 0;
    }

    /**
     * Entering state 2 clears rtt and any pending ping, so canSend refuses HTTP until a new ping
     * has been pending for at least the threshold.
     */
    public synchronized void setState(int channelState) {
        this.channelState = channelState;
        if (channelState == 2) {
            this.rtt = 0;
            this.pingSentTime = 0;
        }
    }

    /**
     * Returns 0 once the call is queued on httpWorker, and -1 when it cannot go over HTTP, which
     * SvcImpl answers by using the transport. businessUri must read sid|subSid, e.g. "100|7". A
     * sid of 0, or a triple that config does not allow, is refused. The queued send's own outcome
     * is not reflected in the return value.
     */
    public int sendRequest(ProtocolRequests.ServiceDataRequest request) {
        if (request == null) {
            LogRegistry.info(TAG, "sendRequest, request == null ");
            return -1;
        }

        String[] str = new String(request.businessUri).split("\\|");
        if (str.length < 2) {
            LogRegistry.errorFormat(TAG, "sendHttpRequest error, invalid businessUri: %s, traceId: %s ", new String(request.businessUri), new String(request.traceId));
            return -1;
        }
        int sid, subSid;
        try {
            sid = Integer.parseInt(str[0]);
            subSid = Integer.parseInt(str[1]);
        } catch (NumberFormatException e) {
            LogRegistry.error(TAG, "sendHttpRequest error:" + e.getMessage());
            return -1;
        }
        int svcType = request.svcType;

        if (sid != 0 && this.config.isAllowed(svcType, sid, subSid)) {
            httpWorker.post(new Runnable() {
                @Override
                public void run() {
                    sendHttpRequest(svcType, sid, subSid, request);
                }
            });
            return 0;
        } else {
            LogRegistry.errorFormat(TAG, "sendHttpRequest error, not allowed businessUri: %s, traceId: %s ", String.format("%d|%d|%d", svcType, sid, subSid), new String(request.traceId));
        }
        return -1;
    }

    /**
     * Runs on httpWorker. An empty traceId is replaced by a generated one, so every log line and
     * report can be matched. The URL appends svcType, sid and subSid as path segments, e.g.
     * /3/100/7, to the test or production base depending on testEnv.
     */
    private void sendHttpRequest(int svcType, int sid, int subSid, ProtocolRequests.ServiceDataRequest request) {
        String trace = new String(request.traceId);
        if (trace.isEmpty()) trace = l_2.a(new StringBuilder("traceId-svc-"));
        String normalUrl = String.format(PROD_URL + "/%d/%d/%d", svcType, sid, subSid);
        String url = this.testEnv ? String.format(TEST_URL + "/%d/%d/%d", svcType, sid, subSid) : normalUrl;

        this.lastSendTime = System.currentTimeMillis();
        try {
            HashMap<String, String> unRealtimeHeader = new HashMap<String, String>();
            // build http headers
            long uid;
            uid = SvcHttpHandler.uid;

            String webToken = AuthSDK.getWebToken();

            unRealtimeHeader.put("u", String.valueOf(uid));
            unRealtimeHeader.put("top_cid", String.valueOf(request.sid));
            unRealtimeHeader.put("sub_cid", String.valueOf(request.subSid));
            unRealtimeHeader.put("appver", new String(transport.getAppVersionBytes()));
            unRealtimeHeader.put("platform", "android");

            byte[] passportBytes = null, passwordBytes = null, yyCookies = null;
            String passport = "", password = "", cookies = "";
            // Without a web token, the stored passport and password are sent instead, along with
            // the cookies in base64. Base64.DEFAULT inserts line breaks, which are stripped so the
            // value is a single line.
            if (webToken == null || webToken.isEmpty()) {
                passportBytes = SvcHttpHandler.passport;
                passwordBytes = SvcHttpHandler.password;
                yyCookies = AuthSDK.getYYCookies();
                if (passportBytes != null) {
                    passport = new String(passportBytes);
                }
                if (passwordBytes != null) {
                    password = new String(passwordBytes);
                }
                if (yyCookies != null) {
                    cookies = Base64.encodeToString(yyCookies, Base64.DEFAULT);
                    cookies = cookies.replaceAll("\r|\n", "");
                }
                // The log shows the passport but masks the password and cookies as *** when they
                // are present.
                LogRegistry.debugFormat(TAG, "sendHttpRequest requestData, passport: %s, password: %s, yyCookies: %s", passport,
                        password.isEmpty() ? "" : "***", cookies.isEmpty() ? "" : "***");
            }

            LogRegistry.infoFormat(TAG, "sendHttpRequest requestData, traceId: %s, url: %s, params: %s, body size： %s", trace, url, new JSONObject(unRealtimeHeader).toString(), request.data.length);
            // Copied into final variables so the anonymous callback below can capture them.
            final String[] finalTrace = {trace};
            final String finalPassport = passport;
            final String finalPassword = password;
            final String finalCookies = cookies;
            HttpClient2.getInstance().enqueuePost(url, trace, webToken, finalCookies, finalPassport, finalPassword, request.data, unRealtimeHeader, new ResponseCallback() {
                @Override
                public void onSuccess(Object response) {
                    // A null response is ignored and not reported. If reading the body fails, the
                    // result stays empty and handling continues with the status code.
                    if (response != null) {
                        long timeCost;
                        Response responseBody = (Response) response;
                        int status = responseBody.code();
                        byte[] result = "".getBytes();
                        try {
                            result = responseBody.body().bytes();
                        } catch (IOException e) {
                            LogRegistry.errorFormat(TAG, "sendHttpRequest success, getString error: %s", e.getMessage());
                        }
                        timeCost = System.currentTimeMillis() - SvcHttpHandler.this.lastSendTime;
                        SvcEvent.GroupInfo2 svcEvent;
                        // A 200 body is delivered as a GroupInfo2, with role set to svcType and
                        // notice holding the raw bytes. This is the same event class used for
                        // msgType 1 channel packets.
                        if (status == 200) {
                            svcEvent = new SvcEvent.GroupInfo2();
                            svcEvent.role = svcType;
                            svcEvent.notice = result;
                            SvcHttpHandler.this.svcImpl.dispatchToListeners(svcEvent);
                            SvcHttpHandler.this.reportHttpRequest(url, sid, subSid, svcType, finalTrace[0], status, "success", timeCost, SvcHttpHandler.this.state);
                            LogRegistry.infoFormat(TAG, "sendHttpRequest success, traceId: %s, svcType: %s, contentSize: %s", finalTrace[0], svcType, result.length);
                        } else {
                            SvcHttpHandler.this.reportHttpRequest(url, sid, subSid, svcType, finalTrace[0], status, responseBody.message(), timeCost, SvcHttpHandler.this.state);
                            LogRegistry.errorFormat(TAG, "sendHttpRequest failed, traceId: %s, svcType: %s, status code: %s, content: %s", finalTrace[0], svcType, status, new String(result));
                            // Only statuses 400, 401 and 599 resend the same request over the
                            // transport; other error codes are only reported.
                            if (status == 400 || status == 401 || status == 599) {
                                SvcHttpHandler.this.transport.sendRequest(request);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    long timeCost = System.currentTimeMillis() - SvcHttpHandler.this.lastSendTime;
                    SvcHttpHandler.this.reportHttpRequest(url, sid, subSid, svcType, finalTrace[0], -1, e.getMessage(), timeCost, SvcHttpHandler.this.state);
                    LogRegistry.errorFormat(TAG, "sendHttpRequest failed, traceId: %s, error: %s", finalTrace[0], e.getMessage());
                }
            });
        } catch (Exception e) {
            long timeCost = System.currentTimeMillis() - this.lastSendTime;
            this.reportHttpRequest(url, sid, subSid, svcType, trace, -1, e.getMessage(), timeCost, this.state);
            LogRegistry.error(TAG, "sendHttpRequest error:" + e.getMessage());
        }
    }

    /**
     * Packs the outcome into a LogPacket and dispatches it through SvcImpl like any other event.
     * The uid goes into time; sid, subSid and svcType go into width, height and depth. The status
     * (or -1) goes into level, the elapsed ms into duration and the link state into count.
     */
    private void reportHttpRequest(String url, int sid, int subSid, int reqType, String trace, int res,
                                   String respMsg, long timeCost, int linkType) {
        LogRegistry.info(TAG, "sendHttpRequestReport ");
        EventProtocol.LogPacket logEvent = new EventProtocol.LogPacket();
        logEvent.subtitle = new String(this.transport.getAppVersionBytes());
        logEvent.time = SvcHttpHandler.uid;
        logEvent.type = 1;
        logEvent.tag = new String(this.transport.getAppNameBytes());
        logEvent.title = "3.9.2";
        logEvent.content = url;
        logEvent.width = sid;
        logEvent.height = subSid;
        logEvent.depth = reqType;
        logEvent.source = trace;
        logEvent.level = res;
        logEvent.reason = respMsg;
        logEvent.duration = timeCost;
        logEvent.count = linkType;
        this.svcImpl.dispatchToListeners(logEvent);
    }

    public void setTestEnv(boolean enable) {
        this.testEnv = enable;
        LogRegistry.info(TAG, "setTestSvcEnv: " + enable);
    }

    /**
     * Decides whether SvcImpl may try HTTP. Outside state 2, or once rtt has reached the
     * threshold, it always allows HTTP and records link type 0. In state 2 with a faster rtt, it
     * refuses unless a ping has been pending for at least the threshold. In that case it raises
     * rtt to the threshold, so later calls allow HTTP until a pong or setState resets rtt.
     * Example: threshold 3000, rtt 200 and a ping sent 3500 ms ago give true with state 1.
     */
    public synchronized boolean canSend() {
        if (this.channelState == 2 && this.rtt < pingThresholdMs) {
            if (this.pingSentTime <= 0) return false;
            long pendingMs = System.currentTimeMillis() - this.pingSentTime;
            if (pendingMs < pingThresholdMs) return false;
            this.rtt = pingThresholdMs;
            this.state = 1;
            return true;
        }
        this.state = 0;
        return true;
    }

    /**
     * pingThresholdSeconds is in seconds: 1.5 gives 1500 ms. The threshold is static and shared by
     * all instances.
     */
    public void updateConfig(ArrayList<String> list, double pingThresholdSeconds) {
        this.config.parseConfig(list);
        // The cast drops fractions of a millisecond, so 2.0007 gives 2000.
        pingThresholdMs = (int) (pingThresholdSeconds * 1000.0);
    }

    public static class HttpWorkerFactory {

        private final String name;

        public HttpWorkerFactory(String name) {
            this.name = name;
        }

        /**
         * Nothing here quits the thread, so the returned Handler stays usable.
         */
        public Handler createHandler() {
            // Start a single thread for processing HTTP requests
            HandlerThread workerThread = new HandlerThread(this.name);
            workerThread.start();
            return new Handler(workerThread.getLooper());
        }
    }

    // User authentication state monitoring to obtain UID
    public static class AuthStateListener implements UdbEventListener {
        /**
         * Callback func for authentication state change
         * @param event Authentication state event
         */
        @Override
        public void onEvent(final UdbEvent event) {
            // The work is posted to httpWorker, so credential updates are ordered with the sends
            // that read them.
            SvcHttpHandler.getHttpWorker().post(new Runnable() {
                @Override
                public void run() {
                    // Only events with subCmd 0 are used. Command 5003 updates only the uid, while
                    // 5004 also stores the passport and password from the event's extra info.
                    if (event.getSubCmd() == 0) {
                        if (event.getCmd() == 5003) {
                            SvcHttpHandler.setUid(uidOf(((ProtoMessages.ContactInfoRes) event).info));
                        } else if (event.getCmd() == 5004) {
                            ProtoMessages.DeviceInfoRes res = (ProtoMessages.DeviceInfoRes) event;
                            SvcHttpHandler.setUid(uidOf(res.info));
                            SvcHttpHandler.setPassport(res.info.getBytes2(0x68));
                            SvcHttpHandler.setPassword(res.info.getBytes2(0x6c));
                        }
                    }
                }
            });
        }

        /** The user id the auth core sends as decimal text under KEY_USER; 0 when there is none. */
        static long uidOf(ProtoMessages.ExtraInfo info) {
            // Whitespace is trimmed before parsing, so " 42 " gives 42.
            try {
                return Long.parseLong(new String(info.getBytes2(ProtoMessages.ExtraInfo.KEY_USER)).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
