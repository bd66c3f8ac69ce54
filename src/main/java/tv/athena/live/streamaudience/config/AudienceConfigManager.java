/*
 * Loads and holds audience-side configuration in a single enum instance: media quality
 * configuration is pushed into Env, and player configuration is kept in the configs field.
 * fetchConfig(true) reads the file cache written by earlier server fetches and falls back to
 * built-in defaults. fetchConfig(false) requests both configurations from the service, writes the
 * raw JSON back to the same cache keys, and on failure falls back to the cached path. Each Env
 * update is followed by ConnectionState.INSTANCE.notifyChanged(), and player updates go through
 * updateConfigs, which stores the value and notifies the optional UpdateCallBack. The
 * player-config getters return null until updateConfigs has set configs.
 */
package tv.athena.live.streamaudience.config;

import android.app.Activity;

import app.live.log.Logger2;

import parser.ConfigParser;

import java.util.HashMap;
import java.util.List;

import app.stream.report.WellatoReporter;

import tv.athena.live.streamanagerchor.StreamLogUtil;
import tv.athena.live.streamaudience.model.ViewerConfigsFromExternal;
import tv.athena.live.streamaudience.services.OpGetAudienceMeta;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.model.Channel;
import tv.athena.live.streambase.model.VodPlayerConfigs;
import tv.athena.live.streambase.model.YLKMediaConfigs;
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder;
import tv.athena.live.streambase.services.GetMediaMetaExtOperation;
import tv.athena.live.streambase.services.LaunchCompletionWrapper;
import tv.athena.live.streambase.services.OpGetMediaMeta;
import tv.athena.live.streambase.services.ServiceManager;
import tv.athena.live.streambase.services.retrystrategies.RetryPolicy;
import tv.athena.live.streambase.services.utils.FP;
import tv.athena.live.streambase.utils.FileStore;
import tv.athena.live.streambase.utils.VideoQualityCalculator;

import decoding.ConnectionState;

import dispatch.TaskDispatcher;
import dispatch.UiDispatcher;

/**
 * 观众端配置管理：拉流码率配置与播放器参数配置
 */
public enum AudienceConfigManager {

    INSTANCE;

    private static final String TAG = "AudienceConfigManager";
    /**
     * These two keys are shared by the reads in fetchDefaultConfig and the writes in
     * fetchServiceConfig, so the cache holds whatever raw JSON the service last returned.
     */
    private static final String VOD_PLAYER_CONFIG_KEY = "vodplayerConfig";
    private static final String VIEWER_CONFIG_KEY = "viewerConfig";


    /**
     * Null until updateConfigs runs; getCdnDomain, getPlayerEnv, getVodConfigs and isQuic each
     * check it first.
     */
    private VodPlayerConfigs configs;
    /**
     * Starts as a fresh instance, and setConfigsFromExternal ignores null, so getExternalConfigs
     * never returns null.
     */
    private ViewerConfigsFromExternal externalConfigs = new ViewerConfigsFromExternal();

    /**
     * 增加回调通知变动
     */
    public interface UpdateCallBack {
        /**
         * 播放器配置更新时回调
         */
        void onUpdate(VodPlayerConfigs vodPlayerConfigs);
    }

    /**
     * Holds a single listener: setting a new one replaces the old one, and null turns notification
     * off.
     */
    private UpdateCallBack updateCallBack;


