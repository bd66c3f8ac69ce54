/*
 * Process-wide store of ad-network codes per slot key, read at startup from a saved preference
 * string and replaceable later through parseConfig2. Lookups and replacement hold the same lock,
 * so readers never see a half-replaced map. filterSlots selects the codes matching a query's
 * platform and params, buildTokenMap fetches a network token for each code, and buildTokens
 * combines these per query into one JSON payload plus a status string.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;
import android.util.Pair;

import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnionConfig {
    /**
     * Volatile so the double-checked initialization in getInstance publishes a fully built
     * instance.
     */
    public static volatile UnionConfig          instance;
    /**
     * Becomes true only after a successful parse; buildTokens answers "not_open" until then.
     */
    public final           AtomicBoolean        loaded      = new AtomicBoolean(false);
    public final ConcurrentHashMap<String, List<AdnCode>> slotConfigs = new ConcurrentHashMap<>();
    public final byte[]                              lock        = new byte[0];
    public          String                             version;

    public UnionConfig() {
        // The stored value has the form version, then "||", then URL-encoded JSON. For example,
        // "v1||%7B%7D" gives version "v1" and an empty config. A value shorter than 3 characters
        // or without the separator leaves the store empty.
        String key = PreferenceStore.getInstance(AppEnv.appContext).getString("ladnc");
        if (key == null || key.length() < 3) {
            return;
        }

        int position = key.indexOf("||");
        if (position < 0) {
            return;
        }

        try {
            String config = key.substring(position + 2);
            config = AdUtils.urlDecode(config);
            JSONObject json = new JSONObject(config);
            // The version is assigned only after the JSON parses, so a bad payload leaves both the
            // version and the slot map unset.
            version = key.substring(0, position);
            parseConfig2(json);
        } catch (Exception e) {
            Logger2.log("ssp_sdk", "UnionConfig(): ", e);
        }
    }

    public static UnionConfig getInstance() {
        if (instance == null) {
            synchronized (UnionConfig.class) {
                if (instance == null) {
                    instance = new UnionConfig();
                }
            }
        }
        return instance;
    }

    public final void parseConfig2(JSONObject json) {
        try {
            // Entries are built into a separate map first, so a parse failure leaves the previous
            // config in place.
            ConcurrentHashMap<String, List<AdnCode>> map = new ConcurrentHashMap<>();

            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = String.valueOf(keys.next());
                JSONArray array = json.optJSONArray(key);
                // Keys whose value is missing, not an array or empty are dropped from the new
                // config.
                if (array == null || array.length() == 0) {
                    continue;
                }

                List<AdnCode> configs = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    configs.add(new AdnCode(array.optJSONObject(i)));
                }
                map.put(key, configs);
            }

            synchronized (lock) {
                // Clearing and refilling happen under the lock, so readers see either the old set
                // or the new one.
                slotConfigs.clear();
                slotConfigs.putAll(map);
                loaded.set(true);
            }
        } catch (Exception e) {
            Logger2.log("ssp_sdk", "parseConfig(): ", e);
        }
    }

    public final int getSlotAdType(String key, String codeId) {
        synchronized (lock) {
            List<AdnCode> configs = slotConfigs.get(key);
            if (configs == null) {
                // Returns 2 when the slot key is unknown or no entry has this code id; otherwise
                // the first matching entry's ad type wins.
                return 2;
            }

            for (int i = 0; i < configs.size(); i++) {
                AdnCode item = configs.get(i);
                if (TextUtils.equals(item.codeId, codeId)) {
                    return item.adType;
                }
            }
            return 2;
        }
    }

    public final ArrayList<AdnCode> filterSlots(SlotQuery query) {
        // Query type 1 selects bit 2, type 2 selects bits 1 and 2 (mask 3), and any other type
        // selects bit 1. An entry is kept when its platform shares a bit with the mask; for
        // example, an entry with platform 1 passes mask 3 but not mask 2.
        int platform = 1;
        switch (query.type) {
            case 1:
                platform = 2;
                break;
            case 2:
                platform = 3;
                break;
        }

        ArrayList<AdnCode> list = new ArrayList<>();
        synchronized (lock) {
            List<AdnCode> configs = slotConfigs.get(query.key);
            if (configs != null && !configs.isEmpty()) {
                for (int i = 0; i < configs.size(); i++) {
                    AdnCode item = configs.get(i);
                    if ((item.platform & platform) == 0) {
                        continue;
                    }

                    if (query.params == null) {
                        list.add(item);
                        continue;
                    }

                    // Params are keyed by the network type as a string. An entry is kept when its
                    // value is absent or empty, or when it equals the entry's dropNewUser; with
                    // null params every platform match is kept.
                    String value = query.params.get("" + item.adnType);
                    if (TextUtils.isEmpty(value) || TextUtils.equals(value, item.dropNewUser)) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    public static HashMap<Integer, StringBuilder> buildTokenMap(ArrayList<AdnCode> configs) {
        // An empty list returns null instead of an empty map; callers treat both the same.
        if (configs.size() <= 0) {
            return null;
        }

        HashMap<Integer, StringBuilder> map = new HashMap<>();
        for (AdnCode config : configs) {
            QiSlot slot = new QiSlot.Builder()
                    .adType(config.adType)
                    .codeId(config.codeId)
                    .count(1)
                    .build();
            String token = QiClientFactory.getToken(AppEnv.appContext, config.adnType, slot);
            // Codes for which the network returns no token are left out, so a network may end up
            // with no entry at all.
            if (TextUtils.isEmpty(token)) {
                Logger2.log("ssp_sdk", "getToken(): token is null.", null);
                continue;
            }

            // Tokens are grouped per network type as codeId:encodedToken pairs joined by ";". For
            // example, two codes of type 3 give "c1:t1;c2:t2".
            StringBuilder candidates = map.get(config.adnType);
            if (candidates == null) {
                candidates = new StringBuilder();
            } else {
                candidates.append(";");
            }

            candidates.append(config.codeId).append(":").append(AdUtils.urlEncode(token));
            map.put(config.adnType, candidates);
        }
        return map;
    }

    public final Pair<String, JSONObject> buildTokens(ArrayList<SlotQuery> queries) {
        // Statuses: "not_open" before any config loads or for an empty query list; "token_is_nil"
        // when no query yields a token; "has_token" with the payload otherwise; "token_error" if
        // anything throws.
        if (!loaded.get() || queries.isEmpty()) {
            return new Pair<>("not_open", null);
        }

        try {
            JSONObject json = new JSONObject();
            boolean hasYlh = false;
            boolean nilToken = true;
            Iterator<SlotQuery> itr = queries.iterator();
            while (itr.hasNext()) {
                SlotQuery query = itr.next();
                ArrayList<AdnCode> configs = filterSlots(query);
                // The "ylh" buyer id is added if any filtered code has network type 8, even when
                // that code produced no token.
                if (!hasYlh) {
                    Iterator<AdnCode> iterator = configs.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().adnType == 8) {
                            hasYlh = true;
                            break;
                        }
                    }
                }

                HashMap<Integer, StringBuilder> map = buildTokenMap(configs);
                if (map == null || map.isEmpty()) {
                    continue;
                }

                JSONObject jsObj = new JSONObject();
                for (Integer key : map.keySet()) {
                    jsObj.putOpt("" + key, map.get(key));
                    nilToken = false;
                }
                // Results are keyed by the query's key, so a later query with the same key
                // replaces an earlier one.
                json.put(query.key, jsObj);
            }

            if (hasYlh) {
                json.put("ylh", QiClientFactory.getGDTBuyerId());
            }

            if (nilToken) {
                return new Pair<>("token_is_nil", null);
            }
            return new Pair<>("has_token", json);
        } catch (Throwable e) {
            return new Pair<>("token_error", null);
        }
    }
}
