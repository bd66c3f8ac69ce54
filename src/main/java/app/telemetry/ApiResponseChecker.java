/*
 * Sends stat parameters as an asynchronous request and counts the upload as successful only when
 * the response body parses as a JSON object whose ret field is 1.
 */
package app.telemetry;

import android.content.Context;

import com.sylara.dxmpay.stat.api.StatUploader;

import java.util.Map;

import org.json.JSONObject;

public final class ApiResponseChecker implements StatUploader {

    @Override
    public boolean upload(Context context, int mode, String url, Map<String, String> params) {
        int defaultMode = app.barcode.NetworkRequest2.RequestMode.MODE_DEFAULT;
        String results = app.barcode.NetworkRequest2.sendRequest(context, app.barcode.NetworkRequest2.RequestMode.MODE_ASYNC, url, params, String.class, "utf-8", null);

        try {
            // A null or unparseable response throws here and falls through to false.
            JSONObject object = new JSONObject(results);
            if (object.has("ret") && object.optInt("ret") == 1) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }
}
