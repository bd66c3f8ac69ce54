/*
 * Configures a POST stream-info query on top of OpBaseQueryStreamInfoV2, which receives the
 * constructor arguments and provides channel(). getUrl picks the test address in the test
 * environment and otherwise resolves a host per package. getHeaders builds a fresh set of
 * identifying headers on each call from Env and the current channel.
 */
package stream.query;

import app.live.log.Logger2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import tv.athena.live.streamaudience.audience.opbase.OpBaseQueryStreamInfoV2;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.YLKLive;
import tv.athena.live.streambase.hiidoreport.SMHttpReportUtil;
import tv.athena.live.streambase.http.concrete.HttpMethod;
import tv.athena.live.streambase.services.IChannel;
import tv.athena.live.streambase.utils.DeviceInfo;
import cdn.StreamManagerHosts;

public class ChannelStreamQueryRequest extends OpBaseQueryStreamInfoV2 {

    private static final String TAG = "all==pt==qry==http-OpQueryStreamInfoV2";

    private static final String PATH = "/v3/channel/streams";
    private static final String TEST_URL = "https://test-stream-manager.example" + PATH;
    private static final String PROD_URL = "https://stream-manager.example" + PATH;

    public ChannelStreamQueryRequest(YLKLive live, boolean queryMediaOnly,
                                     boolean queryMediaGpsIp, int supportHostSize, Completion completion) {
        super(live, queryMediaOnly, queryMediaGpsIp, supportHostSize, completion);
    }

    @NotNull
    @Override
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    @Nullable
    @Override
    public SMHttpReportUtil.RequestType getReportType() {
        return SMHttpReportUtil.RequestType.HttpChannelStreamQuery;
    }

    @Nullable
    @Override
    public String getUrl() {
        // Test mode always uses TEST_URL. Otherwise buildRequestUrl runs on every call, so its
        // lookup and log line repeat for each request.
        return Env.getInstance().isTestEnv() ? TEST_URL : buildRequestUrl();
    }

    @Nullable
    @Override
    public Map<String, String> getHeaders() {
        // The channel is read once so that cid and sid come from the same channel. With no
        // channel, both fall back to the string 0.
        IChannel channel = channel();
        final HashMap<String, String> param = new HashMap<>();
        param.put("appid", String.valueOf(Env.getInstance().getAppInfo().appId));
        param.put("cid", channel != null ? channel.getChannelName() : "0");
        param.put("sid", channel != null ? channel.getChannelId() : "0");
        // sequence and ts come from two separate clock reads, so they can differ by a millisecond
        // if the clock ticks between them.
        param.put("sequence", String.valueOf(System.currentTimeMillis()));
        param.put("ts", String.valueOf(System.currentTimeMillis()));
        param.put("business", Env.getInstance().getServiceConfig().businessName);

        return param;
    }

    @Override
    public String logTag() {
        return TAG;
    }

    // Uses the domain mapped to the app's package name, falling back to the production URL.
    private String buildRequestUrl() {
        String reqUrl;
        Context context = Env.getInstance().getContext();
        if (context != null) {
            String pkgName = DeviceInfo.getAppPackageName(context);
            if (pkgName != null) {
                String urlDomain = (String) StreamManagerHosts.getHostMap().get(pkgName);
                if (urlDomain != null) {
                    // The mapped value is used as the entire prefix: for a mapped value H, the
                    // result is H immediately followed by PATH, with nothing inserted between
                    // them.
                    reqUrl = (urlDomain+PATH);
                    Logger2.infoFormat(TAG, "getReqUrl success pkgName: %s, url:%s", pkgName, reqUrl);
                } else {
                    Logger2.warnFormat(TAG, "getReqUrl fail pkgName:%s, null urlDomain", pkgName);
                    // Each failure branch logs its cause and falls back to PROD_URL, so this
                    // method never returns null.
                    reqUrl = PROD_URL;
                }
            } else {
                Logger2.warn(TAG, "getReqUrl fail null pkgName");
                reqUrl = PROD_URL;
            }
        } else {
            Logger2.warn(TAG, "getReqUrl fail null context");
            reqUrl = PROD_URL;
        }

        return reqUrl;
    }
}
