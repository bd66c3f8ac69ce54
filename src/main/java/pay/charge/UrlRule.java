package pay.charge;

/** One url rule: a prefix or a keyword. */
public class UrlRule {
    public String pattern;

    @Override
    public String toString() {
        return "UrlRule(" + pattern + ")";
    }
}
