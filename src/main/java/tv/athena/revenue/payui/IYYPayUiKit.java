package tv.athena.revenue.payui;

/** A pay UI kit, one per (appId, user channel); YYPayUIKit is the implementation. */
public interface IYYPayUiKit {
}
