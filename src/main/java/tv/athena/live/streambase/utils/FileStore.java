/*
 * Reads and writes whole text files in the app's private files directory through
 * Context.openFileInput and openFileOutput. Both directions use the platform default charset. I/O
 * errors are printed rather than thrown, so a failed read gives the caller an empty or partial
 * string and a failed write gives no signal at all.
 */
package tv.athena.live.streambase.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStore {

    public static String readFile(Context context,String key) {
        FileInputStream fis = null;
        // Because result starts empty, a missing or unreadable file yields "" rather than null,
        // and a read that fails midway returns the bytes gathered so far.
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        try {
            fis = context.openFileInput(key);
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = fis.read(buffer)) != -1) {
                // Bytes are decoded once, by toString(), with the platform default charset, the
                // same one writeFile uses through getBytes().
                result.write(buffer, 0, len);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }

    public static void writeFile(String value, Context context,String file,int mode){
        FileOutputStream fos = null;
        try {
            // mode goes straight to openFileOutput, so it decides whether existing content is
            // replaced or appended to, for example Context.MODE_PRIVATE versus
            // Context.MODE_APPEND.
            fos = context.openFileOutput(file,mode);
            // A null value throws NullPointerException here, which neither catch handles, so it
            // escapes to the caller after finally closes the stream.
            fos.write(value.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getFilesDirPath(Context context){
        return context.getFilesDir().getAbsolutePath() ;
    }
}
