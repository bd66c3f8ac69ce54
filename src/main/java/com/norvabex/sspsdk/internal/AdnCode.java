/*
 * Reads one ad-network code entry from a JSON object into fields, falling back to defaults for
 * absent keys, and prints the fields back under their JSON key names in toString.
 */
package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/** Wrapped object for ADN ad code. */
public final class AdnCode {

  public int platform = 3;

  public final int adType;
  public final int adnType;
  public final String codeId;
  public final String dropNewUser;

  /**
   * Missing keys fall back to fixed defaults: plt to 3, adnAdType to 2, adnType to 4,
   * adnAdDropNewUser to "0"; codeId takes optString's own default.
   */
  public AdnCode(JSONObject adc) {
    this.platform = adc.optInt("plt", 3);
    this.adType = adc.optInt("adnAdType", 2);
    this.adnType = adc.optInt("adnType", 4);
    this.codeId = adc.optString("codeId");
    this.dropNewUser = adc.optString("adnAdDropNewUser", "0");
  }

  @Override
  public final String toString() {
    return "AdnCode{"
        + "plt="
        + platform
        + ", adnAdType="
        + adType
        + ", adnType="
        + adnType
        + ", codeId='"
        + codeId
        + '\''
        + ", adnAdDropNewUser='"
        + dropNewUser
        + '\''
        + '}';
  }
}
