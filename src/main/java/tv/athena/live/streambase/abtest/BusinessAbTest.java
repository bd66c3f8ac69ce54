package tv.athena.live.streambase.abtest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The business's A/B test assignment that the stream queries carry: one value for the stream
 * policy test and the whole map (test id to value) as extra info.
 */
public class BusinessAbTest {
    private static final BusinessAbTest INSTANCE = new BusinessAbTest();

    private volatile int abValue = 0;
    private volatile Map<Integer, String> abTestMap = new HashMap<>();

    public static BusinessAbTest getInstance() {
        return INSTANCE;
    }

    public void setAbValue(int abValue) {
        this.abValue = abValue;
    }

    public int getAbValue() {
        return abValue;
    }

    public void setAbTestMap(Map<Integer, String> map) {
        abTestMap = map == null ? new HashMap<Integer, String>() : new HashMap<>(map);
    }

    public Map<Integer, String> getAbTestMap() {
        return abTestMap;
    }

    /** The map as a JSON object, test id to value. */
    public String getAbTestInfo() {
        Map<String, String> info = new HashMap<>();
        for (Map.Entry<Integer, String> entry : abTestMap.entrySet()) {
            info.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return new JSONObject(info).toString();
    }
}
