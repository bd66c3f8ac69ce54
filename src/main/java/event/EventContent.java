package event;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件的公共字段：事件类型、产品、渠道与格式化的 appId，toMap 给出上报用的键值。
 */
public class EventContent {
    private final String eventType;
    private final String productId;
    private final String channelId;
    private final String formattedAppId;

    private EventContent(EventContentBuilder builder) {
        eventType = builder.eventType;
        productId = builder.productId;
        channelId = builder.channelId;
        formattedAppId = builder.formattedAppId;
    }

    /**
     * 每次返回新的 Map，未设置的字段不放入。
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        if (eventType != null) {
            map.put("eventType", eventType);
        }
        if (productId != null) {
            map.put("productId", productId);
        }
        if (channelId != null) {
            map.put("channelId", channelId);
        }
        if (formattedAppId != null) {
            map.put("appId", formattedAppId);
        }
        return map;
    }

    public static class EventContentBuilder {
        private String eventType;
        private String productId;
        private String channelId;
        private String formattedAppId;

        public EventContentBuilder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public EventContentBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public EventContentBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public EventContentBuilder setFormattedAppId(String formattedAppId) {
            this.formattedAppId = formattedAppId;
            return this;
        }

        public EventContent build() {
            return new EventContent(this);
        }
    }
}
