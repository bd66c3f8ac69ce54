/*
 * Loads two JSON dictionary files delivered as extended resources into memory and serves per-key
 * objects from them. loadAll registers this object as the download listener for each dictionary
 * name, then parses whatever copy is already saved. A later onDownloadSuccess re-parses the new
 * file into the same map. The local switch rule_dict_file_enable is checked on load, reload and
 * download, and getDictData returns an empty object whenever nothing matches.
 */
package com.elravo.sdk.ruleengine.data;

import com.elravo.baseutil.FileUtils;
import com.elravo.baseutil.StringUtils2;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.extendres.ExtResListener;
import com.elravo.sdk.business.extendres.ExtResManager;
import com.elravo.sdk.business.extendres.ExtResPathUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import localconfig.LocalConfig;

import org.json.JSONObject;

/**
 * 词表数据管理
 */
public class RuleDictDataManager implements ExtResListener {

    /**
     * Keyed by the loaded File's getName(), so getDictData must be passed the saved file's name; a
     * reload replaces the whole object stored under that name.
     */
    private Map<String, JSONObject> dictMap = new ConcurrentHashMap<>();
    private static final String[] DICT_FILE_NAMES = {"rule_engine_common_dict", "rule_qwen_account_id_dict"};

    private static class DictManagerHolder {
        private static final RuleDictDataManager INSTANCE = new RuleDictDataManager();

        static RuleDictDataManager getInstance() {
            return INSTANCE;
        }
    }

    public static RuleDictDataManager getInstance() {
        return DictManagerHolder.getInstance();
    }

    private RuleDictDataManager() {

    }

    public void loadAll() {
        if (!isEnabled()) {
            RunLog.d("Noah-RuleEngine", "rule_dict_data_manager ,rule dict init, switch is disable");
            return;
        }
        // With the switch off, the method returns before this loop, so no listener is registered
        // either.
        for (String fileName : DICT_FILE_NAMES) {

            ExtResManager.getInstance().registerListener(fileName, this);
            String filePath = ExtResPathUtil.getSavePath(fileName);
            File file = new File(filePath);

            // A missing file is only logged; the dictionary is loaded when its download later
            // reports success.
            loadDict(file, false);
        }
    }

    @Override
    public void onDownloadSuccess(String saveFilePath) {
        if (!isEnabled()) {
            RunLog.d("Noah-RuleEngine", "rule_dict_data_manager ,rule dict download success, switch is disable");
            return;
        }

        RunLog.d("Noah-RuleEngine", "rule_dict_data_manager ,rule dict download success, reload file");
        File file = new File(saveFilePath);
        reloadDict(file);
    }

    private boolean isEnabled() {
        // Enabled by default; any configured value other than 1 disables loading, reloading and
        // download handling.
        if (LocalConfig.getInt("rule_dict_file_enable", 1) == 1) {
            return true;
        }
        return false;
    }

    private void loadDict(File file, boolean isReload) {
        if (!FileUtils.isFileExist(file)) {
            RunLog.d("Noah-RuleEngine", "rule_dict_data_manager" + (!isReload ? ", load" : ", reload") + " ,file is not exist: " + (file != null ? file.getName() : ""));
            return;
        }

        if (!isEnabled()) {
            RunLog.d("Noah-RuleEngine", "rule_dict_data_manager" + (!isReload ? ", load" : ", reload") + " ,switch is disable");
            return;
        }

        long s = System.currentTimeMillis();
        String dataContent = FileUtils.readFileContent(file);
        RunLog.d("Noah-RuleEngine", "rule_dict_data_manager" + (isReload ? ", reload" : ", load") + " ,file: " + file.getName() + " , cost: " + (System.currentTimeMillis() - s));
        try {
            // Empty content or unparseable JSON leaves any earlier dictionary under this name in
            // place.
            if (StringUtils2.isNotEmpty(dataContent)) {
                JSONObject jsonObject = new JSONObject(dataContent);
                dictMap.put(file.getName(), jsonObject);
            } else {
                RunLog.w("Noah-RuleEngine", "rule_dict_data_manager" + (isReload ? ", reload" : ", load") + " ,file is empty, name: " + file.getName());
            }
        } catch (Throwable t) {
            RunLog.e("Noah-RuleEngine", "rule_dict_data_manager" + (!isReload ? ", load" : ", reload") + " ,error, name: " + file.getName(), t);
        }
    }

    public void reloadDict(File file) {
        loadDict(file, true);
    }

    public JSONObject getDictData(String fileName, String key) {
        JSONObject fileDictData = dictMap.get(fileName);
        JSONObject result = null;
        if (fileDictData != null) {
            // optJSONObject returns null when the key is absent or its value is not a JSON object,
            // and both cases fall through to the empty result.
            result = fileDictData.optJSONObject(key);
        }
        if (result == null) {
            // Callers always get a non-null object, so a missing file or key reads as an empty
            // dictionary entry.
            result = new JSONObject();
            RunLog.w("Noah-RuleEngine", "rule_dict_data_manager"
                    + ",getDictData error, not found file, fileName: " + fileName
                    + " , key: " + key);
        }
        return result;
    }
}
