package tv.athena.revenue.payui.model;

/** A native action a pay page asks for: its name, its JSON parameters and the page method to call back. */
public class NativeOperationParams {
    public String action;
    public String params;
    public String callbackMethod;

    @Override
    public String toString() {
        return "NativeOperationParams(action=" + action + ", params=" + params + ", callbackMethod=" + callbackMethod + ")";
    }
}
