/*
 * Registers revenue instances per app id and channel, and builds middle-layer wrappers around
 * them. addRevenueConfig stores each config in a static map under an "appId-channel" key,
 * initialises the SDK core, builds an HTTP data sender from the config and asks RevenueManager2 to
 * create the revenue. Later lookups need both a stored config and a revenue from RevenueManager2
 * before a MiddleRevenueImpl or YYPayMiddleServiceImpl is built. Log delegate calls pass straight
 * through to RevenueManager2.
 */
package revenue.service;

import android.content.Context;

import com.yy.mobile.framework.revenuesdk.IRevenue;
import com.yy.mobile.framework.revenuesdk.baseapi.ProtocolType;
import com.yy.mobile.framework.revenuesdk.baseapi.RevenueSdkCore;
import com.yy.mobile.framework.revenuesdk.baseapi.log.IRLogDelegate;
import com.yy.mobile.framework.revenuesdk.baseapi.utils.LogFormatter;
import com.yy.mobile.framework.revenuesdk.payapi.WellatoProxyApi;
import com.yy.mobile.framework.revenuesdk.payapi.RiskProxyApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.AppConfig;
import core.RevenueConfigStore;
import core.RevenueManager2;

import sender.BaseDataSender;
import sender.DataSender;
import sender.SenderConfig;

import tv.athena.revenue.api.IMiddleRevenue;
import tv.athena.revenue.api.IRevenueService;
import tv.athena.revenue.api.IYYPayMiddleService;
import tv.athena.revenue.api.MiddleRevenueConfig;
import tv.athena.revenue.http.HttpDataSenderAdapter;
import tv.athena.revenue.middle.MiddleRevenueImpl;
import tv.athena.revenue.middle.YYPayMiddleServiceImpl;

import logging.LogRegistry;

import app.pay2.AppInfoUtils;

public class RevenueServiceImpl implements IRevenueService {
    private static final String TAG = "RevenueService";

    /**
     * Copies the config's identity and transport fields into a SenderConfig and initialises the
     * HTTP sender with it. sdkEnv is read from the RevenueSdkCore singleton, so this must run
     * after that core has been initialised, as addRevenueConfig does.
     */
    private DataSender createDataSender(MiddleRevenueConfig cfg) {
        DataSender ds = new HttpDataSenderAdapter();
        SenderConfig sc = new SenderConfig();
        sc.hostId = cfg.getHostId();
        sc.packageName = cfg.getPackageName();
        sc.version = cfg.getVersion();
        sc.sdkEnv = RevenueSdkCore.getInstance().sdkEnv;
        sc.protoType = cfg.getProtoType();
        sc.authType = cfg.getAuthType();
        sc.appContext = cfg.getAppContext();
        sc.gslbAppId = cfg.getGslbAppId();
        sc.appInfo = AppInfoUtils.getAppInfo(cfg.getAppContext());

        ds.init(sc);
        return ds;
    }

    /**
     * Logs the inputs, with the uid passed through LogFormatter. It then packs every argument into
     * an AppConfig and lets RevenueManager2 create and return the revenue for this app id and
     * channel. The bssInfo argument becomes the app name.
     */
    private IRevenue initRevenue(int appId, Context context, long uid, int channel, int currencyType, String pkgName,
                                 String version, int authType, ProtocolType protocolType, BaseDataSender dataSender,
                                 String bssInfo, String deviceId, WellatoProxyApi mWellatoProxyApi, RiskProxyApi mRiskProxyApi) {

        LogRegistry.infoFormat(TAG, "initRevenue: appId = %d, uid = %s, usedChannel = %d, currencyType = %d, authType = %s", appId,
                LogFormatter.format(String.valueOf(uid)), channel, currencyType, authType);
        return RevenueManager2.createRevenue(appId, channel, AppConfig.RevenueConfigBuilder.newBuilder()
                .setUid(uid)  //用户id
                .setAppId(appId)
                .setUsedChannel(channel)
                .setCurrencyType(currencyType)
                .setDataSender(dataSender) //数据传输配置
                .setContext(context)   //context
                .setProtocolType(protocolType)  //协议类型
                .setPackageName(pkgName)  //客户端包名
                .setVersion(version) //客户端版本
                .setAppName(bssInfo)
                .setAuthType(authType)
                .setDeviceId(deviceId) //设备id
                .setWellatoProxyApi(mWellatoProxyApi)
                .setRiskProxyApi(mRiskProxyApi)
                .build());
    }


    /**
     * Registered configs keyed by buildKey; for example, app 10 on channel 3 is stored under
     * "10-3". The map is static, so it is shared by every instance of this class.
     */
    private static Map<String, MiddleRevenueConfig> configs = new HashMap<>();

