/*
 * Resolves hostnames to IP address strings through a GSLB HttpDnsService kept in one shared
 * instance. init must run first to create the service; until it succeeds, resolveHost returns
 * null. setMode picks which SDK call later lookups use, and the default is ASYNC. Each lookup logs
 * its duration and outcome, and it turns failures into null rather than throwing.
 */
package app.dns;

import android.content.Context;
import android.util.Log;

import com.duowan.appupdatelib.utils.UpdateServerUrl;
import com.yy.gslbsdk.DnsResultInfo;
import com.yy.gslbsdk.HttpDnsService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import logging.LogRegistry;

public class GslbDnsResolver {
    private static final String TAG = "GslbDns";
    private static final String SERVICE_KEY = "YOUR_GSLB_APP_KEY";
    private static GslbDnsResolver instance = null;
    private HttpDnsService service = null;
    private DnsMode mode = DnsMode.ASYNC;

    private GslbDnsResolver() {

    }


    /**
     * The inner null check stops two threads that both passed the outer check from creating two
     * instances.
     */
    public static GslbDnsResolver getInstance() {
        if (instance == null) {
            synchronized (GslbDnsResolver.class) {
                if (instance == null) {
                    instance = new GslbDnsResolver();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new list of the SDK's IPs in their given order. It returns null when the service
     * is unset, when the result or its IP array is null or empty, or when anything throws. A null
     * mode makes the switch throw NullPointerException, so that case also yields null.
     */
    public List<String> resolveHost(String hostname) {
        if (service != null) {
            try {
                long st = System.currentTimeMillis();
                DnsResultInfo res = null;
                switch (mode) {
                    case ASYNC:
                        res = service.getIpsByHostAsync(hostname, true);
                        break;
                    case SYNC:
                        res = service.getIpsByHost(hostname);
                        break;
                }
                long cost = System.currentTimeMillis() - st;
                LogRegistry.INSTANCE.i(TAG, "gslbdns cost " + String.valueOf(cost));
                if (res != null && res.mIps != null && res.mIps.length > 0) {
                    List<String> list = new ArrayList<>();
                    Collections.addAll(list, res.mIps);
                    LogRegistry.INSTANCE.i(TAG,
                            "hostname:" + hostname +
                                    " mDataSource:" + res.mDataSource +
                                    " mErrorCode:" + res.mErrorCode +
                                    " res.IPList:" + String.valueOf(Arrays.asList(res.mIps)));
                    return list;
                } else {
                    LogRegistry.INSTANCE.w(TAG, "getIpsByHost error." +
                            "hostname:" + hostname +
                            " mErrorCode:" + (res != null ? res.mErrorCode : "null"));
                }
            } catch (Exception e) {
                LogRegistry.INSTANCE.e(TAG, e.getMessage());
            }
        }
        return null;
    }

    public void init(Context context) {
        try {
            // If getService throws, service stays null. If only the start-up lookup throws,
            // service is already set and resolveHost still works.
            this.service = HttpDnsService.getService(context, SERVICE_KEY, null, "");
            String host = UpdateServerUrl.INSTANCE.getHost(context);
            // Resolves the UpdateServerUrl host once at start-up and discards the result.
            this.service.getIpsByHost(host);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
    }

    public void setMode(DnsMode m) {
        mode = m;
    }
}
