/*
 * Recognises push content in a nested extras/msgBody/custom_content layout and extracts the inner
 * custom_content object, which the Xiaomi receiver uses to unwrap such messages.
 */
package com.yy.pushsvc.thirdparty;

import com.yy.pushsvc.util.PushLog;
import com.yy.pushsvc.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class PushMsgCheckHelper {

    private static final String TAG = "PushMsgCheckHelper";
    /**
     * Matching is by substring only: both keys must appear somewhere in the text, even as plain
     * values, and nothing is parsed here.
     */
    public static boolean isBdPush(String content) {
        if (content.contains("custom_content") && content.contains("msgBody")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the custom_content of the first extras entry that has msgBody. For example,
     * {"extras":[{"a":1},{"msgBody":{"custom_content":{"k":"v"}}}]} gives {"k":"v"}. When there is
     * no match or any parse error occurs, the result is an empty string.
     */
    public static String parseBdPush(String content) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray dataJsonArray = jsonObject.getJSONArray("extras");
            for (int i=0; i < dataJsonArray.length(); i++) {
                JSONObject tmpJsonObject = dataJsonArray.getJSONObject(i);
                if (tmpJsonObject.has("msgBody")) {
                    JSONObject msgJsonObject = tmpJsonObject.getJSONObject("msgBody");
                    JSONObject customJsonObject = msgJsonObject.optJSONObject("custom_content");
                    result = customJsonObject.toString();
                    break;
                }
            }
        } catch (Throwable e) {
            PushLog.log(TAG, "parseBdPush failed!" + StringUtil.exception2String(e));
        }
        return result;
    }
}