    /**
     * 首次获取保存App缓存的配置
     * 其中又分为：
     * 1. 默认码率配置，保存到Env
     * 2. VodPlayer参数配置，保存到 AudienceConfigManager
     */
    private void fetchDefaultConfig(boolean isAsync) {
        Logger2.info(TAG, "fetchDefaultConfig called, isAsync=" + isAsync);

        // Stays true only when the cached media config exists and parses. Both an empty read and a
        // parse error lead to the default quality config below instead.
        boolean gotCache = true;

        // 拉流码率相关配置处理
        String mediaconfigJsonStr = FileStore.readFile(Env.getInstance().getContext(), VIEWER_CONFIG_KEY);
        if (!FP.isEmpty(mediaconfigJsonStr)) {
            try {
                YLKMediaConfigs cacheMediaConfig = ConfigParser.parseMediaConfigs(mediaconfigJsonStr);
                Logger2.info(TAG, "fetchDefaultConfig get cacheMediaConfig = " + cacheMediaConfig);
                Env.getInstance().updateMediaConfig(cacheMediaConfig);
                ConnectionState.INSTANCE.notifyChanged();
            } catch (Throwable t) {
                Logger2.errorWithThrowable(TAG, "fetchDefaultConfig get cacheMediaConfig error:", t);
                gotCache = false;
            }
        } else {
            gotCache = false;
        }
        // 无缓存（异常）,使用默认值刷新ui
        if (!gotCache) {
            YLKMediaConfigs defaultQualityConfigs = VideoQualityCalculator.createDefaultQualityConfig();
            Logger2.infoFormat(TAG, "fetchDefaultConfig: get defaultMediaConfig：%s", defaultQualityConfigs);
            Env.getInstance().updateMediaConfig(defaultQualityConfigs);
            ConnectionState.INSTANCE.notifyChanged();
        }

        // VodPlayer参数配置处理
        VodPlayerConfigs defaultPlayerConfigs = VodPlayerConfigs.Companion.createDefault();
        String configJsonStr = FileStore.readFile(Env.getInstance().getContext(), VOD_PLAYER_CONFIG_KEY);
        if (FP.isEmpty(configJsonStr)) {
            Logger2.info(TAG, "fetchDefaultConfig get default configJsonStr.");
            // Used only when nothing has been cached; this text goes through the same parser as
            // cached text.
            configJsonStr =
                    "{" +
                            "\"hosts_prefetch\":{" +
                            "\"hosts\":[" +
                            "\"aliyun-flv-ipv6.live.example\"," +
                            "\"ks-flv-ipv6.live.example\"," +
                            "\"hw-flv-ipv6.live.example\"," +
                            "\"aliyun-flv.live.example\"," +
                            "\"ks-flv.live.example\"," +
                            "\"hw-flv.live.example\"," +
                            "\"ali-stream-live.live.example\"," +
                            "\"ks-stream-live.live.example\"," +
                            "\"hw-stream-live.live.example\"" +
                            "]" +
                            "}," +
                            "\"player_env\":{" +
                            "\"live_min_jitter_buffer\":\"60\"," +
                            "\"test\":\"false\"," +
                            "\"video_cut\":0" +
                            "}," +
                            "\"quic\":{" +
                            "\"isQuic\":false" +
                            "}" +
                            "}";
        }

        try {
            defaultPlayerConfigs = ConfigParser.parseVodPlayerConfigs(configJsonStr);
            Logger2.info(TAG, "fetchDefaultConfig parseVodConfig configJsonStr = " + configJsonStr);
        } catch (Exception e) {
            Logger2.infoFormat(TAG, "fetchDefaultConfig parseVodConfig configJsonStr error:", e);
        }
        Logger2.info(TAG, "fetchDefaultConfig defaultPlayerConfigs = [" + defaultPlayerConfigs + "]");

        if (isAsync) {
            // A separate local is needed because defaultPlayerConfigs is reassigned above, and a
            // lambda may only capture effectively final variables.
            VodPlayerConfigs playerConfigs = defaultPlayerConfigs;
            // In the async case the player config is handed to TaskDispatcher.post instead of
            // being applied within this call.
            TaskDispatcher.post(()-> applyConfigs(playerConfigs));
        } else {
            // 同步处理
            updateConfigs(defaultPlayerConfigs);
        }

    }


    /**
     * 请求服务器配置
     * 包含两个参数：
     * 1. 默认码率配置，保存到Env
     * 2. VodPlayer参数配置，保存到 AudienceConfigManager
     */
    private void fetchServiceConfig() {
        Logger2.info(TAG, "fetchServiceConfig called");
        OpGetAudienceMeta.ForViewerConfig reportConfigCompletion = new OpGetAudienceMeta.ForViewerConfig(new OpGetAudienceMeta.ForViewerConfig.Completion() {

            @Override
            public void onViewerConfig(String mediaconfigJsonStr, YLKMediaConfigs mediaConfigs) {
                // 拉流码率相关配置非空时写入本地缓存
                if(!FP.isEmpty(mediaconfigJsonStr))
                    FileStore.writeFile(mediaconfigJsonStr, Env.getInstance().getContext(), VIEWER_CONFIG_KEY, Activity.MODE_PRIVATE);

                Logger2.info(TAG, "fetchServiceConfig didGetMediaConfigs liveRoomParams = [" + mediaConfigs + "]");
                Env.getInstance().updateMediaConfig(mediaConfigs);
                ConnectionState.INSTANCE.notifyChanged();
            }

            @Override
            public void onVodPlayerConfig(String configJsonStr, VodPlayerConfigs configs) {
                // 播放器配置非空时写入本地缓存
                if(!FP.isEmpty(configJsonStr))
                    FileStore.writeFile(configJsonStr, Env.getInstance().getContext(), VOD_PLAYER_CONFIG_KEY, Activity.MODE_PRIVATE);

                Logger2.info(TAG, "fetchServiceConfig didGetVodPlayerConfigs vodPayerConfigs = [" + configs + "]");
                updateConfigs(configs);
            }
        });

        long uid = WellatoReporter.INSTANCE.getUid();
        GetMediaMetaExtOperation operation = new GetMediaMetaExtOperation(
                uid,
                new Channel("0"),
                reportConfigCompletion,
                new OpGetMediaMeta.Failure() {
                    @Override
                    public void onFailure() {
                        // 失败时使用本地缓存或默认配置
                        UiDispatcher.post(() -> fetchDefaultConfig(true));
                    }
                });


        // The response is decoded as GetStreamConfigResp, and retries are governed by a freshly
        // built RetryPolicy.
        ServiceManager.getInstance().executeOperation(
                operation,
                new LaunchCompletionWrapper<StreamAnchor2CThunder.GetStreamConfigResp>() {
                    @Override
                    public Class<StreamAnchor2CThunder.GetStreamConfigResp> getMessageClass() {
                        return StreamAnchor2CThunder.GetStreamConfigResp.class;
                    }
                },
                new RetryPolicy());
    }

