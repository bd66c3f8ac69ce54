package app.cache;

/** The trace and span that a SpanReference points to. */
public class SpanContext {
    public String traceId;
    public String spanId;

    public SpanContext(String traceId, String spanId) {
        this.traceId = traceId;
        this.spanId = spanId;
    }
}
