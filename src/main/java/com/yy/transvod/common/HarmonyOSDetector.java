/*
 * Reports whether the device's OS brand, read by reflection from a vendor system class, equals
 * harmony, and logs how many milliseconds the check took. Nothing is cached, so each call repeats
 * the reflection.
 */
package com.yy.transvod.common;

import com.yy.transvod.player.log.TLog;

import java.lang.reflect.Method;

public class HarmonyOSDetector {
    private static final String HARMONY_OS = "harmony";

    public static boolean isHarmonyOS() {
        long time = System.currentTimeMillis();

        boolean isHarmonyOS = false;
        try {
            Class classType = Class.forName("com.huawei.system.BuildEx");
            Method method = classType.getMethod("getOsBrand");
            // A missing class, a missing method or a failed invocation leaves the result false.
            isHarmonyOS = HARMONY_OS.equals(method.invoke(classType));
        } catch (ClassNotFoundException ex) {
            TLog.warn("[transvod]", "isHarmonyOS ClassNotFoundException exception: " + ex.toString());
        } catch (NoSuchMethodException ex) {
            TLog.warn("[transvod]", "isHarmonyOS NoSuchMethodException exception: " + ex.toString());
        } catch (Exception ex) {
            TLog.warn("[transvod]", "isHarmonyOS exception: " + ex.toString());
        }

        TLog.warn("[transvod]", "isHarmonyOS: " + isHarmonyOS + " cost:" + (System.currentTimeMillis() - time));
        return isHarmonyOS;
    }

}
