package app.tracing;

import java.nio.ByteBuffer;

/**
 * Format of a carrier that propagation context is encoded into or decoded from.
 *
 * @param <C> - {@link TextMap}, {@link ByteBuffer} or user defined
 */
public interface Format<C> {

    /**
     * Built-in formats, identified by name.
     */
    final class BuiltinFormat<C> implements Format<C> {
        public static final Format<TextMap> textMap = new BuiltinFormat<>("TEXT_MAP");
        public static final Format<TextMap> httpHeaders = new BuiltinFormat<>("HTTP_HEADERS");
        public static final Format<ByteBuffer> binary = new BuiltinFormat<>("BINARY");

        private final String name;

        /**
         * Private, so the three constants above are the only built-in formats; with no equals
         * defined, they match by reference.
         */
        private BuiltinFormat(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // For example "BuiltinFormat.HTTP_HEADERS".
            return BuiltinFormat.class.getSimpleName() + "." + name;
        }
    }
}
