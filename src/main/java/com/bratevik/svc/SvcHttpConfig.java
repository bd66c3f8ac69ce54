/*
 * Holds the allow-list that decides which service calls may go over HTTP. parseConfig turns text
 * entries of the form svcType|sid|subSid into a map whose key has svcType shifted into the high 32
 * bits, optionally OR-ed with sid. isAllowed checks a call against that map from the broadest key
 * to the narrowest. A "*" in any position widens the rule to every value at that level.
 */
package com.bratevik.svc;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;

import logging.LogRegistry;

public class SvcHttpConfig {
    /**
     * Sentinels returned by parseKey: WILDCARD_KEY for "*" and INVALID_KEY for text that is not a
     * number.
     */
    static Long WILDCARD_KEY = 0xFFFFFFFEL;
    static Long INVALID_KEY = 0xFFFFFFFFL;
    HashMap<Long, ArrayList<Integer>> allowedMap = new HashMap();

    public SvcHttpConfig() {
    }

    /**
     * Checks the broadest rule first: a global wildcard, then the whole svcType, then the sid key.
     * Example: svcType 3 and sid 100 give the key 3<<32 | 100 = 12884901988. With the list [7]
     * only subSid 7 passes, and with an empty list any subSid passes.
     */
    public boolean isAllowed(Integer svcType, Integer sid, Integer subSid) {
        if (this.allowedMap.containsKey(WILDCARD_KEY)) {
            return true;
        }
        Long svcKey = Long.valueOf(svcType.longValue() << 32);
        if (this.allowedMap.containsKey(svcKey)) {
            return true;
        }
        Long sidKey = svcKey | sid.intValue();
        if (this.allowedMap.containsKey(sidKey)) {
            if (this.allowedMap.get(sidKey).contains(subSid)) {
                return true;
            }
            return this.allowedMap.get(sidKey).size() == 0;
        }
        return false;
    }

    /**
     * A parse failure is logged and turned into INVALID_KEY, so parseConfig skips that entry
     * instead of failing.
     */
    public Long parseKey(String value) {
        if (value.equalsIgnoreCase("*")) {
            return WILDCARD_KEY;
        }
        try {
            return Long.parseLong(value);
        } catch (Throwable throwable) {
            LogRegistry.exception("SvcHttpConfigParse", throwable);
        }
        return INVALID_KEY;
    }

    /**
     * A null list keeps the current rules. An empty list replaces them with an empty map, so
     * isAllowed then rejects every call. The new map is assigned only after every entry has been
     * read.
     */
    public void parseConfig(ArrayList<String> list) {
        if (list == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            LogRegistry.info("SvcHttpConfig", String.join(", ", list));
        } else {
            StringBuilder builder = new StringBuilder();
            for (String entry : list) {
                builder.append(entry);
                builder.append(", ");
            }
            LogRegistry.info("SvcHttpConfig", builder.toString());
        }
        // key layout: svcType in the high 32 bits, sid in the low bits; value lists allowed subSids (empty = all)
        HashMap<Long, ArrayList<Integer>> newMap = new HashMap<>();
        for (String entry : list) {
            if (entry.length() == 0) {
                continue;
            }
            if (newMap.containsKey(WILDCARD_KEY)) {
                break;
            }
            String[] parts = entry.split("\\|");
            Long svcType = parseKey(parts[0]);
            if (svcType.equals(INVALID_KEY)) {
                continue;
            }
            // A global wildcard discards all rules gathered so far and ends parsing, since no
            // narrower rule can matter after it.
            if (svcType.equals(WILDCARD_KEY)) {
                newMap.clear();
                newMap.put(WILDCARD_KEY, new ArrayList<>());
                break;
            }
            Long svcKey = svcType << 32;
            // An entry with only a svcType, such as "3", adds nothing. Once a svcType is fully
            // allowed, later entries for it are skipped.
            if (newMap.containsKey(svcKey) || parts.length == 1) {
                continue;
            }
            Long sid = parseKey(parts[1]);
            if (sid.equals(INVALID_KEY)) {
                continue;
            }
            if (sid.equals(WILDCARD_KEY)) {
                newMap.put(svcKey, new ArrayList<>());
                continue;
            }
            Long sidKey = sid | svcKey;
            // A two-part entry such as "3|100" adds nothing. A sid already opened to all subSids
            // ignores later, narrower entries.
            if (newMap.containsKey(sidKey) && newMap.get(sidKey).size() == 0 || parts.length == 2) {
                continue;
            }
            Long subSid = parseKey(parts[2]);
            if (subSid.equals(INVALID_KEY)) {
                continue;
            }
            if (subSid.equals(WILDCARD_KEY)) {
                newMap.put(sidKey, new ArrayList<>());
                continue;
            }
            // Repeated subSids for the same sid are kept once: "3|100|7" followed by "3|100|8"
            // yields [7, 8].
            if (newMap.containsKey(sidKey)) {
                if (!newMap.get(sidKey).contains(subSid.intValue())) {
                    newMap.get(sidKey).add(Integer.valueOf(subSid.intValue()));
                }
                continue;
            }
            ArrayList<Integer> subSids = new ArrayList<>();
            subSids.add(Integer.valueOf(subSid.intValue()));
            newMap.put(sidKey, subSids);
        }
        this.allowedMap = newMap;
    }
}
