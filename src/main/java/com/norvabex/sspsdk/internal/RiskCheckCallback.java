/*
 * Handles a risk-check response for one package and ad, reducing it to a single report code. The
 * code is sent through AdReporter together with the request outcome, body, package and the ad's
 * report info. onKeyedResult parses the JSON body and stores the risk level in the shared state
 * holder. onResult covers the path with no body and records the elapsed-realtime timestamp.
 */
package com.norvabex.sspsdk.internal;

import android.os.SystemClock;

import org.json.JSONObject;

public final class RiskCheckCallback implements ResultCallback {
    public final StateHolder owner;
    public final String packageName;
    public final AdItem ad;

    public RiskCheckCallback(StateHolder owner, String packageName, AdItem cloudGameAd) {
        this.owner = owner;
        this.packageName = packageName;
        this.ad = cloudGameAd;
    }

    @Override
    public void onKeyedResult(String body, RequestOutcome info) {
        int errorCode;
        try {
            JSONObject jsonObject = new JSONObject(body);
            errorCode = jsonObject.optInt("code");
            // Code mapping: a non-zero code gives 39; code 0 with a result gives 32–35 by risk
            // level; a missing result or an unparsable body gives 38.
            if (errorCode != 0) {
                errorCode = 39;
            } else {
                JSONObject result = jsonObject.optJSONObject("result");
                if (result != null) {

                    // A missing risk_level becomes -1, which falls to 35 like any level other than
                    // 0, 1 or 2.
                    owner.state = result.optInt("risk_level", -1);

                    // Each risk level is reported with its own code
                    if (owner.state == 0) {
                        errorCode = 32;
                    } else if (owner.state == 1) {
                        errorCode = 33;
                    } else if (owner.state == 2) {
                        errorCode = 34;
                    } else {
                        errorCode = 35;
                    }
                } else {
                    errorCode = 38;
                }
            }
        } catch (Exception ignore) {
            errorCode = 38;
        }

        AdReporter.getInstance().report(errorCode, info, body, packageName, ad.getReportInfo());
    }

    @Override
    public void onResult(RequestOutcome info) {
        int errorCode;
        // statusCode -4 gives 36 and any other status gives 37; of the two callbacks, only this
        // one updates owner.timestamp.
        if (info.statusCode == -4) {
            errorCode = 36;
        } else {
            errorCode = 37;
        }

        owner.timestamp = SystemClock.elapsedRealtime();
        AdReporter.getInstance().report(errorCode, info, "", packageName, ad.getReportInfo());
    }
}
