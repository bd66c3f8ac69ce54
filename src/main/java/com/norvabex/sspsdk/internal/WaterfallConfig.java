/*
 * Holds the waterfall slot configuration, loaded once from a stored preference string of the form
 * prefix||encoded JSON. The singleton's constructor splits off the prefix, URL-decodes the rest
 * and parses it into groupMap. groupMap is keyed by slot id; each value is a list of PriorityGroup
 * sorted by groupComparator, whose items are AdSlotConfig sorted by itemComparator. For any
 * invalid stored value the instance still exists, with prefix and groupMap left null.
 */
package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 瀑布流slot配置
 * 支持解析json配置
 */
public final class WaterfallConfig {

    public static final GroupComparator groupComparator = new GroupComparator();
    public static final ItemComparator itemComparator = new ItemComparator();
    public static volatile WaterfallConfig instance;

    /**
     * Slot id to a sorted list of PriorityGroup; null when nothing valid was stored or the JSON
     * failed to parse.
     */
    public HashMap groupMap;
    public String prefix;

    public WaterfallConfig() {

        String config = PreferenceStore.getInstance(AppEnv.appContext).getString("wadnc");

        // Anything shorter than 3 characters, or without "||", leaves both fields null.
        if (config == null || config.length() < 3)// 无效配置
            return;

        int i = config.indexOf("||");

        if (i < 0)
            return;

        this.prefix = config.substring(0, i);

        // Only the first "||" splits, e.g. "v1||%7B%7D" gives prefix "v1" and decoded "{}", which
        // parses to an empty map.
        HashMap groupMap = parseConfig(AdUtils.urlDecode(config.substring(i + 2)));

        // The parsed map is published under the instance lock.
        synchronized (this) {

            this.groupMap = groupMap;
        }
    }

    public static WaterfallConfig getInstance() {

        if (instance == null) {

            synchronized (WaterfallConfig.class) {

                if (instance == null) {

                    instance = new WaterfallConfig();
                }
            }
        }

        return instance;
    }

    // 解析json配置
    public static HashMap parseConfig(String content) {

        // Returns null for empty content or any JSON error; otherwise a map that may be empty, or
        // may hold empty group lists when every slot entry is invalid.
        if (TextUtils.isEmpty(content))
            return null;

        try {

            HashMap map = new HashMap();

            JSONObject json = new JSONObject(content);

            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {

                String ssid = String.valueOf(iterator.next());

                JSONArray slots = json.optJSONArray(ssid);
                if (slots == null)
                    continue;

                int length = slots.length();
                if (length <= 0)
                    continue;

                ArrayList groups = new ArrayList();

                for (int i = 0; i < length; i++) {

                    JSONObject slot = slots.optJSONObject(i);
                    if (slot == null)
                        continue;

                    // A missing priority defaults to the entry's array index i.
                    int priority = slot.optInt("priority", i);

                    ArrayList items = new ArrayList();

                    JSONArray cids = slot.optJSONArray("cids");

                    // The timeout defaults to 5000 and is copied onto every item of this group.
                    int timeout = slot.optInt("timeout", 5000);

                    // A group with no cids array, or an empty one, is dropped; a group whose cids
                    // are all invalid is kept with an empty item list.
                    if (cids == null)
                        continue;

                    int cidLength = cids.length();
                    if (cidLength <= 0)
                        continue;

                    for (int j = 0; j < cidLength; j++) {

                        JSONObject cid = cids.optJSONObject(j);
                        if (cid == null)
                            continue;

                        AdSlotConfig item = new AdSlotConfig(priority, cid);
                        item.groupKey = ssid;
                        if (TextUtils.isEmpty(item.cid))// 丢弃无效配置
                            continue;

                        item.timeout = timeout;
                        items.add(item);
                    }

                    Collections.sort(items, itemComparator);

                    groups.add(new PriorityGroup(priority, items));
                }

                Collections.sort(groups, groupComparator);

                map.put(ssid, groups);
            }

            return map;

        } catch (Exception e) {

            // Any parse error discards the whole config, so the slots parsed so far are lost and
            // null is returned.
            Logger2.error("ssp_water", "parseConfig json error", e);
        }

        return null;
    }
}
