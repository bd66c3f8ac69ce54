package com.bratevik.report;

import com.yy.hiidostatis.api.StatisContent;

import app.proto.EventProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import executor.TaskExecutor;
import logging.LogRegistry;

public class ReportDispatcher {
    private ReportImpl owner;
    static final int serviceId=50108;
    private static final String tag = "a";

    public ReportDispatcher(ReportImpl service) {
        this.owner = service;
    }

    private void handleApLoginStat(byte[] payload) {
        EventProtocol.NamedPacket packet = new EventProtocol.NamedPacket();
        packet.unmarshall(payload);
        StatisContent statisContent = new StatisContent();
        statisContent.putInt("c1", packet.kind);
        statisContent.putString("appname", packet.detail);
        statisContent.putInt("pf", 2);
        statisContent.putInt("si", packet.top);
        statisContent.putInt("sts", packet.left);
        statisContent.putString("uuid",owner.host.getHdid2());
        if (packet.kind == 0) {
            statisContent.putInt("rtt", packet.subKind);
            owner.host.getStatisApi().reportContent("ystapfsucc", statisContent,true,false);
        } else {
            owner.host.getStatisApi().reportContent("ystapffail", statisContent,true,false);
        }

        String uri = packet.detail + "|apLogin";
        String value = String.valueOf(packet.kind);
        owner.getConfig().reportReturnCode(serviceId, uri, packet.subKind, value);
    }

    private void handleBroadcastStat(byte[] payload) {
        EventProtocol.ComplexPacket packet = new EventProtocol.ComplexPacket();
        packet.unmarshall(payload);
        int boradcastMissCount = packet.resultCode;
        int boradcastDisorderCount = packet.flags7;
        int boradcastCrcErrorCount = packet.width;
        int boradcastCrcSuccCount = packet.height;
        int crcErrorCount = packet.status;
        int crcSuccCount = packet.count;
        long appUid = packet.timestamp;
        String serviceAp = packet.title;
        String appkey = new String(owner.host.getAppNameBytes());
        String version = new String(owner.host.getAppVersionBytes());

        StatisContent boradcastContent = new StatisContent();
        StatisContent upAndDownContent = new StatisContent();
        StatisContent upAndDownReportContent = new StatisContent();

        if (boradcastMissCount != 0) {
            owner.getConfig().reportCount(serviceId, "boradcast_uri", "boradcastMissCount", boradcastMissCount);
            boradcastContent.putInt("missCount", boradcastMissCount);
            LogRegistry.info(this, "onWellatoReport missCount=" + boradcastMissCount);
        }
        if (boradcastDisorderCount != 0) {
            owner.getConfig().reportCount(serviceId, "boradcast_uri", "boradcastDisorderCount", boradcastDisorderCount);
            boradcastContent.putInt("disorderCount", boradcastDisorderCount);
            LogRegistry.info(this, "onWellatoReport disorderCount=" + boradcastDisorderCount);
        }
        if (boradcastCrcErrorCount != 0) {
            owner.getConfig().reportCount(serviceId, "boradcast_uri", "boradcastCrcErrorCount", boradcastCrcErrorCount);
            boradcastContent.putInt("crcErrorCount", boradcastCrcErrorCount);
            LogRegistry.info(this, "onWellatoReport boradcastCrcErrorCount=" + boradcastCrcErrorCount);
        }
        if (boradcastCrcSuccCount != 0) {
            owner.getConfig().reportCount(serviceId, "boradcast_uri", "boradcastCrcSuccCount", boradcastCrcSuccCount);
            boradcastContent.putInt("crcSuccCount", boradcastCrcSuccCount);
            LogRegistry.info(this, "onWellatoReport boradcastCrcSuccCount=" + boradcastCrcSuccCount);
        }
        if (crcErrorCount != 0) {
            owner.getConfig().reportCount(serviceId, "upAndDown_uri", "crcErrorCount", crcErrorCount);
            upAndDownContent.putInt("errorCount", crcErrorCount);
            LogRegistry.info(this, "onWellatoReport crcErrorCount=" + crcErrorCount);
        }
        if (crcSuccCount != 0) {
            owner.getConfig().reportCount(serviceId, "upAndDown_uri", "crcSuccCount", crcSuccCount);
            upAndDownContent.putInt("succCount", crcSuccCount);
            LogRegistry.info(this, "onWellatoReport crcSuccCount=" + crcSuccCount);
        }

        if (!boradcastContent.isEmpty()) {
            boradcastContent.putString("appkey", appkey);
            boradcastContent.putString("version", version);
            boradcastContent.putInt("platform", 1);
            boradcastContent.putLong("uid", appUid);
            boradcastContent.putString("serviceAp", serviceAp);
            boradcastContent.putString("sdkv",owner.host.getVersion());
            owner.host.getStatisApi().reportContent("yysignalserviceboradcast", boradcastContent,true,false);
        }

        if (!upAndDownContent.isEmpty()) {
            upAndDownContent.putString("appkey", appkey);
            upAndDownContent.putString("version", version);
            upAndDownContent.putInt("platform", 1);
            upAndDownContent.putLong("uid", appUid);
            upAndDownContent.putString("serviceAp", serviceAp);
            upAndDownContent.putString("sdkv",owner.host.getVersion());
            owner.host.getStatisApi().reportContent("yysignalservicecrc", upAndDownContent,true,false);
        }

        for (int i = 0; i < packet.items.length; i++) {
            EventProtocol.PacketItem item = packet.items[i];
            upAndDownReportContent.putString("uri", item.name);
            upAndDownReportContent.putInt("rtt", item.id);
            upAndDownReportContent.putString("appkey", appkey);
            upAndDownReportContent.putString("version", version);
            upAndDownReportContent.putInt("platform", 1);
            upAndDownReportContent.putLong("uid", appUid);
            upAndDownReportContent.putString("serviceAp", serviceAp);
            upAndDownReportContent.putInt("serviceType", item.size);
            upAndDownReportContent.putString("sdkv",owner.host.getVersion());
            if (item.id >= 5000) {
                owner.getConfig().reportReturnCode(serviceId, item.name, item.id, "Fail");
                upAndDownReportContent.putInt("code", 1);
                LogRegistry.info(this, "onWellatoReport Fail, rtt=" + item.id + ", uri=" + item.name + ", serviceType=" + item.size);
            } else {
                owner.getConfig().reportReturnCode(serviceId, item.name, item.id, "Success");
                upAndDownReportContent.putInt("code", 0);
                LogRegistry.info(this, "onWellatoReport Success, rtt=" + item.id + ", uri=" + item.name + ", serviceType=" + item.size);
            }
            owner.host.getStatisApi().reportContent("yysignalserviceupdownlinkreport", upAndDownReportContent,true,false);
        }
    }

