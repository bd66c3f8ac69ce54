/*
 * Writes the body parts of a multipart/form-data request to a buffered stream: writeFormFields
 * emits one text part per non-empty form field, and writeFileParts emits one binary part per
 * existing, non-empty file under the form name "files". Each part starts with "--" plus the
 * caller's boundary and ends with CRLF. Neither method writes the closing "--boundary--" line, so
 * the caller must add it after both have run.
 */
package com.norvabex.sspsdk.internal;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public final class MultipartWriter {
    public static final byte[] separator = {((byte) ';'), ((byte) ' ')};
    public static final byte[] lineEnd = {((byte) '\r'), ((byte) '\n')};
    public static final byte[] dashes = {((byte) '-'), ((byte) '-')};
    public static final byte[] quote = {((byte) '\"')};
    public static final byte[] dispositionHeader = "Content-Disposition: form-data; name=\"".getBytes();
    public static final byte[] contentTypeHeader = "Content-Type: application/octet-stream".getBytes();
    public static final byte[] filenameParam = "filename=".getBytes();
    public int currentIndex = -1;

    /**
     * Each part has the layout "--boundary CRLF, Content-Disposition: form-data; name="key" CRLF
     * CRLF, value CRLF". A null or empty map writes nothing, and keys with null or empty values
     * are skipped. Parts come out in HashMap iteration order, and the strings are encoded with the
     * platform default charset.
     */
    public static void writeFormFields(BufferedOutputStream out, byte[] boundary, HashMap<String, String> fields) throws IOException {
        String value;
        if (fields != null && fields.size() > 0) {
            for (String key : fields.keySet()) {
                value = fields.get(key);
                if (value != null && value.length() != 0) {
                    out.write(dashes);
                    out.write(boundary);
                    out.write(lineEnd);
                    out.write(dispositionHeader);
                    out.write(key.getBytes());
                    out.write(quote);
                    out.write(lineEnd);
                    out.write(lineEnd);
                    out.write(value.getBytes());
                    out.write(lineEnd);
                    // Flushing after every part pushes the buffered bytes out part by part, not
                    // only at the end.
                    out.flush();
                }
            }
        }
    }

    /**
     * The header of a file part reads, for example, Content-Disposition: form-data; name="files";
     * filename="a.jpg", followed by an application/octet-stream Content-Type line and a blank
     * line. A null or empty list writes nothing.
     */
    public static void writeFileParts(BufferedOutputStream out, byte[] boundary, ArrayList<FilePart> fileList) throws IOException {
        if (fileList != null && fileList.size() > 0) {
            for (FilePart file : fileList) {
                File fileToWrite = file.file;
                // A missing or zero-length file is skipped entirely, so it produces no part and no
                // header.
                if (!fileToWrite.exists()) {
                    continue;
                }
                if (fileToWrite.length() <= 0L) {
                    continue;
                }
                out.write(dashes);
                out.write(boundary);
                out.write(lineEnd);
                out.write(dispositionHeader);
                out.write("files".getBytes());
                out.write(quote);
                out.write(separator);
                out.write(filenameParam);
                out.write(quote);
                String name = file.filename;
                // The filename is written as given; it must be non-null, and any quote characters
                // in it are not escaped.
                out.write(name.getBytes());
                out.write(quote);
                out.write(lineEnd);
                out.write(contentTypeHeader);
                out.write(lineEnd);
                out.write(lineEnd);
                try {
                    try (FileInputStream fileInputStream = new FileInputStream(fileToWrite)) {
                        // Copies the file in 4096-byte chunks until read returns -1.
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int len = fileInputStream.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            out.write(buffer, 0, len);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error("", "ssp_multi_post", e);
                }
                out.write(lineEnd);
                out.flush();
            }
        }
    }
}
