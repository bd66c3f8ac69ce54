/* Stand-in for the path check of the MobTech commons SDK (cn.fly; not served). */
package cn.fly.commons.utils;

import java.io.File;

public final class PathChecker {

    private PathChecker() {
    }

    /** True when the path's folder exists (or can be made) and can be written. */
    public static boolean isUsable(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        File dir = file.isDirectory() ? file : file.getParentFile();
        if (dir == null) {
            return false;
        }
        return (dir.exists() || dir.mkdirs()) && dir.canWrite();
    }
}
