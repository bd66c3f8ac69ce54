package com.yy.hiidostatis.api;

import android.content.Context;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.hiidostatis.inner.util.hdid.HdidStore;

import app.core.InitConfig;
import app.xml.ReportFacade;

/**
 * Entry point of the statistics SDK: the device id (hdid), the SDK options, new statistics
 * clients and the reports sent through the default client.
 */
public class WellatoSDK {
    /** Whether the statistics pipelines log the plain messages they pack. */
    public static boolean logPlainMessages = false;

    private static final WellatoSDK INSTANCE = new WellatoSDK();

    private volatile Context context;
    private final Options options = new Options();
    private ReportFacade defaultApi;

    public static WellatoSDK getInstance() {
        return INSTANCE;
    }

    public static WellatoSDK instance() {
        return INSTANCE;
    }

    /** Receives the hdid once it is known. */
    public interface HdidCallback {
        void onHdidReceived(String hdid);
    }

    /** The options of the SDK. */
    public static class Options {
        private String bdCuid = "";
        private long metricsExpire = 15 * 60L;
        private boolean hasOaidPermissionApply = false;

        public String getBdCuid() {
            return bdCuid;
        }

        public void setBdCuid(String bdCuid) {
            this.bdCuid = bdCuid == null ? "" : bdCuid;
        }

        public long getMetricsExpire() {
            return metricsExpire;
        }

        public boolean isHasOaidPermissionApply() {
            return hasOaidPermissionApply;
        }

        public void setHasOaidPermissionApply(boolean apply) {
            this.hasOaidPermissionApply = apply;
        }
    }

    public Context getContext() {
        return context;
    }

    public Options getOptions() {
        return options;
    }

    public String getHdid(Context ctx) {
        if (ctx == null) ctx = context;
        if (ctx == null) return null;
        if (context == null) context = ctx.getApplicationContext();
        return HdidStore.getHdid(ctx);
    }

    public void getHdid(Context ctx, HdidCallback callback) {
        String hdid = getHdid(ctx);
        if (callback != null) callback.onHdidReceived(hdid);
    }

    public ReportFacade createNewStatisApi() {
        return new ReportFacade();
    }

    private synchronized ReportFacade defaultApi() {
        // Started on first use with the context the app handed over (getHdid) and the app's statistics key.
        if (defaultApi == null) {
            InitConfig config = new InitConfig();
            config.appKey = "YOUR_WELLATO_APP_KEY";
            defaultApi = createNewStatisApi();
            defaultApi.init(context, config);
        }
        return defaultApi;
    }

    public void reportStatisticContent(String act, StatisContent content) {
        defaultApi().reportContent(act, content, true, true);
    }

    public void reportTimesEvent(long uid, String account, String eventId, Property property) {
        defaultApi().reportTimesEvent(uid, account, eventId, property);
    }
}
