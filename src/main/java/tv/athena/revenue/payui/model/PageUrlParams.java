package tv.athena.revenue.payui.model;

/** A page to open: its url and its WebPageType ordinal. */
public class PageUrlParams {
    public final String url;
    public final int pageType;

    public PageUrlParams(String url, int pageType) {
        this.url = url;
        this.pageType = pageType;
    }
}
