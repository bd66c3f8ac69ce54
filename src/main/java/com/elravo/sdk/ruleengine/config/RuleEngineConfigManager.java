/*
 * Builds and caches executable rule programs for each ad slot and scene from the server config's
 * "rule_engine" JSON. Configs arrive either pushed through onModelConfigChanged from
 * SdkConfigCenter or pulled by prepareSplashConfigDirectly. Both paths validate each entry's MD5,
 * parse it into a RuleProgram plus server data, merge it with the slot's previous scenes, and
 * publish an unmodifiable scene map in configsBySlot. getRuleProgramData only reads that map; when
 * a slot is missing it triggers one on-demand prepare per slot. preparingSlots stops concurrent
 * duplicate prepares, and maybeTryPrepareSlots limits the on-demand path to one attempt per slot.
 */
package com.elravo.sdk.ruleengine.config;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.elravo.api.delegate.ISdkDebugDelegator;
import com.elravo.baseutil.CollectionUtils2;
import com.elravo.baseutil.Md5Utils;
import com.elravo.baseutil.StringUtils2;
import com.elravo.external.fastjson.JSON;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.modelconfig.ModelConfigListener;
import com.elravo.sdk.business.ruleengine.RuleEngineConfigPreparer;
import com.elravo.sdk.config.SdkConfigCenter;
import com.elravo.sdk.iso.ReflectiveInvoker;
import com.elravo.sdk.ruleengine.RuleEngineSwitch;
import com.elravo.sdk.ruleengine.RuleProgram;
import com.elravo.sdk.ruleengine.RuleProgramFactory;
import com.elravo.sdk.service.SdkServiceLocator;

import h6.SwitchConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.LogTagFormatter;

/**
 * Acts both as the config-center listener for the "rule_engine" type and as the preparer that
 * other code calls to load a slot eagerly.
 */
public class RuleEngineConfigManager implements ModelConfigListener, RuleEngineConfigPreparer {
    //正在处理的slot集合
    public final Set<String> preparingSlots = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    // 正在尝试准备的slot集合（保证每个slot只尝试一次）
    public final Set<String> maybeTryPrepareSlots = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    // key -> slotKey, value -> 当前slotKey下所以rule的信息
    public final Map<String, Map<String, RuleEngineConfig>> configsBySlot = new ConcurrentHashMap<String, Map<String, RuleEngineConfig>>();

    public RuleEngineConfigManager() {
    }

    /**
     * 解析全部配置信息
     */
    @Override
    public void onModelConfigChanged(String slot, String ruleContent, int priority) {
        try {
            RunLog.d("Noah-RuleEngine", "RuleEngineConfigManager ,onModelConfigChanged, slotKey: " + slot + " , subConfigStr: " + ruleContent);
            //修改数据
            if (StringUtils2.isEmpty(ruleContent)) {
                configsBySlot.remove(slot);
                RunLog.d("Noah-RuleEngine", "RuleEngineConfigManager ,config changed, new rule config content is empty, slotKey: " + slot);
                return;
            }
            //解析content
            List<RuleEngineConfig> newConfigs = parseRuleConfigs(slot, ruleContent);
            if (CollectionUtils2.isEmpty(newConfigs)) {
                configsBySlot.remove(slot);
                RunLog.d("Noah-RuleEngine", "RuleEngineConfigManager ,config changed, new rule config list is empty, slotKey: " + slot);
                return;
            }
            //合并旧数据（新规则解析失败时可按开关回退到旧规则）
            Map<String, RuleEngineConfig> oldConfigMap = configsBySlot.get(slot);
            // An empty map stands in for a slot with no previous rules, so mergeRuleConfigs needs
            // no null check and every failed scene is simply dropped.
            oldConfigMap = oldConfigMap == null ? Collections.<String, RuleEngineConfig>emptyMap() : oldConfigMap;
            // Scenes absent from the new list are not carried over from the old map; the new list
            // fully defines the slot's scene set.
            Map<String, RuleEngineConfig> out = mergeRuleConfigs(slot, newConfigs, oldConfigMap);
            if (out.isEmpty()) {
                configsBySlot.remove(slot);
                RunLog.d("Noah-RuleEngine", "RuleEngineConfigManager ,config changed, all rule configs invalid after parse, slotKey: " + slot);
                return;
            }
            // The map is swapped whole, so readers see either the old or the new scene set and
            // never a partial merge.
            configsBySlot.put(slot, Collections.unmodifiableMap(out));
        } catch (Throwable t) {
            // When an exception escapes, configsBySlot keeps whatever it held before this call.
            RunLog.e("Noah-RuleEngine", LogTagFormatter.format("RuleEngineConfigManager ,parse rule config error, slot: ", slot), t);
            NHLogger.sendException(t);
        }
    }

