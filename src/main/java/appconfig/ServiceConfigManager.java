package appconfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config.CommonConfig;
import tv.athena.live.common.BaseConfig;
import tv.athena.live.common.IConfigConsumer;
import tv.athena.live.utils.AthLiveLog;

/**
 * 模块配置的分发：为每个模块配置创建它的 IConfigConsumer（BaseConfig.getConsumerImplCls）并执行 onInit，
 * 之后可按 consumer 类取回。同一 consumer 类再次分发时替换旧的。
 */
public class ServiceConfigManager {
    private static final String TAG = "ServiceConfigManager";
    private static final ServiceConfigManager INSTANCE = new ServiceConfigManager();

    private final Map<Class<?>, IConfigConsumer<?>> consumers = new LinkedHashMap<>();

    public static ServiceConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * 模块配置共用 commonConfig；一个 consumer 创建或初始化失败只记日志，不影响其他模块。
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized void dispatch(List<BaseConfig> configs, CommonConfig commonConfig) {
        for (BaseConfig config : new ArrayList<>(configs)) {
            config.setCommonConfig(commonConfig);
            Class<? extends IConfigConsumer<? extends BaseConfig>> cls = config.getConsumerImplCls();
            if (cls == null) {
                continue;
            }
            try {
                IConfigConsumer consumer = cls.newInstance();
                consumers.put(cls, consumer);
                consumer.onInit(config);
            } catch (Exception e) {
                AthLiveLog.error(TAG, "dispatch " + cls + " failed", e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> consumerClass) {
        return (T) consumers.get(consumerClass);
    }
}
