package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** Ids and value lists of the pay SDK's statistics. */
public final class PayUtils {
    private static final String SESSION_ID = UUID.randomUUID().toString();

    /** One id for the whole process. */
    public static String getSessionId() {
        return SESSION_ID;
    }

    /** A new id for each pay. */
    public static String getTraceId() {
        return UUID.randomUUID().toString();
    }

    public static List<String> toList(String... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