    public final boolean isEnsureParseConfigEnable(String slot) {
        // Defaults to 1, so the one-time on-demand prepare in maybeTryPrepareOnGet runs unless the
        // slot turns it off.
        return SwitchConfig.getInt(slot, "rule_ensure_parse_config_enable", 1) == 1;
    }

    /**
     * 注册监听
     */
    public void registerConfigListener() {
        try {
            SdkConfigCenter.getInstance().addListener(this);
        } catch (Throwable t) {
            RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,init config manager error", t);
            NHLogger.sendException(t);
        }
    }

    /**
     * 新规则解析失败时，是否允许继续使用旧规则
     */
    public final boolean isFallbackOldOnParseError(String slotKey) {
        // Defaults to 1: unless a slot disables it, a scene whose new rule fails to parse keeps
        // its last good rule.
        return SwitchConfig.getInt(slotKey, "rule_fallback_old_on_parse_error", 1) == 1;
    }

    public final void prepareSplashConfigDirectly(String slot) {
        // Nothing is loaded while the global common-rule switch is off; parseRuleConfigs makes the
        // same check on the push path.
        if (!RuleDataSwitchManager.getInstance().isCommonRuleEnabled()) {
            RunLog.d("Noah-RuleEngine", LogTagFormatter.format("RuleEngineConfigManager ,prepare config directly, rule engine is disable, slot: ", slot));
            return;
        }
        // Any existing entry for the slot, even an older one, stops the direct load, so this never
        // refreshes a slot that already has rules.
        if (configsBySlot.containsKey(slot)) {
            RunLog.d("Noah-RuleEngine", "prepare splash config directly, already has config, do nothing");
            return;
        }
        //是否正在解析，正在解析则跳过解析
        if (!preparingSlots.add(slot)) {
            // A second caller returns at once instead of waiting, so it can still find no config
            // right after this returns.
            RunLog.d("Noah-RuleEngine", LogTagFormatter.format("prepare splash config directly, already preparing, do nothing, slot: ", slot));
            return;
        }
        try {
            String ruleContent = loadRuleConfigContent(slot);
            // A null or empty content (expired or missing config) goes through the normal path and
            // removes any entry for the slot.
            onModelConfigChanged(slot, ruleContent, 0);
            RunLog.d("Noah-RuleEngine", "prepare splash config directly, success");
        } catch (Throwable t) {
            RunLog.e("Noah-RuleEngine", "prepare splash config directly, error", t);
            NHLogger.sendException(t);
        } finally {
            // Always released, even after a failure, so a later prepare for this slot can run.
            preparingSlots.remove(slot);
        }
    }

    public final void maybeTryPrepareOnGet(String slot) {
        // Slots with rules skip the attempt record, so only misses use up the single try.
        if (configsBySlot.containsKey(slot)) return;//维度下有数据，直接返回
        // The slot is marked before the switch check below, so a slot first seen while the switch
        // is off is never tried again, even after the switch turns on.
        if (!maybeTryPrepareSlots.add(slot)) {//在记录中查找是否先前尝试过准备数据
            //每个维度只尝试一次，已经尝试过（未必成功）则不再尝试
            return;
        }
        if (!isEnsureParseConfigEnable(slot)) {
            //开关关闭时，不做兜底解析
            return;
        }
        // Timing is logged in finally because this call runs inside a getRuleProgramData lookup
        // and its cost lands on that caller.
        long start = System.currentTimeMillis();
        try {
            RunLog.d("Noah-RuleEngine", "RuleEngineConfigManager ,getConfig, no config for slot: " + slot + " , try prepare directly once");
            prepareSplashConfigDirectly(slot);
        } catch (Throwable t) {
            RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,maybeTryPrepareOnGet error, slot: " + slot, t);
            NHLogger.sendException(t);
        } finally {
            RunLog.d("Noah-RuleEngine", "RuleEngineConfigManager ,getConfig, try prepare directly once complete, slot: " + slot + " , cost: " + (System.currentTimeMillis() - start));
        }
    }

    public final String loadRuleConfigContent(String slot) {
        // Expired config yields null only when RuleEngineSwitch allows expiry; otherwise stale
        // config is still used.
        if (SdkServiceLocator.getInstance().getServerConfig().isExpired(slot) && RuleEngineSwitch.isExpireEnabled()) {
            RunLog.d("Noah-RuleEngine", "get valid rule config, config is expired");
            return null;
        }
        JSONObject obj = SdkServiceLocator.getInstance().getServerConfig().getConfigJson(slot);
        if (obj != null) {
            // optString gives "" when the key is missing, which the callers treat the same as
            // null.
            String subConfigStr = obj.optString("rule_engine");
            RunLog.d("Noah-RuleEngine", "get valid rule config, config is empty? " + StringUtils2.isEmpty(subConfigStr));
            return subConfigStr;
        }
        return null;
    }

