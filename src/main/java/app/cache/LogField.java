/*
 * Key/value pair whose value may be any object. All the typed builder setters write the same value
 * field, so the last one called wins.
 */
package app.cache;

public final class LogField {
    public String key;
    public Object value;

    public LogField(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static LogFieldBuilder newBuilder() {
        return new LogFieldBuilder();
    }

    public static class LogFieldBuilder {
        private String key;
        private Object value;

        public LogField build() {
            return new LogField(key, value);
        }

        public LogFieldBuilder setBooleanValue(Boolean value) {
            this.value = value;
            return this;
        }

        /**
         * Primitive double and long arguments are stored boxed as Double and Long.
         */
        public LogFieldBuilder setDoubleValue(double value) {
            this.value = value;
            return this;
        }

        public LogFieldBuilder setLongValue(long value) {
            this.value = value;
            return this;
        }

        public LogFieldBuilder setStringValue(String value) {
            this.value = value;
            return this;
        }

        public LogFieldBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public LogFieldBuilder setTextValue(String value) {
            this.value = value;
            return this;
        }

        public LogFieldBuilder setValue(Object value) {
            this.value = value;
            return this;
        }
    }

    public String getKey() {
        return key;
    }

    /**
     * Needs a non-null value: a LogField built without calling any value setter throws
     * NullPointerException here.
     */
    public String getValueString() {
        return value.toString();
    }
}
