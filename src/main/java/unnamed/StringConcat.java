package unnamed;

/**
 * Joins a text and a value ("prefix" + value).
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String prefix, Object value) {
        return LogTagFormatter.concat(prefix, value);
    }
}
