// Stand-in for the outside patch library (com.yy.patch, a native bspatch): merges a BSDIFF40 diff
// patch into the old apk on a background thread and broadcasts the result, as the update library
// expects (action h, result extra r: 0 merged, -1 failed). bzip2 comes from commons-compress.
package com.yy.patch;

import android.content.Context;
import android.content.Intent;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

public class YYPatchService {
    /** The result broadcast's action. */
    public static final String h = "com.yy.patch.action.PATCH_RESULT";
    /** The result code extra: 0 when the new file was written. */
    public static final String r = "patch_result";
    private static final String PERMISSION = "com.yy.appupdate.permission.PATCH";

    public static void b(Context context, String oldPath, String newPath, String patchPath) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> {
            int result;
            try {
                patch(new File(oldPath), new File(newPath), new File(patchPath));
                result = 0;
            } catch (Exception e) {
                result = -1;
            }
            Intent intent = new Intent(h).setPackage(app.getPackageName()).putExtra(r, result);
            app.sendBroadcast(intent, PERMISSION);
        }, "yypatch").start();
    }

    static void patch(File oldFile, File newFile, File patchFile) throws IOException {
        byte[] patch = Files.readAllBytes(patchFile.toPath());
        byte[] old = Files.readAllBytes(oldFile.toPath());
        if (patch.length < 32 || !"BSDIFF40".equals(new String(patch, 0, 8, "US-ASCII"))) {
            throw new IOException("not a BSDIFF40 patch");
        }
        long ctrlLen = offtin(patch, 8);
        long diffLen = offtin(patch, 16);
        long newSize = offtin(patch, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || 32 + ctrlLen + diffLen > patch.length) {
            throw new IOException("corrupt patch header");
        }
        DataInputStream ctrl = block(patch, 32, ctrlLen);
        DataInputStream diff = block(patch, 32 + ctrlLen, diffLen);
        DataInputStream extra = block(patch, 32 + ctrlLen + diffLen, patch.length - 32 - ctrlLen - diffLen);
        byte[] out = new byte[(int) newSize];
        int newPos = 0;
        int oldPos = 0;
        byte[] word = new byte[8];
        while (newPos < newSize) {
            long[] c = new long[3];
            for (int i = 0; i < 3; i++) {
                ctrl.readFully(word);
                c[i] = offtin(word, 0);
            }
            if (c[0] < 0 || c[1] < 0 || newPos + c[0] > newSize) throw new IOException("corrupt patch");
            diff.readFully(out, newPos, (int) c[0]);
            for (int i = 0; i < c[0]; i++) {
                if (oldPos + i >= 0 && oldPos + i < old.length) {
                    out[newPos + i] += old[oldPos + i];
                }
            }
            newPos += (int) c[0];
            oldPos += (int) c[0];
            if (newPos + c[1] > newSize) throw new IOException("corrupt patch");
            extra.readFully(out, newPos, (int) c[1]);
            newPos += (int) c[1];
            oldPos += (int) c[2];
        }
        try (FileOutputStream fos = new FileOutputStream(newFile)) {
            fos.write(out);
        }
    }

    private static DataInputStream block(byte[] patch, long start, long len) throws IOException {
        InputStream in = new ByteArrayInputStream(Arrays.copyOfRange(patch, (int) start, (int) (start + len)));
        return new DataInputStream(new BZip2CompressorInputStream(in));
    }

    /** An 8-byte little-endian sign-magnitude number. */
    private static long offtin(byte[] buf, int off) {
        long y = buf[off + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[off + i] & 0xFF);
        }
        return (buf[off + 7] & 0x80) != 0 ? -y : y;
    }
}
