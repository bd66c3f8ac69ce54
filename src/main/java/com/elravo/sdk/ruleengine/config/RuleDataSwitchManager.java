/*
 * Keeps per-slot rule-data switches and the global common-rule switch in memory for the rule
 * engine. The global switch is cached in a volatile field. Two server-config listeners registered
 * in the constructor keep the caches current: one re-reads the global switch when
 * "common_rule_enable" changes and passes the change to RuleDataChangeListener instances, the
 * other drops a slot's collect and preload cache entries when that slot's config is invalidated.
 * The per-slot queries fill their ConcurrentHashMap caches on first read, so repeated calls on a
 * hot path avoid re-parsing config strings.
 */
package com.elravo.sdk.ruleengine.config;

import com.elravo.baseutil.StringUtils2;
import com.elravo.sdk.business.adn.adapter.AdapterAd;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.ruleengine.newdata.RuleDataFlags;
import com.elravo.sdk.service.SdkServiceLocator;

import g6.LocalConfig;
import h6.SwitchConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 规则数据开关管理器
 * 管理规则数据相关的开关配置，监听配置变化并通知监听器
 */
public class RuleDataSwitchManager {

    /**
     * 初始化开关缓存和配置监听
     */
    public RuleDataSwitchManager() {

        //初始化开关值
        commonRuleEnabled = loadCommonRuleEnable();

        //监听通用规则开关配置变化，更新开关缓存并通知监听器
        SdkServiceLocator.getInstance().getServerConfig().addListener(new ServerConfig.ConfigListener("common_rule_enable") {
            @Override
            public void onConfigChanged(String key, Object value) {
                if ("common_rule_enable".equals(key)) {
                    // The new value is re-read from LocalConfig rather than taken from the
                    // callback's value argument, so the cached flag always follows the same rule
                    // as loadCommonRuleEnable.
                    boolean newEnabled = loadCommonRuleEnable();
                    boolean oldEnabled = RuleDataSwitchManager.this.commonRuleEnabled;
                    // Listeners fire only on a real flip, so a config push that leaves the value
                    // the same notifies no one.
                    if (oldEnabled != newEnabled) {
                        // 先通知监听器，再更新本地缓存
                        notifyCommonRuleChanged(oldEnabled, newEnabled);
                        // The field is written only after every listener returns, so
                        // isCommonRuleEnabled still reports oldEnabled inside onCommonRuleChanged;
                        // listeners must use the arguments to learn the new state.
                        RuleDataSwitchManager.this.commonRuleEnabled = newEnabled;
                    }
                }
            }
        });

        //配置过期时清理缓存
        SdkServiceLocator.getInstance().getServerConfig().addListener(new ServerConfig.ConfigInvalidateListener() {
            @Override
            public void onConfigInvalidated(String slotKey) {
                //清除采集开关缓存和预加载列表缓存
                collectSlotCache.remove(slotKey);
                // The next getCollectFlags or getPreloadList call for this slot re-reads the
                // server config. newProviderSlotCache is not cleared here, so a slot's provider
                // choice stays fixed once it is first read.
                preloadSlotCache.remove(slotKey);
            }
        });
    }

    /**
     * The holder's static field is built when the holder class is first initialised, which in this
     * class happens on the first getInstance call. That constructor registers with the server
     * config, so SdkServiceLocator must already supply it by then.
     */
    public abstract static class RuleDataManagerHolder {
        public static final RuleDataSwitchManager instance = new RuleDataSwitchManager();

        public static RuleDataSwitchManager getInstance() {
            return instance;
        }
    }

    /**
     * 获取开关管理器实例
     *
     * @return RuleDataSwitchManager 实例
     */
    public static RuleDataSwitchManager getInstance() {
        return RuleDataManagerHolder.getInstance();
    }

    public interface RuleDataChangeListener {

        /**
         * 数据通用规则引擎开关变更回调
         *
         * @param oldEnabled 变更前的开关状态
         * @param newEnabled 变更后的开关状态
         */
        void onCommonRuleChanged(boolean oldEnabled, boolean newEnabled);
    }

    //开关变化监听器
    public List<RuleDataChangeListener> listeners = new CopyOnWriteArrayList<>();

