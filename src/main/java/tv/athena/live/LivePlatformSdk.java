package tv.athena.live;

import appconfig.ServiceConfigManager;
import tv.athena.live.api.IAthLiveRoom;
import tv.athena.live.api.LivePlatformConfig;
import tv.athena.live.room.AthLiveRoomImpl;
import tv.athena.live.utils.AthLiveLog;

/**
 * 直播平台 SDK 入口：保存平台配置并把各模块配置交给 ServiceConfigManager 分发，创建直播间。
 */
public class LivePlatformSdk {
    private static final String TAG = "LivePlatformSdk";
    private static final LivePlatformSdk INSTANCE = new LivePlatformSdk();

    private LivePlatformConfig config = new LivePlatformConfig();

    public static LivePlatformSdk getInstance() {
        return INSTANCE;
    }

    public LivePlatformConfig getConfig() {
        return config;
    }

    public synchronized void init(LivePlatformConfig platformConfig) {
        AthLiveLog.setDelegate(platformConfig.getLogDelegate());
        AthLiveLog.info(TAG, "init: " + platformConfig);
        config = platformConfig;
        ServiceConfigManager.getInstance().dispatch(platformConfig.getModuleConfigs(), platformConfig.getCommonConfig());
    }

    public IAthLiveRoom createLiveRoom(IAthLiveRoom.AthLiveRoomInitParams params) {
        AthLiveLog.info(TAG, "createLiveRoom: " + params);
        return new AthLiveRoomImpl(params);
    }
}