    /**
     * @param isDefault
     *      true : 本地缓存或默认配置
     *      false ：服务器配置
     */
    public void fetchConfig(boolean isDefault) {
        Logger2.infoFormat(TAG, "fetchConfig isDefault:%b", isDefault);

        // The cache path is posted to UiDispatcher, and that path posts its player result again
        // through TaskDispatcher. The server path starts its request directly on the calling
        // thread.
        if (isDefault) {
            UiDispatcher.post(()-> fetchDefaultConfigAsync());
        } else {
            fetchServiceConfig();
        }
    }


    public List<String> getCdnDomain() {
        // Returns null rather than an empty list while no player config has been applied.
        if (configs == null) {
            Logger2.info(TAG, "getCdnDomain mConfigs == null");
            return null;
        } else {
            return configs.getPreIpList();
        }
    }

    public VodPlayerConfigs.PlayerEnv getPlayerEnv() {
        if (configs == null) {
            Logger2.info(TAG, "getPlayerEnv: mConfigs == null");
            return null;
        }
        VodPlayerConfigs.PlayerEnv playerEnv = configs.getPlayerEnv();
        return playerEnv;
    }

    public HashMap<String, String> getVodConfigs() {
        try {
            if (configs == null) {
                Logger2.info(TAG, "getVodConfigs mConfigs == null");
                return null;
            }
            // Any exception from getPlayerEnv() or toMap() is logged and turned into a null
            // result, the same value returned when configs is unset.
            HashMap<String, String> vodconfigs = configs.getPlayerEnv().toMap();
            Logger2.info(TAG, "getVodConfigs vodconfigs =" + vodconfigs);
            return vodconfigs;
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, "getVodConfigs", e);
        }
        return null;
    }

    /**
     * 是否使用quic协议（当前固定返回false，仅记录配置值）
     */
    public boolean isQuic() {
        if (configs == null) {
            return false;
        }
        boolean pQuic = configs.isQuic();
        StreamLogUtil.log("isQuic result =", pQuic, TAG);
        return false;
    }

    public void setConfigsFromExternal(ViewerConfigsFromExternal configsFromExternal) {
        Logger2.infoFormat(TAG, "setConfigsFromExternal:%s", configsFromExternal);
        if (configsFromExternal != null) {
            externalConfigs = configsFromExternal;
        }
    }

    public void updateConfigs(VodPlayerConfigs configs) {
        Logger2.info(TAG, "updateConfigs");
        // There is no null check, so passing null clears configs: the getters then return null,
        // and the callback receives null. The callback runs synchronously on the thread that
        // called updateConfigs.
        this.configs = configs;
        if (updateCallBack != null) {
            updateCallBack.onUpdate(configs);
        }
    }

    public ViewerConfigsFromExternal getExternalConfigs() {
        return externalConfigs;
    }


    public void setUpdateCallBack(UpdateCallBack updateCallBack) {
        this.updateCallBack = updateCallBack;
    }

    private void fetchDefaultConfigAsync() {
        fetchDefaultConfig(true);
    }

    /**
     * Target of the TaskDispatcher post in fetchDefaultConfig; it forwards to updateConfigs.
     */
    private void applyConfigs(VodPlayerConfigs configs) {
        updateConfigs(configs);
    }

}
