package app.barcode2;

/** The result handed to the page's back function: which control went back (1 key, 3 close). */
public final class SetBackHandler {
    private SetBackHandler() {
    }

    public static String buildTypeResult(int type) {
        return "{\"type\":" + type + "}";
    }
}
