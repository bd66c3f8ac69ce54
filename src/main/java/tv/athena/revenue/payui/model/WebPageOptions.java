package tv.athena.revenue.payui.model;

import app.paycheck.GsonUtil;

/** What a page sends to open a web page activity: the url, the SDK's part and the business's part. */
public class WebPageOptions {
    public String url;
    public String paramString;
    public WebPageOptionsParam sdkParam;
    public String bzExtend;

    /** Fills sdkParam from paramString (the SDK part as a JSON string) when the page sent no sdkParam. */
    public void parseSdkParam() {
        if (sdkParam != null || paramString == null || paramString.isEmpty()) {
            return;
        }
        sdkParam = GsonUtil.INSTANCE.parseObject(paramString, WebPageOptionsParam.class);
    }

    @Override
    public String toString() {
        return "WebPageOptions(url=" + url + ", sdkParam=" + sdkParam + ", bzExtend=" + bzExtend + ")";
    }

    /** The request's context, the page's scene and title. */
    public static class WebPageOptionsParam {
        public String webContext;
        public String scene;
        public String title;

        @Override
        public String toString() {
            return "WebPageOptionsParam(webContext=" + webContext + ", scene=" + scene + ", title=" + title + ")";
        }
    }
}
