/*
 * Pairs a relation type with a SpanContext. CHILD_OF and FOLLOWS_FROM are the provided type names,
 * but type is a plain String, so any value is accepted, including null from a builder whose
 * setType was never called.
 */
package app.cache;

public class SpanReference {

    public static final String CHILD_OF = "CHILD_OF";
    public static final String FOLLOWS_FROM = "FOLLOWS_FROM";
    public String type;
    public SpanContext context;

    public SpanReference(String type, SpanContext context) {
        this.type = type;
        this.context = context;
    }

    public static SpanReferenceBuilder newBuilder() {
        return new SpanReferenceBuilder();
    }

    public static class SpanReferenceBuilder {
        private String type;
        private SpanContext context;

        public SpanReference build() {
            return new SpanReference(type, context);
        }

        public SpanReferenceBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public SpanReferenceBuilder setContext(SpanContext context) {
            this.context = context;
            return this;
        }
    }
}