    //new RuleDataProvider 开关缓存
    public final ConcurrentHashMap<String, Boolean> newProviderSlotCache = new ConcurrentHashMap<>(8);

    // 通用规则开关缓存
    public volatile boolean commonRuleEnabled;
    //采集开关广告位缓存，广告位维度
    public final ConcurrentHashMap<String, Integer> collectSlotCache = new ConcurrentHashMap<>(32);
    //预加载列表缓存，广告位维度
    public final ConcurrentHashMap<String, List<String>> preloadSlotCache = new ConcurrentHashMap<>(32);

    /**
     * 从SDK内部配置读取通用规则引擎开关
     */
    public final boolean loadCommonRuleEnable() {
        //通过SDK内部配置参数控制通用规则引擎是否开启，默认不开启
        int value = LocalConfig.getInt("common_rule_enable", 0);
        // Only the exact value 1 enables the engine; a missing key defaults to 0 and any other
        // number, such as 2, also means off.
        return value == 1;
    }

    /**
     * 判断数据保存开关
     *
     * @param slotKey 广告位slotKey
     * @return true 保存广告位数据
     */
    public boolean isSaveSlotEnabled(String slotKey) {
        // Not cached: SwitchConfig is queried on every call, and an absent switch (default 0)
        // means data is not saved.
        int enable = SwitchConfig.getInt(slotKey, "rule_data_save_slot_enable", 0);
        return enable == 1;
    }

    /**
     * 判断某个AdapterAd是否开启数据保存
     *
     * @param ad AdapterAd对象
     * @return true 保存广告位数据
     */
    public boolean isSaveEnabledForAdapter(AdapterAd ad) {
        return isSaveSlotEnabled(ad.getSlot().getSlotKey());
    }


    /**
     * 判断数据采集开关
     *
     * @param slotKey  广告位slotKey
     * @param flagName 数据字段名
     * @return true 采集该广告位的该数据字段
     */
    public boolean isCollectFlagEnabled(String slotKey, String flagName) {
        // Empty keys return false before the cache, so no entry is ever stored under an empty key.
        if (StringUtils2.isEmpty(slotKey)) {
            return false;
        }
        int enableFlags = getCollectFlags(slotKey);
        int targetFlag = RuleDataFlags.toFlag(flagName);
        // A name whose flag is 0 never matches. If the slot's config enables "a" and "c", then
        // flags are toFlag(a)|toFlag(c), and a query for "b" ANDs to 0 and returns false.
        return targetFlag != 0 && (enableFlags & targetFlag) != 0;
    }

    /**
     * 判断是否开启采集
     *
     * @param ad        广告对象
     * @param flagName  需要判断的字段
     */
    public boolean isCollectEnabledForAdapter(AdapterAd ad, String flagName) {
        return isCollectFlagEnabled(ad.getSlot().getSlotKey(), flagName);
    }

    /**
     * 判断RuleDataProvider开关
     *
     * @param slotKey 广告位slotKey
     * @return true 使用新的RuleDataProvider实现
     */
    public boolean useNewRuleDataProvider(String slotKey) {
        if (StringUtils2.isEmpty(slotKey)) {
            return false;
        }

        // A cache hit skips SwitchConfig entirely. Only removal from this map would make a later
        // switch change visible, and nothing in this class removes entries.
        Boolean cachedObj = newProviderSlotCache.get(slotKey);
        if (cachedObj != null) {
            return cachedObj.booleanValue();
        }

        int enable = SwitchConfig.getInt(slotKey, "use_new_rule_data_provider", 0);
        boolean result = enable == 1;
        // putIfAbsent makes concurrent first readers agree: whichever thread stores first wins,
        // and a losing thread returns the stored value instead of its own.
        Boolean cached = newProviderSlotCache.putIfAbsent(slotKey, Boolean.valueOf(result));
        return cached != null ? cached.booleanValue() : result;
    }

