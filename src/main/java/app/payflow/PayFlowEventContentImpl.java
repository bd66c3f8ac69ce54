/*
 * Reports pay-flow events by merging a fixed set of base fields with per-call properties. The base
 * fields are built once from the app config. Each report goes to the config's proxy reporter when
 * one was present at construction, and otherwise to the stats reporter. Both paths tag the report
 * with the app id and the same fixed event code.
 */
package app.payflow;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.framework.revenuesdk.baseapi.utils.LogFormatter;
import com.yy.mobile.framework.revenuesdk.payapi.WellatoProxyApi;

import logging.LogRegistry;
import event.EventConstants;
import event.EventContent;
import sdkconfig.AppConfig;
import stats.StatsReporter;

import java.util.Iterator;
import java.util.Map;

public class PayFlowEventContentImpl implements PayFlowEventContent{

    private final String logTag = "PayFlowEventContentImpl";
    private long appId;
    private WellatoProxyApi reporter;
    private EventContent baseContent;

    /**
     * The app id and reporter are read from the config once, here; later calls use these captured
     * values.
     */
    public PayFlowEventContentImpl(AppConfig config) {
        this.appId = config.getAppId();
        this.reporter = config.getWellatoProxyApi();
        this.baseContent = createBaseContent(config);
    }

    /**
     * Returns null after logging when config is null. Otherwise the base fields are the pay-flow
     * event type, product id, channel id and formatted app id, with the numeric ids turned into
     * strings by concatenation.
     */
    private EventContent createBaseContent(AppConfig config) {
        if(config == null) {
            LogRegistry.error(logTag, "createBaseContent config null");
            return null;
        }
        return (new EventContent.EventContentBuilder())
                .setEventType(EventConstants.PAY_FLOW)
                .setProductId(config.getProductId() + "")
                .setChannelId(config.getChannelId() + "")
                .setFormattedAppId(LogFormatter.format(String.valueOf(config.getAppId())))
                .build();
    }

    @Override
    public void report(String id,Map<String,String> property){
        LogRegistry.info(logTag, "reportPayFlow: id=" + id + ", property=" +property);
        // Base fields go in first, so in the proxy branch a property with the same key replaces
        // the base value through Map.put.
        Map<String, String> map = this.baseContent.toMap();
        if(reporter != null) {
            if(property != null) {
                for (Map.Entry<String, String> entry : property.entrySet()) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            reporter.reportEvent(appId, id, "n2212", map);
        } else {
            // Without a proxy reporter, the base fields and then the per-call properties are
            // copied into a stats Property object, in the same order as the proxy branch.
            Property perperty = new Property();
            Iterator iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                perperty.putString(entry.getKey(), entry.getValue());
            }
            if(property != null) {
                for (Map.Entry<String, String> entry : property.entrySet()) {
                    perperty.putString(entry.getKey(), entry.getValue());
                }
            }


            StatsReporter.reportEvent(appId, id, "n2212", perperty);
        }
    }
}
