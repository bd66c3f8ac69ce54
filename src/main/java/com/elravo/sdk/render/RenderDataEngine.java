/*
 * Builds the render configuration for an ad slot from three sources: a per-slot JSON string in the
 * server config, rule-dictionary JSON files fetched as external resources (with bundled assets as
 * fallback), and a rule-engine result that may replace the slot config. A single shared instance
 * is set up once in a task handed to ThreadManager; it caches rule dicts by file name and slot
 * beans by slot key in concurrent maps, and keeps a lazily loaded global bean. resolveRenderBean
 * is the entry point: it gets the slot bean, lets the rule engine override it, then merges global
 * templates into it by template id.
 */
package com.elravo.sdk.render;

import android.text.TextUtils;

import androidx.compose.ui.graphics.t6_2;

import com.elravo.baseutil.FileUtils;
import com.elravo.baseutil.StringUtils2;
import com.elravo.common.ThreadManager;
import com.elravo.external.fastjson.JSON;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.ad.AdMetadata;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdEngineBase;
import com.elravo.sdk.business.engine.AdRequest;
import com.elravo.sdk.business.extendres.ExtResListener;
import com.elravo.sdk.business.extendres.ExtResManager;
import com.elravo.sdk.business.extendres.ExtResPathUtil;
import com.elravo.sdk.business.ruleengine.RuleEngine;
import com.elravo.sdk.render.data.NoahRenderBean;
import com.elravo.sdk.render.data.NoahRenderBeanCopy;
import com.elravo.sdk.render.data.NoahRenderGlobalBean;
import com.elravo.sdk.service.SdkServiceLocator;
import com.elravo.sdk.service.ShareRequest;

