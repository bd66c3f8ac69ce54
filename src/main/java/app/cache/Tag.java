/*
 * Key/value pair built through TagBuilder. setLongValue and setValue write the same field, so the
 * last call wins, and a long is stored boxed as Long.
 */
package app.cache;

public final class Tag {
    public String key;
    public Object value;

    public Tag(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static class TagBuilder {
        private String key;
        private Object value;

        public Tag build() {
            return new Tag(key, value);
        }

        public TagBuilder setLongValue(long value) {
            this.value = value;
            return this;
        }

        public TagBuilder setKey(String key) {
            this.key = key;
            return this;
        }

        public TagBuilder setValue(Object value) {
            this.value = value;
            return this;
        }
    }

    public static TagBuilder newBuilder() {
        return new TagBuilder();
    }
}
