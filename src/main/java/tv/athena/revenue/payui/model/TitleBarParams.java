package tv.athena.revenue.payui.model;

/** The title bar of a page opened from a pay page. */
public class TitleBarParams {
    public final String title;
    public final String rightTitle;
    public final String rightTitleColor;
    public final String rightUrl;
    public final String rightIcon;
    public final String rightIconTitle;
    public final String rightIconUrl;
    public final int pageType;

    public TitleBarParams(String title, String rightTitle, String rightTitleColor, String rightUrl,
            String rightIcon, String rightIconTitle, String rightIconUrl, int pageType) {
        this.title = title;
        this.rightTitle = rightTitle;
        this.rightTitleColor = rightTitleColor;
        this.rightUrl = rightUrl;
        this.rightIcon = rightIcon;
        this.rightIconTitle = rightIconTitle;
        this.rightIconUrl = rightIconUrl;
        this.pageType = pageType;
    }
}
