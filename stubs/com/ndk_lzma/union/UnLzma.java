/*
 * Stand-in for the native 7z extractor that ships with the Thunder engine's loader (its .so is
 * not in the project). It does the same work with Apache Commons Compress: every file of the
 * archive at src is written under the folder dst. Returns 0 on success, -1 on any failure.
 */
package com.ndk_lzma.union;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public final class UnLzma {
    private UnLzma() {
    }

    public static int extract7z(String src, String dst) {
        File outDir = new File(dst);
        try (SevenZFile archive = SevenZFile.builder().setFile(new File(src)).get()) {
            SevenZArchiveEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = archive.getNextEntry()) != null) {
                File out = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = archive.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