    private void handleReportCount(byte[] payload) {
        EventProtocol.SessionPacket packet = new EventProtocol.SessionPacket();
        packet.unmarshall(payload);
        owner.getConfig().reportCount((int) packet.startTime, packet.sessionId, packet.userId, packet.endTime);
        LogRegistry.info(this, "onWellatoReportCount , value =  " + packet.endTime);
    }

    private void handleReturnCode(byte[] payload) {
        EventProtocol.TimedEventPacket packet = new EventProtocol.TimedEventPacket();
        packet.unmarshall(payload);
        owner.getConfig().reportReturnCode((int) packet.createTime, packet.eventName, packet.updateTime, packet.extra);
        LogRegistry.info(this, "onWellatoReportReturnCode , ret =  " + packet.extra);
    }

    private void handleStatisticContent(byte[] payload) {
        EventProtocol.PropertiesPacket packet = new EventProtocol.PropertiesPacket();
        packet.unmarshall(payload);
        StatisContent statisContent = new StatisContent();
        Map<String, String> map = packet.properties;
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                statisContent.putString(entry.getKey(), entry.getValue());
            }
        } else {
            LogRegistry.info(this, "onWellatoReportStatisticContent , map = null ");
        }

        owner.host.getStatisApi().reportContent(packet.key, statisContent,true,false);
    }

    private void handlePingStat(byte[] payload) {
        EventProtocol.TokenPacket packet = new EventProtocol.TokenPacket();
        packet.unmarshall(payload);
        StatisContent statisContent = new StatisContent();
        statisContent.putString("uuid", owner.host.getHdid2());
        statisContent.putString("myip",packet.url);
        statisContent.putString("appname",packet.host);
        statisContent.putInt("pf", 2);
        statisContent.putString("apip", packet.md5);
        statisContent.putInt("si", packet.offset);
        statisContent.putLong("uid", packet.total);
        if (packet.ids != null) {
            for (long l : packet.ids) {
                statisContent.putLong("r1", l);
            }
            owner.host.getStatisApi().reportContent("ystapdelay", statisContent,true,false);
            String uri = packet.host + "|ping";
            owner.getConfig().reportReturnCode(serviceId, uri, packet.limit, "0");
        }
    }

    private void handleSignalException(byte[] payload) {
        EventProtocol.DeviceInfoPacket packet = new EventProtocol.DeviceInfoPacket();
        packet.unmarshall(payload);
        StatisContent statisContent = new StatisContent();
        statisContent.putString("uid", packet.appName);
        statisContent.putString("uri", packet.appVersion);
        statisContent.putString("urisummary", packet.deviceId);
        statisContent.putString("reqtime", packet.osVersion);
        statisContent.putString("restime", packet.model);
        statisContent.putInt("code", packet.platform);
        statisContent.putString("message", packet.brand);
        statisContent.putString("excetiontype", packet.manufacturer);
        statisContent.putString("exceptionmsg", packet.imei);
        statisContent.putString("appname", packet.imsi);
        statisContent.putString("appkey", packet.mac);
        statisContent.putString("appver", packet.ip);
        statisContent.putString("signalsdkver", packet.carrier);
        statisContent.putString("hydrasdkver", packet.language);
        statisContent.putString("servicetype", packet.timezone);

        owner.host.getStatisApi().reportContent("signalreqexception", statisContent,true,false);
    }

    public void handleSignalStat(byte[] payload) {
        EventProtocol.IntPacket packet = new EventProtocol.IntPacket();
        packet.unmarshallValue(payload);
        owner.notifyListeners(packet);
    }

    public static String getTag() {
        return tag;
    }

    public void dispatch(int type, byte[] data) {
        switch (type) {
            case 1: {
                handleSignalStat(data);
                break;
            }
            case 2: {
                handleLogMessage(data);
                break;
            }
            case 4:
                handleRelayReport(data);
                break;
            case 5:
                handleHttpRequest(data);
                break;
            case 6:
                handleTopicReport(data);
                break;
            case 10: {
                handleBroadcastStat(data);
                break;
            }
            case 11: {
                handleApLoginStat(data);
                break;
            }
            case 12: {
                handlePingStat(data);
                break;
            }
            case 13: {
                handleSignalException(data);
                break;
            }
            case 20: {
                handleReportCount(data);
                break;
            }
            case 21: {
                handleReturnCode(data);
                break;
            }
            case 22: {
                handleStatisticContent(data);
                break;
            }
            default: {
                break;
            }
        }
    }

    public void handleTopicReport(byte[] payload) {
        EventProtocol.EmptyPacket rsp = new EventProtocol.EmptyPacket();
        rsp.unmarshall(payload);
        owner.notifyListeners(rsp);
    }

    public void handleHttpRequest(byte[] payload) {
        EventProtocol.BytesPacket packet = new EventProtocol.BytesPacket();
        packet.unmarshall(payload);
        String url = new String(packet.data) + "?" + new String(packet.signature);
        url = url.replaceAll("\u0000", "0");
        if (!packet.valid) {
            sendGetRequest(url);

        } else {
            String data = new String(packet.extra);
            data = data.replaceAll("\u0000", "0");
            sendPostRequest(url, data);
        }
    }

    public void handleRelayReport(byte[] payload) {
        EventProtocol.TwoStringPacket packet = new EventProtocol.TwoStringPacket();
        packet.unmarshall(payload);
        owner.notifyListeners(packet);
    }

    public void handleLogMessage(byte[] payload) {
        EventProtocol.StringPacket packet = new EventProtocol.StringPacket();
        packet.unmarshall(payload);
        LogRegistry.info(this, packet.value);
    }

    public static void sendGetRequest(final String url) {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                InputStream iStream = null;
                try {
                    con = (HttpURLConnection) (new URL(url)).openConnection();
                    con.setConnectTimeout(5000);
                    con.setReadTimeout(5000);
                    iStream = con.getInputStream();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogRegistry.info(getTag(), "get http data fail, ex=" + e.getLocalizedMessage());
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                    if (iStream != null) {
                        try {
                            iStream.close();
                        } catch (IOException e) {
                            LogRegistry.warn(getTag(), "get httpdata close outputStream error, %s", e.toString());
                        }
                    }
                }
            }
        });
    }

    public static void sendPostRequest(final String url, final String data) {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                OutputStream ostream = null;
                try {
                    con = (HttpURLConnection) (new URL(new String(url)))
                            .openConnection();
                    con.setRequestMethod("POST");
                    con.setConnectTimeout(5000);
                    con.setDoOutput(true);
                    ostream = con.getOutputStream();
                    ostream.write(data.getBytes());
                    ostream.flush();
                    int response = con.getResponseCode();
                    if (response != HttpURLConnection.HTTP_OK) {
                        LogRegistry.info(getTag(), "fail to post http data, rescode=" + response);
                    } else {
                        LogRegistry.info(getTag(), "post http data success");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogRegistry.info(getTag(), "post http data fail, ex=" + e.getLocalizedMessage());
                } finally {
                    if (ostream != null) {
                        try {
                            ostream.close();
                        } catch (IOException e) {
                            LogRegistry.warn(getTag(), "post httpdata Close OutputStream error, %s", e.toString());
                        }
                    }
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
        });
    }
}
