package message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The messages of the mini-app JS bridge. */
public final class BridgeMessage {
    private BridgeMessage() {
    }

    /** One message: a call (handlerName, data, callbackId) or a reply (responseId, responseData). */
    public static class BridgeMessageItem {
        private String callbackId;
        private String responseId;
        private String responseData;
        private String data;
        private String handlerName;

        public String getCallbackId() { return callbackId; }
        public void setCallbackId(String callbackId) { this.callbackId = callbackId; }
        public String getResponseId() { return responseId; }
        public void setResponseId(String responseId) { this.responseId = responseId; }
        public String getResponseData() { return responseData; }
        public void setResponseData(String responseData) { this.responseData = responseData; }
        public String getData() { return data; }
        public void setData(String data) { this.data = data; }
        public String getHandlerName() { return handlerName; }
        public void setHandlerName(String handlerName) { this.handlerName = handlerName; }

        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.putOpt("callbackId", callbackId);
                json.putOpt("responseId", responseId);
                json.putOpt("responseData", responseData);
                json.putOpt("data", data);
                json.putOpt("handlerName", handlerName);
            } catch (JSONException ignored) {
                // only string values are put
            }
            return json.toString();
        }

        /** The messages of a _fetchQueue reply (a JSON array); throws on anything else. */
        public static List<BridgeMessageItem> parseList(String json) throws JSONException {
            JSONArray array = new JSONArray(json);
            List<BridgeMessageItem> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                BridgeMessageItem item = new BridgeMessageItem();
                item.callbackId = o.optString("callbackId", null);
                item.responseId = o.optString("responseId", null);
                item.responseData = o.has("responseData") ? o.opt("responseData").toString() : null;
                item.data = o.has("data") ? o.opt("data").toString() : null;
                item.handlerName = o.optString("handlerName", null);
                list.add(item);
            }
            return list;
        }
    }
}