    @Override
    synchronized public void addRevenueConfig(MiddleRevenueConfig cfg) {
        if (cfg == null) {
            LogRegistry.debug(TAG, "addRevenueConfig fail! config == null");
            return;
        }
        LogRegistry.info(TAG, "addRevenueConfig versionName:4.4.29-sample config:" + cfg.toString());
        // A second config for the same app id and channel is rejected with a warning, leaving the
        // first config and its revenue in place.
        String mapKey = buildKey(cfg.getAppId(), cfg.getUseChannel());
        MiddleRevenueConfig mapConfig = configs.get(mapKey);
        if (mapConfig != null) {
            LogRegistry.warn(TAG, "addRevenueConfig fail! duplicate init revenue "
                    + " appId:" + cfg.getAppId()
                    + " usechanel:" + cfg.getUseChannel());
            return;
        }
        // Stored before the SDK is set up, so from here on a repeated add for this key returns
        // early.
        configs.put(mapKey, cfg);
        LogRegistry.debug(TAG, "addRevenueConfig mapKey=" + mapKey + " mapSize=" + configs.size());
        // The core has to be initialised before createDataSender reads its sdkEnv.
        RevenueSdkCore.getInstance().init(cfg.getAppContext(), cfg.isTestEnv(),
                cfg.getHttpUrl());
        DataSender dataSender = createDataSender(cfg);
        initRevenue(cfg.getAppId(), cfg.getAppContext(),
               cfg.getUid(), cfg.getUseChannel(), cfg.getCurrencyType(), cfg.getPackageName(), cfg.getVersion(),
                cfg.getAuthType(), cfg.getProtoType(), dataSender,  cfg.getAppName(), cfg.getDeviceId(),
                cfg.getWellatoProxyApi(),  cfg.getRiskProxyApi());
    }

    @Override
    synchronized public void removeRevenueConfig(int appId, int usedChannel) {
        // Drops the stored config and then the revenue held by RevenueManager2. Removing a key
        // that was never added leaves the map unchanged.
        String key = buildKey(appId, usedChannel);
        configs.remove(key);
        LogRegistry.info(TAG, "removeRevenueConfig mapKey=" + key + " mapSize:" + configs.size());
        RevenueManager2.removeRevenue(appId, usedChannel);
    }

    @Override
    public IRevenue getRevenue(int appId, int usedChannel) {
        return RevenueManager2.getRevenue(appId, usedChannel);
    }

    @Override
    public List<IRevenue> getAllRevenue() {
        return RevenueManager2.getAllRevenue();
    }

    /**
     * Joins the two ids with a hyphen; for example, 7 and -1 give "7--1". Add, remove and every
     * lookup must build the key the same way.
     */
    private static String buildKey(int appId, int usedChannel){
        return appId +"-"+usedChannel;
    }

    @Override
    synchronized public IMiddleRevenue getMiddleRevenue(int appId, int usedChannel) {
        // Returns null unless a registered config and a revenue from RevenueManager2 both exist.
        // Each successful call wraps them in a new MiddleRevenueImpl.
        MiddleRevenueConfig config = configs.get(buildKey(appId, usedChannel));
        if (config == null) {
            LogRegistry.info(TAG, "getMiddleRevenue fail,not yet config appId:" + appId + " usechanel:" + usedChannel);
            return null;
        }
        IRevenue revenue = getRevenue(config.getAppId(), config.getUseChannel());
        if (revenue == null) {
            LogRegistry.warn(TAG, "getMiddleRevenue revenue null appId:" + appId + " usechanel:" + usedChannel);
            return null;
        } else {
            return new MiddleRevenueImpl(config, revenue);
        }
    }

    @Override
    public IYYPayMiddleService getYYPayMiddleService(int appId, int usedChannel) {
        // The config is looked up here so it can be passed to the service. getMiddleRevenue then
        // repeats the lookup and also requires a revenue, so a missing config or a missing revenue
        // both give null.
        MiddleRevenueConfig config = configs.get(buildKey(appId, usedChannel));
        if (config == null) {
            LogRegistry.info(TAG, "getMiddleRevenue fail,not yet config appId:" + appId + " usechanel:" + usedChannel);
            return null;
        }
        IMiddleRevenue middleRevenue = getMiddleRevenue(appId, usedChannel);
        if (middleRevenue == null) {
            LogRegistry.info(TAG, "getMiddleRevenue middleRevenue null appId:" + appId + " usechanel:" + usedChannel);
            return null;
        } else {
            return new YYPayMiddleServiceImpl(config, middleRevenue);
        }
    }

    @Override
    synchronized public void addLogDelegate(IRLogDelegate logDelegate) {
        LogRegistry.debug(TAG, "addLogDelegate");
        RevenueManager2.addLogDelegate(logDelegate);
    }

    @Override
    public void removeDelegate(IRLogDelegate logDelegate) {
        LogRegistry.debug(TAG, "addLogDelegate");
        RevenueManager2.removeLogDelegate(logDelegate);
    }

    @Override
    public void setLogDelegate(IRLogDelegate logDelegate) {
        RevenueManager2.setLogDelegate(logDelegate);
    }

    /**
     * 更新配置
     */
    @Override
    public void updateMiddleRevenueConfig(int appId, int usedChannel, Long uid,  String bssInfo) {
        // Sets the new uid on the AppConfig held by RevenueConfigStore, then pushes that config to
        // the matching revenue. When the store has no config for this pair, nothing is done.
        AppConfig appConfig = RevenueConfigStore.getConfig(appId, usedChannel);
        if (appConfig != null) {
            appConfig.setUid(uid);
            getRevenue(appId, usedChannel).updateConfig(appConfig);
        }
    }
}