    public static RuleEngineConfigManager getInstance() {
        return ConfigManagerHolder.getInstance();
    }

    /**
     * 解析全部规则配置，只保留校验通过的配置
     */
    public final List<RuleEngineConfig> parseRuleConfigs(String slotKey, String subConfigStr) {
        if (StringUtils2.isEmpty(subConfigStr)) {
            return null;
        }
        // Returning null here leads onModelConfigChanged to remove the slot, so a push while the
        // switch is off clears the slot's rules.
        if (!RuleDataSwitchManager.getInstance().isCommonRuleEnabled()) {
            RunLog.d("Noah-RuleEngine", LogTagFormatter.format("RuleEngineConfigManager ,parse rule configs, rule engine is disable, slot: ", slotKey));
            return null;
        }
        // The content must be a JSON array of RuleEngineConfig objects; other shapes throw and are
        // caught by the caller's handler.
        List<RuleEngineConfig> configList = JSON.parseArray(subConfigStr, RuleEngineConfig.class);
        if (CollectionUtils2.isEmpty(configList)) {
            return null;
        }
        List<RuleEngineConfig> result = new ArrayList<>(configList.size());
        for (RuleEngineConfig config : configList) {
            if (isConfigValid(slotKey, config)) {
                result.add(config);
            }
        }
        // null rather than an empty list, so the caller treats "nothing valid" the same as
        // "nothing sent".
        return result.isEmpty() ? null : result;
    }

    /**
     * 解析单个场景的rule
     */
    public final boolean parseRuleConfig(String slot, RuleEngineConfig ruleConfig) {
        long start = System.currentTimeMillis();
        try {
            RunLog.d("Noah-RuleEngine", "RuleEngineConfigManager ,parse rule config, slot: " + slot + " , scene: " + ruleConfig.scene);
            // rule_and_data is itself a JSON string holding a "rule" array and an optional
            // "server_data" object; missing keys become null via opt*.
            JSONObject ruleJsonObj = new JSONObject(ruleConfig.rule_and_data);
            JSONArray array = ruleJsonObj.optJSONArray("rule");
            JSONObject serverData = ruleJsonObj.optJSONObject("server_data");
            RuleProgram ruleProgram = RuleProgramFactory.create(ruleConfig, array);
            long cost = System.currentTimeMillis() - start;
            RunLog.d("Noah-RuleEngine", "RuleEngineConfigManager ,parse rule config complete, slot: " + slot + " , scene: " + ruleConfig.scene + " , cost: " + cost);
            //缓存起来
            ruleConfig.ruleProgramData = new Pair<>(ruleProgram, serverData);
            ruleConfig.alreadyParse = true;
            return true;
        } catch (Throwable t) {
            RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,parse rule config error, slot: " + slot + " , config: " + ruleConfig, t);
            NHLogger.sendException(t);
            // alreadyParse is true in both outcomes; a null ruleProgramData is what marks failure,
            // and getRuleProgramData checks it.
            ruleConfig.alreadyParse = true;
            ruleConfig.ruleProgramData = null;
            return false;
        }
    }

    public final boolean isConfigValid(String slotKey, RuleEngineConfig config) {
        // The debug state is fetched reflectively on every validation, once per config entry.
        Object delegate = ReflectiveInvoker.invokeStatic(new Object[0], "com.elravo.api.SdkDebugEnvoy", "getInstance", "()Lcom/elravo/api/delegate/ISdkDebugDelegator;");
        boolean isDebug = (Boolean) ReflectiveInvoker.invoke((ISdkDebugDelegator) delegate, new Object[0], "com.elravo.api.delegate.ISdkDebugDelegator", "isDebugEnable", "()Z");
        // Only with debug enabled and test_mode exactly "true" is the MD5 check skipped.
        if (isDebug && TextUtils.equals(config.test_mode, "true")) {
            return true;//测试下覆盖md5校验
        }
        try {
            String md5 = Md5Utils.md5(config.rule_and_data);
            // The stored MD5 must equal the MD5 of rule_and_data exactly; any mismatch, or an
            // exception while hashing, rejects the entry.
            if (!TextUtils.equals(md5, config.rule_and_data_md5)) {
                RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,config invalid, md5 not match, slot: " + slotKey + ", scene: " + config.scene);
                return false;
            }
            return true;
        } catch (Throwable th) {
            RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,config invalid, compare md5 error, slot: " + slotKey + ", scene: " + config.scene + " , error: " + Log.getStackTraceString(th));
            return false;
        }
    }

