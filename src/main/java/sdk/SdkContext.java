package sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The pay SDK's loaded remote configs, by class. */
public final class SdkContext {

    private static final SdkContext INSTANCE = new SdkContext();

    private final Map<Class<?>, Object> configs = new ConcurrentHashMap<>();

    private SdkContext() {
    }

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    /** The config of this class, or null while none is loaded. */
    public <T> T getConfig(Class<T> type) {
        return type.cast(configs.get(type));
    }

    public <T> void setConfig(Class<T> type, T config) {
        if (config == null) {
            configs.remove(type);
        } else {
            configs.put(type, config);
        }
    }
}
