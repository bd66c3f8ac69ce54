package tv.athena.revenue.payui.model;

import app.paycheck.GsonUtil;

/**
 * What a page sends to open a web dialog: the url, the SDK's part (size, context, scene) and the
 * business's part (bzExtend, handed back untouched). Pages of the old format send their whole JSON
 * as paramString (see WebDialogParamsParser); parseSdkParam turns it into sdkParam.
 */
public class WebDialogOptions {
    public String url;
    public String paramString;
    public WebDialogOptionsParam sdkParam;
    public String bzExtend;

    /** Fills sdkParam from an old-format paramString when the page sent no sdkParam. */
    public void parseSdkParam() {
        if (sdkParam != null || paramString == null || paramString.isEmpty()) {
            return;
        }
        OpenWebDialogParamOld old = GsonUtil.INSTANCE.parseObject(paramString, OpenWebDialogParamOld.class);
        if (old == null) {
            return;
        }
        WebDialogOptionsParam param = new WebDialogOptionsParam();
        param.width = old.getWidth();
        param.height = old.getHeight();
        param.webContext = old.getSeq();
        param.isBgTransparent = old.isBgTransparent();
        sdkParam = param;
    }

    @Override
    public String toString() {
        return "WebDialogOptions(url=" + url + ", sdkParam=" + sdkParam + ", bzExtend=" + bzExtend + ")";
    }

    /** Size as fractions of the screen, the request's context and the page's scene. */
    public static class WebDialogOptionsParam {
        public double width;
        public double height;
        public String webContext;
        public String scene;
        public String isBgTransparent;

        @Override
        public String toString() {
            return "WebDialogOptionsParam(width=" + width + ", height=" + height + ", webContext=" + webContext
                    + ", scene=" + scene + ")";
        }
    }
}
