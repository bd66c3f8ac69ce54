package tv.athena.revenue.payui.webview;

import androidx.annotation.Keep;

/** A page a pay page asks to open, with its title bar. */
@Keep
public class UrlPageParams {
    public String url;
    public String title;
    public String rightTitle;
    public String rightTitleColor;
    public String rightUrl;
    public String rightIcon;
    public String rightIconTitle;
    public String rightIconUrl;
    public int pageType;

    @Override
    public String toString() {
        return "UrlPageParams(url=" + url + ", title=" + title + ", pageType=" + pageType + ")";
    }
}
