package x6;

import java.util.HashMap;
import java.util.Map;

/** Extra parameters the host hands the risk SDK; the challenge page receives them. */
public class RiskExtraInfo {
    private final Map<String, String> params = new HashMap<>();

    public Map<String, String> getParams() {
        return params;
    }
}
