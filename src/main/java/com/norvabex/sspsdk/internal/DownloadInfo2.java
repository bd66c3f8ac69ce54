/*
 * Holds download details for an ad. parseJson keeps the raw JSON text and fills only the tool
 * type, first-download type, package name and deep link from it, then returns the same object so
 * calls can be chained.
 */
package com.norvabex.sspsdk.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadInfo2 {
    public String url;
    public long timestamp;
    public int status;
    public String appName;
    public String title;
    public String description;
    public String iconUrl;
    public String version;
    public String md5;
    public int installType;

    public String json;
    public int downloadToolType = 0;
    public int downloadMode = 0;
    public int firstDownloadType = 0;

    public String downloadPackageName;
    public String downloadDeepLink;


    public DownloadInfo2 parseJson(String structure) {

        // The raw text is stored before parsing, so json keeps the input even when parsing fails
        // and leaves the parsed fields at their old values.
        this.json = structure;
        try {
            JSONObject jsonObject = new JSONObject(structure);
            // Missing int keys give 0, and missing string keys give an empty string.
            this.downloadToolType = jsonObject.optInt("downloadToolType", 0);
            this.firstDownloadType = jsonObject.optInt("firstDownloadType", 0);
            this.downloadPackageName = jsonObject.optString("downloadPackageName");
            this.downloadDeepLink = jsonObject.optString("downloadDeepLink");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
}
