/*
 * String and file helpers in which blank means null, empty or whitespace-only, and deleteFile
 * refuses blank paths and directories, otherwise returning File.delete's result.
 */
package app.fileutil;

import cn.fly.commons.utils.PathChecker;

import java.io.File;

public class FileUtils {

    public static boolean deleteFile(String filePath) {
        if (isBlank(filePath))
            return false;

        File file = new File(filePath);
        if (file.isDirectory())
            return false;

        return file.delete();
    }

    public static boolean isEmpty(String str) {
        return null == str || "".equals(str);
    }

    public static boolean isUsablePath(String path) {
        return !isBlank(path) && PathChecker.isUsable(path);
    }

    public static boolean isBlank(String str) {
        // isEmpty runs first so trim is never called on null.
        return isEmpty(str) || "".equals(str.trim());
    }

}
