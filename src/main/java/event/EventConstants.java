package event;

/**
 * 统计事件类型。
 */
public final class EventConstants {
    public static final String PAY_FLOW = "pay_flow";

    private EventConstants() {
    }
}