    /**
     * 获取预加载字段列表，广告位维度
     *
     * @param slotKey 广告位slotKey
     */
    public List<String> getPreloadList(String slotKey) {
        List<String> cached = preloadSlotCache.get(slotKey);
        // A cached list is reused only while the slot's server config is not expired; once it
        // expires the list is rebuilt from the current config string.
        if (cached != null && !SdkServiceLocator.getInstance().getServerConfig().isExpired(slotKey)) {
            return cached;
        }

        String listStr = SdkServiceLocator.getInstance().getServerConfig().getString(slotKey, "rule_data_preload_list", "");
        if (StringUtils2.isEmpty(listStr)) {
            // An empty result is cached too, so a slot with no preload config does not re-read the
            // config on every call until it expires.
            preloadSlotCache.put(slotKey, Collections.<String>emptyList());
            return Collections.emptyList();
        }

        // Names are trimmed and names with a zero flag are dropped. For example, "a, b ,zz" yields
        // ["a", "b"] when toFlag("zz") is 0.
        String[] names = listStr.split(",");
        List<String> result = new ArrayList<>(names.length);
        for (String name : names) {
            if (!StringUtils2.isEmpty(name)) {
                name = name.trim();
                int flagValue = RuleDataFlags.toFlag(name);
                //忽略无效字段名
                if (flagValue != 0) {
                    result.add(name);
                }
            }
        }
        preloadSlotCache.put(slotKey, result);

        return result;
    }

    /**
     * 是否开启规则数据查询工具类
     *
     * @param slotKey 广告位slotKey
     * @return true 开启规则数据查询
     */
    public boolean isRuleDataQuerySlotEnabled(String slotKey) {
        if (StringUtils2.isEmpty(slotKey)) {
            return false;
        }
        // Unlike the other switches, this one defaults to 1, so querying is on unless the slot
        // config sets another value.
        int enable = SwitchConfig.getInt(slotKey, "rule_data_query_slot_enable", 1);
        return enable == 1;
    }

    /**
     * 通用规则引擎总开关是否开启
     */
    public boolean isCommonRuleEnabled() {
        return commonRuleEnabled;
    }

    /**
     * 通过配置获取采集字段
     */
    public final int getCollectFlags(String slotKey) {
        // Once stored, a slot's flags are reused until the invalidate listener in the constructor
        // removes them.
        Integer cached = collectSlotCache.get(slotKey);
        if (cached != null) {
            return cached.intValue();
        }

        String configValue = SdkServiceLocator.getInstance().getServerConfig().getString(slotKey, "rule_data_collect_slot_enable", "");
        int flags = 0;
        if (StringUtils2.isNotEmpty(configValue)) {
            flags = parseCollectFlags(configValue);
        }
        // A result of 0 (no config or nothing enabled) is cached as well, so a missing config is
        // not looked up again until invalidation.
        collectSlotCache.put(slotKey, flags);
        return flags;
    }

    /**
     * 解析采集字段
     *
     * @param configValue 配置字符串，格式为 "字段名:1,字段名:0"
     * @return 组合后的 flags
     */
    public final int parseCollectFlags(String configValue) {
        String[] pairs = configValue.split(",");
        int flags = 0;
        for (String pair : pairs) {
            if (!StringUtils2.isEmpty(pair)) {
                // Only entries with exactly one colon count. "a:1" sets a's flag, while "a", "a:"
                // and "a:1:x" are skipped.
                String[] kv = pair.split(":");
                if (kv.length == 2) {
                    String key = kv[0].trim();
                    String value = kv[1].trim();
                    // Values are trimmed and compared as the string "1". For "a:1, b:0 ,c: 1" the
                    // result is toFlag(a)|toFlag(c).
                    if ("1".equals(value)) {
                        flags |= RuleDataFlags.toFlag(key);
                    }
                }
            }
        }
        return flags;
    }

    /**
     * 添加数据变化监听器
     *
     * @param listener 监听器
     */
    public void addListener(RuleDataChangeListener listener) {
        // Duplicates, judged by equals, are skipped. The list is copy-on-write, so a listener
        // added during notification is not seen by that loop.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 通知通用规则开关变化事件
     *
     * @param oldEnabled 变更前的开关状态
     * @param newEnabled 变更后的开关状态
     */
    public final void notifyCommonRuleChanged(boolean oldEnabled, boolean newEnabled) {
        // Listeners run on the config callback's thread in insertion order. An exception from one
        // stops the loop, so later listeners are not called and the cached flag is not updated.
        for (RuleDataChangeListener listener : listeners) {
            listener.onCommonRuleChanged(oldEnabled, newEnabled);
        }
    }
}
