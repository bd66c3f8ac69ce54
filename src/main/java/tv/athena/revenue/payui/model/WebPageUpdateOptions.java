package tv.athena.revenue.payui.model;

/** A page's request to resize its web container: fractions of the screen, 0 or less keeps a side. */
public class WebPageUpdateOptions {
    public double width;
    public double height;

    @Override
    public String toString() {
        return "WebPageUpdateOptions(width=" + width + ", height=" + height + ")";
    }
}
