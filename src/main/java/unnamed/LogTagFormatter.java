package unnamed;

/**
 * Joins a log text and a value ("prefix" + value); null prints as "null".
 */
public final class LogTagFormatter {
    private LogTagFormatter() {
    }

    public static String format(String prefix, Object value) {
        return concat(prefix, value);
    }

    public static String concat(String prefix, Object value) {
        return (prefix == null ? "" : prefix) + value;
    }
}
