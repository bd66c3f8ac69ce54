package com.norvabex.sspsdk.internal;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackResponseCallback implements ResultCallback {
    public final com.norvabex.sspsdk.feedback.FeedbackView callback;

    @Override
    public final void onKeyedResult(String response, RequestOutcome info) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.optString("code");
            // Code "20001" shows no message. Any other code, including a missing one, shows it
            // with a retry hint.
            callback.showMessage(TextUtils.equals("20001", code) ? null : "errCode: " + code + ", " + "Please try again!");
        } catch (JSONException jSONException) {
            // An unparseable body gets its own text, separate from the transport failure in
            // onResult.
            callback.showMessage("feedback response error. Please try again!");
        }
    }

  @Override
  public final void onResult(RequestOutcome info) {
    this.callback.showMessage("feedback post error. Please try again!");
  }

  public FeedbackResponseCallback(com.norvabex.sspsdk.feedback.FeedbackView feedbackView) {
      this.callback = feedbackView;
  }
}
