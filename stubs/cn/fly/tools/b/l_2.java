/* Stand-in for MobTech's tools helper (not served): unique ids for traces and requests. */
package cn.fly.tools.b;

import java.util.UUID;

public final class l_2 {
    private l_2() {
    }

    /** The prefix followed by a new random id. */
    public static String a(StringBuilder prefix) {
        return prefix.append(UUID.randomUUID().toString().replace("-", "")).toString();
    }
}
