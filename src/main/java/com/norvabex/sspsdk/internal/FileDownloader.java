/*
 * Downloads a URL into a temporary file, named after the given filename plus ".cdf" in the
 * target's directory, and resumes from the bytes already there. It asks the server for the
 * remainder with a Range header, writes the body at the matching offset, and records the resulting
 * byte count in target.fileSize. The return value is the HTTP status code, or -1 when no
 * connection was made or an exception occurred.
 */
package com.norvabex.sspsdk.internal;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;

public abstract class FileDownloader {
    public static int downloadFile(LocalFile target, String url, String filename) {
        int status = -1;
        long downloadedBytes = -1;
        RandomAccessFile raf = null;
        InputStream is = null;

        try {

            String tempName = filename.concat(".cdf");
            File tempPath = new File(target.directory, tempName);

            long existingBytes = 0;
            if (tempPath.exists()) {
                tempPath.toString();
                long size = tempPath.length();
                // The length already on disk becomes the resume point; an absent file starts at 0.
                existingBytes = (size >= 0) ? size : 0;
            }

            HashMap headers = new HashMap(1);
            // Requests from the first missing byte: 4000 bytes on disk give "bytes=4000-", and an
            // absent file gives "bytes=0-".
            headers.put("Range", "bytes=" + existingBytes + "-");

            HttpURLConnection conn = HttpUtils.openConnection(5000, url, headers);

            // Without a connection, the size on disk is recorded and -1 is returned.
            if (conn == null) {
                target.fileSize = existingBytes;
                return -1;
            }

            status = conn.getResponseCode();
            // Other status codes write nothing and return the code with fileSize -1.
            if (status == 200 || status == 206) {
                // The "rwd" mode writes file content synchronously to storage on each write.
                raf = new RandomAccessFile(tempPath, "rwd");
                byte[] buf = new byte[1048576];

                // a partial response continues after the bytes already on disk
                if (status == 206) {
                    // Example: 4000 bytes on disk and a 206 body of 6000 bytes end with fileSize
                    // 10000; a 200 response restarts the count at offset 0.
                    raf.seek(existingBytes);
                    downloadedBytes = existingBytes;
                } else {
                    raf.seek(0);
                    downloadedBytes = 0;
                }

                is = conn.getInputStream();
                while (true) {
                    int read = is.read(buf);
                    if (read == -1) {
                        break;
                    }
                    raf.write(buf, 0, read);
                    downloadedBytes += read;
                }
            }

        } catch (Exception e) {
            // An exception yields status -1, while fileSize keeps the bytes counted so far, or -1
            // if writing had not begun.
            status = -1;
            Logger2.error("ssp_sdk", "ssp_file_download", e);
        } finally {
            // Each stream is closed in its own try, so a failed close of one still lets the other
            // close.
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e3) {
                    Logger2.error("ssp_sdk", "ssp_file_download", e3);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e4) {
                    Logger2.error("ssp_sdk", "ssp_file_download", e4);
                }
            }
        }

        target.fileSize = downloadedBytes;
        return status;
    }
}
