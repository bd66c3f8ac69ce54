/*
 * Receives a JSONObject of statistics data through one callback method.
 */
package app.stats3;

import org.json.JSONObject;

public interface JsonCallback {
    void onJsonData(JSONObject statisJson);
}
