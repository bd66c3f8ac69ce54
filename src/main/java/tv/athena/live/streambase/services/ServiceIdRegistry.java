/*
 * Keeps three process-wide, append-only lists of service IDs, one of ints and two of longs, which
 * are filled by the add methods and read through the getters. The getters return the live lists
 * themselves, so callers see later additions and can modify them; duplicates are kept.
 */
package tv.athena.live.streambase.services;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务ID注册表
 */
public class ServiceIdRegistry {

    /**
     * Public, non-final seeds that any class can reassign.
     */
    public static long idSeedA = 4041273699L;
    public static long idSeedB = 4040225123L;

    private static List<Integer> intList = new ArrayList<>();
    private static List<Long> longList = new ArrayList<>();
    private static List<Long> extraLongList = new ArrayList<>();

    public static void addInt(int serviceId) {
        intList.add(serviceId);
    }

    public static void addLong(long serviceId) {
        longList.add(serviceId);
    }

    public static void addExtraLong(long serviceId) {
        extraLongList.add(serviceId);
    }

    public static List<Integer> getIntList() {
        return intList;
    }

    public static List<Long> getLongList() {
        return longList;
    }

    public static List<Long> getExtraLongList() {
        return extraLongList;
    }
}