import config.LocalConfig;
import unnamed.StringConcat;
import util.ErrorMessages;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenderDataEngine {
    /**
     * Global template source for mergeGlobalTemplates; loaded once during init or on first merge,
     * and stays null if loading fails, in which case each merge tries to load it again.
     */
    public NoahRenderGlobalBean globalBean;
    /**
     * Parsed rule-dict files keyed by File.getName(), so getRuleDictJson finds an entry only when
     * the stored file's name equals the key it is asked for.
     */
    public final Map ruleDictCache = new ConcurrentHashMap();
    /**
     * Slot key to parsed slot bean; filled by loadMediationRenderBean and overwritten on each
     * config update for that slot.
     */
    public final Map mediationRenderBeans = new ConcurrentHashMap();
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public RenderDataEngine() {
    }

    public static RenderDataEngine getInstance() {
        return RenderDataEngineHolder.instance;
    }

    public void init() {
        // getAndSet makes only the first caller schedule initConfig; every later call just logs
        // and returns, even if the first run has not finished yet.
        if (this.initialized.getAndSet(true)) {
            RunLog.d("DataEngine", "already init");
            return;
        }
        RunLog.d("DataEngine", "init");
        // Rule-dict loading, listener registration and the global-bean parse run inside this
        // posted task, not on the caller's thread.
        ThreadManager.post(1, new Runnable() {
            @Override
            public void run() {
                RenderDataEngine.initConfig(RenderDataEngine.this);
            }
        });
    }

    public final boolean isComponentProtocolFileEnabled() {
        return LocalConfig.getInt("noah_component_protocol_file_enable", 0) == 1;
    }

    /**
     * Returns "" when the protocol-file switch is off or nothing is cached for the name; callers
     * treat "" as "use the asset instead".
     */
    public final String getRuleDictJson(String file) {
        String resultJson = "";
        if (!this.isComponentProtocolFileEnabled()) {
            RunLog.d("Noah-Temp", "rule dict init, switch is disable");
            return resultJson;
        } else {
            JSONObject jsonObject = (JSONObject)this.ruleDictCache.get(file);
            RunLog.i("Noah-Temp", file + " convertToRenderBean, jsonObject: " + jsonObject);
            return jsonObject != null ? jsonObject.toString() : resultJson;
        }
    }

    /**
     * Prefers the downloaded rule dict and falls back to the bundled asset of the same name, so an
     * empty or missing download never leaves the global protocol without a source.
     */
    public final String loadProtocolJson(String file) {
        String resultJson = this.getRuleDictJson(file);
        if (TextUtils.isEmpty(resultJson)) {
            resultJson = com.elravo.baseutil.FileUtils.readAsset(AdEngineBase.getContext(), file);
        }

        return resultJson;
    }

    public final NoahRenderGlobalBean loadGlobalRenderBean() {
        String resultJson = this.loadProtocolJson("noah_render_global_protocol");
        try {
            // Any parse exception is logged and turned into null, which leaves globalBean null and
            // makes mergeGlobalTemplates retry the load later.
            return (NoahRenderGlobalBean)JSON.parseObject(resultJson, NoahRenderGlobalBean.class);
        } catch (Exception e) {
            RunLog.e("DataEngine", cn.fly.tools.network.b_2.a(e, ErrorMessages.builder(e, "convertToRenderBean error: ")));
            return null;
        }
    }

    /**
     * Parses the slot's noah_render_global_config string and caches the bean under the slot key.
     * An empty config returns null without touching the map, so an earlier bean for that slot
     * stays cached. Parse exceptions are not caught here.
     */
    public final NoahRenderGlobalBean loadMediationRenderBean(String slotKey) {
        RunLog.d("DataEngine", StringConcat.concat("initMediationRenderBeans, slotKey: ", slotKey));
        String streamConfig = SdkServiceLocator.getInstance().getServerConfig().getString(slotKey, "noah_render_global_config", "");
        if (TextUtils.isEmpty(streamConfig)) {
            return null;
        } else {
            NoahRenderGlobalBean globalBean = JSON.parseObject(streamConfig, NoahRenderGlobalBean.class);
            if (globalBean != null) {
                // Keeps the raw JSON string on the bean next to the parsed fields.
                globalBean.noahRenderGlobalConfig = streamConfig;
                this.mediationRenderBeans.put(slotKey, globalBean);
            }

            return globalBean;
        }
    }

    public static void initConfig(RenderDataEngine engine) {
        engine.registerConfigListener();
    }

    /**
     * Loads both rule dicts from whatever is already on disk, then registers for server config
     * changes so each updated slot is re-parsed into the cache. The global bean is loaded last,
     * after the rule dicts, so getRuleDictJson can already serve the downloaded global protocol.
     */
    public final void registerConfigListener() {
        String fileName = "noah_component_protocol";
        this.downloadRuleDict(fileName);
        fileName = "noah_render_global_protocol";
        this.downloadRuleDict(fileName);
        SdkServiceLocator.getInstance().getServerConfig().addConfigUpdateListener(new ServerConfig.ConfigUpdateListener() {
            @Override
            public void onConfigUpdate(String slotKey) {
                RunLog.d("DataEngine", StringConcat.concat("onConfigUpdate, slotKey: ", slotKey));
                loadMediationBean(RenderDataEngine.this, slotKey);
            }
        });
        if (this.globalBean == null) {
            this.globalBean = this.loadGlobalRenderBean();
        }

    }

    public static NoahRenderGlobalBean loadMediationBean(RenderDataEngine engine, String slotKey) {
        return engine.loadMediationRenderBean(slotKey);
    }

    /**
     * Requests the resource first, then immediately loads any copy already at the resource's local
     * path with reload=false; when the download finishes, the callback reloads from the delivered
     * path with reload=true and replaces the cache entry.
     */
    public final void downloadRuleDict(final String fileName) {
        ExtResManager.getInstance().requestResource(fileName, new ExtResListener() {
            @Override
            public void onDownloaded(String path) {
                RunLog.d("Noah-Temp", " rule dict download success, reload file");
                RenderDataEngine.reloadRuleDict(RenderDataEngine.this, new File(path), true);
            }
        });
        String path = ExtResPathUtil.getFilePath(fileName);
        this.loadRuleDict(new File(path), false);
    }

    public static void reloadRuleDict(RenderDataEngine engine, File file, boolean reload) {
        engine.loadRuleDict(file, reload);
    }

    /**
     * Reads the file only when the protocol-file switch is on and the file exists, timing the read
     * for the log. Non-empty content replaces the cache entry for the file name. Empty content or
     * a parse failure leaves any earlier entry in place.
     */
    public final void loadRuleDict(File file, boolean reload) {
        if (!this.isComponentProtocolFileEnabled()) {
            RunLog.d("DataEngine", android.support.v4.media.c_2.a(new StringBuilder("DataEngine"), !reload ? ", load" : ", reload", " ,switch is disable"));
        } else {
            if (!com.elravo.baseutil.FileUtils.exists(file)) {
                RunLog.d("DataEngine", android.support.v4.media.c_2.a(new StringBuilder("DataEngine"), !reload ? ", load" : ", reload", " ,rule dict file is not exist"));
            } else {
                long start = System.currentTimeMillis();
                String fileContent = com.elravo.baseutil.FileUtils.readText(file);
                long cost = System.currentTimeMillis() - start;
                RunLog.d("DataEngine", "DataEngine" + (!reload ? ", load" : ", reload") + " ,file: " + file.getName() + " , cost: " + cost);

                try {
                    if (StringUtils2.isNotEmpty(fileContent)) {
                        JSONObject jsonObject = new JSONObject(fileContent);
                        this.ruleDictCache.put(file.getName(), jsonObject);
                    } else {
                        RunLog.w("DataEngine", "DataEngine" + (!reload ? ", load" : ", reload") + " ,file is empty, name: " + file.getName());
                    }
                } catch (Throwable t) {
                    RunLog.e("DataEngine", "DataEngine" + (!reload ? ", load" : ", reload") + " ,error, name: " + file.getName(), t, new Object[0]);
                }
            }
        }
    }

    /**
     * Serves the cached slot bean and otherwise loads it from the server config. Any exception
     * during that load, such as a parse error, is logged and ends in null rather than reaching the
     * caller.
     */
    public final NoahRenderGlobalBean getMediationRenderBean(String slotKey) {
        NoahRenderGlobalBean renderBean = null;

        try {
            renderBean = (NoahRenderGlobalBean)this.mediationRenderBeans.get(slotKey);
            if (renderBean == null) {
                renderBean = this.loadMediationRenderBean(slotKey);
            }
        } catch (Exception e) {
            RunLog.e("Noah-Temp", cn.fly.tools.network.b_2.a(e, new StringBuilder("convertToRenderBean error: ")));
        }

        RunLog.i("Noah-Temp", "mediationRenderBean: " + renderBean);
        return renderBean;
    }

    public NoahRenderGlobalBean getRenderBean(String slotKey) {
        return this.getMediationRenderBean(slotKey);
    }

    /**
     * Synchronized because the merge step changes the slot bean and its templates in place. When
     * the render-protocol flag for the request is off, or the slot has no config, it returns null
     * and the rule engine is never consulted.
     */
    public synchronized NoahRenderGlobalBean resolveRenderBean(AdRequest adTask, AdMetadata cms) {
        if (!ShareRequest.enableNoahRenderProtocol(adTask)) {
            RunLog.i("DataEngine", "enableNoahRenderProtocol is false, check  noah_render_protocol:" + cms.getRenderProtocol());
            return null;
        } else {
            NoahRenderGlobalBean mediationRenderBean = this.getMediationRenderBean(adTask.getSlotKey());
            if (mediationRenderBean == null) {
                return null;
            } else {
                // A rule-engine bean fully replaces the slot bean; a null result keeps the slot
                // bean.
                NoahRenderGlobalBean ruleEngineRenderBean = applyRuleEngine(adTask, cms, mediationRenderBean);
                if (ruleEngineRenderBean != null) {
                    RunLog.i("Noah-Temp", "\u4ece\u89c4\u5219\u5f15\u64ce\u8bfb\u914d\u7f6e: " + ruleEngineRenderBean);
                    mediationRenderBean = ruleEngineRenderBean;
                }
                RunLog.i("Noah-Temp", "after rule engine RenderBean: " + mediationRenderBean);
                return mergeGlobalTemplates(mediationRenderBean);
            }
        }
    }

    /**
     * Fills a missing version from the global bean, then merges every global template with the
     * same templateId into each slot template, in global-list order. The slot bean is returned
     * unchanged when no global bean can be loaded, but null when either template list is null. For
     * example, slot templates with ids 1 and 2 and global templates with ids 2 and 3 lead to one
     * merge: global 2 into slot 2.
     */
    public final NoahRenderGlobalBean mergeGlobalTemplates(NoahRenderGlobalBean mediationRenderBean) {
        if (mediationRenderBean == null) {
            return null;
        } else {
            if (this.globalBean == null) {
                this.globalBean = this.loadGlobalRenderBean();
            }

            RunLog.i("Noah-Temp", "globalRenderBean: " + this.globalBean);
            NoahRenderGlobalBean globalBean = this.globalBean;
            if (globalBean == null) {
                return mediationRenderBean;
            } else {
                if (mediationRenderBean.version == null) {
                    mediationRenderBean.version = globalBean.version;
                }

                List<NoahRenderBean> mediationRenderBeanTemplates = mediationRenderBean.templates;
                if (mediationRenderBeanTemplates != null && this.globalBean.templates != null) {
                    Iterator medTemplateIt = mediationRenderBeanTemplates.iterator();

                    while(medTemplateIt.hasNext()) {
                        NoahRenderBean mediationTemplate = (NoahRenderBean)medTemplateIt.next();
                        if (mediationTemplate != null) {
                            Iterator globalTemplateIt = this.globalBean.templates.iterator();

                            while(globalTemplateIt.hasNext()) {
                                NoahRenderBean globalTemplate = (NoahRenderBean)globalTemplateIt.next();
                                if (globalTemplate != null && mediationTemplate.templateId == globalTemplate.templateId) {
                                    // The global template is wrapped in NoahRenderBeanCopy before
                                    // the merge, so global templates are not handed to mergeFrom
                                    // directly.
                                    mediationTemplate.mergeFrom(new NoahRenderBeanCopy(globalTemplate));
                                }
                            }
                        }
                    }

                    RunLog.d("Noah-Temp", "final renderBean" + mediationRenderBean);
                    return mediationRenderBean;
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * A cached result on the request is used before calling RuleEngine.evaluate, so a request is
     * evaluated at most once if the request caches it. The input bean is returned whenever the
     * request is null, the result or its config is empty, or the config fails to parse.
     */
    public static NoahRenderGlobalBean applyRuleEngine(AdRequest adRequest, AdMetadata adMetadata, NoahRenderGlobalBean mediationRenderBean) {
        if (adRequest == null) {
            return mediationRenderBean;
        } else {
            RuleEngineResult result = adRequest.getCachedRuleEngineResult();
            if (result != null) {
                RunLog.i("DataEngine", "getRenderBeanFromRuleEngine: hit AdTask cache, result=" + result);
            } else {
                result = RuleEngine.evaluate(adRequest, adMetadata, mediationRenderBean);
                RunLog.i("DataEngine", "componentsRenderResult = " + result);
            }

            if (result != null && !TextUtils.isEmpty(result.getNoahRenderGlobalConfig())) {
                String componentsRenderBeanJson = result.getNoahRenderGlobalConfig();

                try {
                    mediationRenderBean = (NoahRenderGlobalBean)JSON.parseObject(componentsRenderBeanJson, NoahRenderGlobalBean.class);
                } catch (Exception e) {
                    RunLog.e("DataEngine", cn.fly.tools.network.b_2.a(e, new StringBuilder("convertToRenderBean error: ")));
                }

                return mediationRenderBean;
            } else {
                return mediationRenderBean;
            }
        }
    }

    /**
     * The holder class is initialized by the JVM only on first access, so the single instance is
     * created lazily and without explicit locking.
     */
    public abstract static class RenderDataEngineHolder {
        public static RenderDataEngine instance = new RenderDataEngine();
    }

    /**
     * Typed view of the rule engine's raw result map; any field whose value has the wrong type or
     * fails to parse keeps its default (null or -1).
     */
    public static class RuleEngineResult {
        public JSONObject noahRenderGlobalConfig;
        public int reqNum = -1;
        public List multiAdInfoList;

        /**
         * A null map leaves every field at its default.
         */
        public RuleEngineResult(HashMap result) {
            RunLog.i("ComponentResultFromRuleEngine", "result = " + result);
            if (result != null) {
                Object globalConfig = result.get("noah_render_global_config");
                // Only a String value is parsed; a value of any other type, or invalid JSON,
                // leaves the config null, and getNoahRenderGlobalConfig then returns "".
                if (globalConfig instanceof String) {
                    try {
                        this.noahRenderGlobalConfig = new JSONObject((String)globalConfig);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                Object reqNumObj = result.get("req_num");
                // Numbers are truncated by intValue, so 3.7 becomes 3; the string "5" becomes 5,
                // while "abc" leaves reqNum at -1.
                if (reqNumObj instanceof Number) {
                    this.reqNum = ((Number)reqNumObj).intValue();
                } else if (reqNumObj instanceof String) {
                    try {
                        this.reqNum = Integer.parseInt((String)reqNumObj);
                    } catch (NumberFormatException e) {
                    }
                }

                this.multiAdInfoList = parseMultiAdInfoList(result.get("multi_ad_info_list"));
            }

        }

        /**
         * Accepts a JSONArray, a JSON array string or a List and returns the ad ids pulled from
         * its items, dropping items that yield none. It returns null instead of an empty list when
         * nothing is found, for an empty string, for any other input type, and on any error. For
         * example, the string ["a",{"ad_id":"b"},3] gives [a, b], since the number 3 is neither a
         * String, a JSONObject nor a Map.
         */
        public static List parseMultiAdInfoList(Object rawObj) {
            if (rawObj == null) {
                return null;
            } else {
                try {
                    JSONArray jsonArray = null;
                    if (rawObj instanceof JSONArray) {
                        jsonArray = (JSONArray)rawObj;
                    } else if (rawObj instanceof String) {
                        String jsonStr = (String)rawObj;
                        if (StringUtils2.isEmpty(jsonStr)) {
                            return null;
                        }

                        jsonArray = new JSONArray(jsonStr);
                    } else {
                        if (rawObj instanceof List) {
                            List adIds = new ArrayList();
                            Iterator it = ((List)rawObj).iterator();

                            while(it.hasNext()) {
                                Object item = it.next();
                                String adId = extractAdId(item);
                                if (adId != null) {
                                    adIds.add(adId);
                                }
                            }

                            return adIds.isEmpty() ? null : adIds;
                        }

                        return null;
                    }

                    if (jsonArray == null) {
                        return null;
                    } else {
                        List adIds = new ArrayList();

                        for(int i = 0; i < jsonArray.length(); ++i) {
                            Object opt = jsonArray.opt(i);
                            String adId = extractAdId(opt);
                            if (adId != null) {
                                adIds.add(adId);
                            }
                        }

                        return adIds.isEmpty() ? null : adIds;
                    }
                } catch (Throwable t) {
                    RunLog.e("DataEngine", cn.fly.apc.a.g_2.a(t, new StringBuilder("parseMultiAdInfoList error: ")));
                    return null;
                }
            }
        }

        /**
         * A String item is already the id. For a JSONObject, a missing ad_id gives null. For a
         * Map, a non-string value is converted with String.valueOf, so 7 becomes "7".
         */
        public static String extractAdId(Object item) {
            if (item == null) {
                return null;
            } else if (item instanceof String) {
                return (String)item;
            } else if (item instanceof JSONObject) {
                return ((JSONObject)item).optString("ad_id", (String)null);
            } else {
                if (item instanceof Map) {
                    Object adId = ((Map)item).get("ad_id");
                    return adId != null ? String.valueOf(adId) : null;
                } else {
                    return null;
                }
            }
        }

        public List getMultiAdInfoList() {
            return this.multiAdInfoList;
        }

        public String getNoahRenderGlobalConfig() {
            // "" when no config was parsed, which applyRuleEngine reads as "no override".
            return this.noahRenderGlobalConfig != null ? this.noahRenderGlobalConfig.toString() : "";
        }

        public int getReqNum() {
            return this.reqNum;
        }

        @Override
        public String toString() {
            return t6_2.a(new StringBuilder("ComponentResultFromRuleEngine{noahRenderGlobalConfig='").append(this.noahRenderGlobalConfig)
                    .append("', reqNum=").append(this.reqNum).append(", multiAdInfoList="), this.multiAdInfoList, '}');
        }
    }
}
