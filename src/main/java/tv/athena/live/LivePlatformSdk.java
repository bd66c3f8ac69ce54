package tv.athena.live;

import java.util.LinkedHashMap;
import java.util.Map;

import tv.athena.live.api.IAthLiveRoom;
import tv.athena.live.api.LivePlatformConfig;
import tv.athena.live.common.BaseConfig;
import tv.athena.live.common.IConfigConsumer;
import tv.athena.live.room.AthLiveRoomImpl;
import tv.athena.live.utils.AthLiveLog;

/**
 * 直播平台 SDK 入口：保存平台配置，按各模块配置创建对应的 IConfigConsumer 并执行 onInit，创建直播间。
 */
public class LivePlatformSdk {
    private static final String TAG = "LivePlatformSdk";
    private static final LivePlatformSdk INSTANCE = new LivePlatformSdk();

    private LivePlatformConfig config = new LivePlatformConfig();
    private final Map<BaseConfig, IConfigConsumer<?>> consumers = new LinkedHashMap<>();

    public static LivePlatformSdk getInstance() {
        return INSTANCE;
    }

    public LivePlatformConfig getConfig() {
        return config;
    }

    /**
     * 保存配置，并把每个模块配置交给它的 consumer（getConsumerImplCls 给出的类）；模块配置共用平台的 CommonConfig。
     * 一个 consumer 创建或初始化失败只记日志，不影响其他模块。
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized void init(LivePlatformConfig platformConfig) {
        AthLiveLog.info(TAG, "init: " + platformConfig);
        config = platformConfig;
        for (BaseConfig moduleConfig : platformConfig.getModuleConfigs()) {
            moduleConfig.setCommonConfig(platformConfig.getCommonConfig());
            Class<? extends IConfigConsumer<? extends BaseConfig>> cls = moduleConfig.getConsumerImplCls();
            if (cls == null) {
                continue;
            }
            try {
                IConfigConsumer consumer = cls.newInstance();
                consumers.put(moduleConfig, consumer);
                consumer.onInit(moduleConfig);
            } catch (Exception e) {
                AthLiveLog.error(TAG, "init consumer " + cls + " failed", e);
            }
        }
    }

    /**
     * 已初始化的 consumer，配置类型为 configClass 的第一个；没有时为 null。
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseConfig> IConfigConsumer<T> getConfigConsumer(Class<T> configClass) {
        for (Map.Entry<BaseConfig, IConfigConsumer<?>> entry : consumers.entrySet()) {
            if (configClass.isInstance(entry.getKey())) {
                return (IConfigConsumer<T>) entry.getValue();
            }
        }
        return null;
    }

    public IAthLiveRoom createLiveRoom(IAthLiveRoom.AthLiveRoomInitParams params) {
        AthLiveLog.info(TAG, "createLiveRoom: " + params);
        return new AthLiveRoomImpl(params);
    }
}
