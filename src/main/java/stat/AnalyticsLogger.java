package stat;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.WellatoSDK;

import java.util.List;

/** The pay SDK's event statistics, sent through the statistics SDK (act "dxmpay"). */
public final class AnalyticsLogger {
    private static final String ACT = "dxmpay";
    private static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    public static AnalyticsLogger getInstance() {
        return INSTANCE;
    }

    public void logEvent(String name, List<String> values) {
        onEvent(name, values);
    }

    public void logBusinessEvent(String name, List<String> values) {
        onEvent(name, values);
    }

    public static void onEvent(String name, List<String> values) {
        StatisContent content = new StatisContent();
        content.putString("event", name);
        for (int i = 0; i < values.size(); i++) {
            content.putString("v" + i, values.get(i));
        }
        try {
            WellatoSDK.getInstance().reportStatisticContent(ACT, content);
        } catch (RuntimeException ignored) {
            // statistics are best effort
        }
    }
}
