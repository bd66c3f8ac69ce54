package tv.athena.revenue.payui.view;

/** Window settings of a pay dialog. */
public class WindowParams {
    /** How much the dialog dims what lies behind it, 0 to 1. */
    public float dimAmount = 0.5f;

    @Override
    public String toString() {
        return "WindowParams(dimAmount=" + dimAmount + ")";
    }
}