    public final Map<String, RuleEngineConfig> mergeRuleConfigs(String slotKey,
                                                                List<RuleEngineConfig> newConfigs,
                                                                Map<String, RuleEngineConfig> oldConfigMap) {
        Map<String, RuleEngineConfig> out = new HashMap<>(5);
        // Read once per merge, so every scene in one update uses the same fallback setting.
        boolean fallbackOldOnError = isFallbackOldOnParseError(slotKey);

        for (RuleEngineConfig newConfig : newConfigs) {
            String scene = newConfig.scene;
            // The old entry is looked up in the previous map, not in out. If a list repeats a
            // scene, the later entry overwrites the earlier one in out.
            RuleEngineConfig oldRuleEngineConfig = oldConfigMap.get(scene);
            //场景下的md5，相同则用旧的解析结果
            if (isSameMd5(oldRuleEngineConfig, newConfig)) {
                // Same MD5 keeps the old object together with its parsed program, so the new copy
                // is never parsed.
                out.put(scene, oldRuleEngineConfig);
                continue;
            }
            //解析新的rule，并尝试安全merge
            boolean parsed = parseRuleConfig(slotKey, newConfig);
            if (parsed) {
                out.put(scene, newConfig);
                continue;
            }
            // Example: old scene A parsed, new A fails. With fallback on, A keeps the old rule;
            // with fallback off, or for a scene new in this update, A is dropped from the slot.
            if (fallbackOldOnError && oldRuleEngineConfig != null) {
                RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,parse new rule config failed, fallback to old config, slot: " + slotKey + " , scene: " + scene);
                out.put(scene, oldRuleEngineConfig);
            } else {
                //两种情况：1、规则全新（未解析成功一次，即没有旧的规则列表） 2、安全merge开关配置关闭
                RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,parse new rule config failed, no fallback, discard scene, slot: " + slotKey + " , scene: " + scene);
            }
        }
        return out;
    }

    public final boolean isSameMd5(RuleEngineConfig oldRuleEngineConfig, RuleEngineConfig newConfig) {
        if (oldRuleEngineConfig == null) return false;
        // TextUtils.equals treats two null MD5s as equal, though configs with a null MD5 normally
        // fail isConfigValid first.
        return TextUtils.equals(oldRuleEngineConfig.rule_and_data_md5, newConfig.rule_and_data_md5);
    }

    /**
     * 对外的获取rule接口
     */
    public Pair<RuleProgram, JSONObject> getRuleProgramData(String slot, String scene) {
        try {
            Map<String, RuleEngineConfig> sceneMap = configsBySlot.get(slot);
            // Only an empty slot triggers preparing; a present slot missing the requested scene
            // returns null without any reload.
            if (CollectionUtils2.isEmpty(sceneMap)) {//当前slot维度下没有数据
                // 尝试准备数据
                maybeTryPrepareOnGet(slot);
                // 二次查询
                sceneMap = configsBySlot.get(slot);
                if (CollectionUtils2.isEmpty(sceneMap)) {
                    return null;
                }
            }
            RuleEngineConfig engineConfig = sceneMap.get(scene);
            if (engineConfig == null) return null;//无数据返回null
            // Entries in the map were parsed during merge, so this read path never parses on
            // demand; a config lacking a program yields null and an error log.
            if (engineConfig.alreadyParse && engineConfig.ruleProgramData != null) {//已经在配置解析阶段完成解析了规则，直接返回缓存的规则
                return engineConfig.ruleProgramData;
            }
            RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,get config, rule program not available, slot: " + slot + " , scene: " + scene);
            return null;//并非配置解析阶段解析的，没数据返回null
        } catch (Throwable t) {
            RunLog.e("Noah-RuleEngine", "RuleEngineConfigManager ,get config error, slot: " + slot + " , scene: " + scene, t);
            NHLogger.sendException(t);
            return null;
        }
    }

    @Override
    public void prepareConfig(String slotKey) {
        // This eager path is gated separately from maybeTryPrepareOnGet, which uses the per-slot
        // ensure-parse switch instead.
        if (!RuleEngineSwitch.isPrepareDirectlyEnabled()) {
            RunLog.d("Noah-RuleEngine", "prepare config directly is disable, do nothing");
            return;
        }
        prepareSplashConfigDirectly(slotKey);
    }

    @Override
    public String getConfigType() {
        // The same key that loadRuleConfigContent reads from the slot's server config JSON.
        return "rule_engine";
    }

    /**
     * 单例获取实例的辅助类
     */
    public abstract static class ConfigManagerHolder {
        /**
         * Built on the first getInstance call; the constructor does nothing, and
         * registerConfigListener must be called separately to receive pushed configs.
         */
        public static final RuleEngineConfigManager instance = new RuleEngineConfigManager();

        public static RuleEngineConfigManager getInstance() {
            return instance;
        }
    }
}
